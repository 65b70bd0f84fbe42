package m;

/** Marks a menu presenter callback. */
public interface MenuPresenterCallback {
}
