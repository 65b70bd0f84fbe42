package app.session;

/** Look of the one-click login page: logo size and offsets in dp; a negative offset is unset. */
public final class LoginPageStyle {
    public int logoWidth = 70;
    public int logoHeight = 70;
    public int leftOffset = -1;
    public int topOffset = -1;
    public int bottomOffset = -1;
}
