/*
 * Sums the sizes of entries met during a file-tree walk into a caller-supplied AtomicLong, which
 * the caller reads once the walk ends.
 */
package app.core;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.concurrent.atomic.AtomicLong;

public final class DirectorySizeVisitor extends SimpleFileVisitor {
    public final AtomicLong totalSize;

    public DirectorySizeVisitor(AtomicLong atomicLong) {
        this.totalSize = atomicLong;
    }

    @Override // java.nio.file.FileVisitor
    public final FileVisitResult visitFile(Object obj, BasicFileAttributes basicFileAttributes) throws IOException {
        // Each visited entry's size is added atomically, so the counter stays correct even when
        // one AtomicLong is shared by walks on several threads.
        this.totalSize.addAndGet(basicFileAttributes.size());
        return FileVisitResult.CONTINUE;
    }

    @Override // java.nio.file.FileVisitor
    public final FileVisitResult visitFileFailed(Object obj, IOException e) throws IOException {
        // An unreadable entry is skipped instead of ending the walk, and it adds nothing to the
        // total.
        return FileVisitResult.CONTINUE;
    }

}
