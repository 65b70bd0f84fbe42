/*
 * Holds an image's size, display size and rotation; it has no logic.
 */
package media;

public final class ImageInfo {
    public int width, height, displayWidth, displayHeight, rotation;
}
