package m;

/** Receives item clicks of a toolbar. */
public interface ToolbarMenuItemClickListener {
}
