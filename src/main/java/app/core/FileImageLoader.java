/*
 * Loads the image in a file into an ImageView.
 */
package app.core;

import android.widget.ImageView;

import java.io.File;

public interface FileImageLoader {
    void loadImage(File file, ImageView imageView);
}
