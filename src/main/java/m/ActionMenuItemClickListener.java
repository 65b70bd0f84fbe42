package m;

/** Receives item clicks of an action menu. */
public interface ActionMenuItemClickListener {
}
