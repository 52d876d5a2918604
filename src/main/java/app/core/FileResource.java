/*
 * Glide Resource wrapping a non-null File, reporting the file's runtime class, a fixed size and
 * nothing to free.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public final class FileResource implements Resource {
    public final Object file;

    @Override
    public final Class getResourceClass() {
        return this.file.getClass();
    }

    @Override
    public final int getSize() {
        // A fixed size of 1 whatever the file's length, so each resource counts as one unit.
        return 1;
    }

    @Override
    public final void recycle() {
    }

    public FileResource(File file) {
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public final Object get() {
        return this.file;
    }
}
