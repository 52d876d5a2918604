// Stand-in for the.one.base (not served by any registry): an image (or video) shown by BaseImageSnapFragment.
package the.one.base.Interface;

public interface ImageSnap {
    /** The address (or local path) of the image the viewer shows and saves. */
    String getImageUrl();
}
