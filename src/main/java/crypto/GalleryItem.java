/*
 * One gallery image: its file path and a selection flag.
 */
package crypto;

public class GalleryItem {
    public String path;

    public boolean selected = false;
}
