package app.core;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;

import okhttp3.Response;

/** Writes the response body to a file whose path is built from {@link #pathPattern}. */
public final class FileResponseConverter extends ResponseConverter<String> {
    public final String pathPattern;

    public FileResponseConverter(String pathPattern) {
        this.pathPattern = pathPattern;
    }

    @Override
    public final OutputResult<String> convert(Response response) throws IOException {
        // A "/%s" placeholder is filled with the last segment of the request URL
        String pathname = pathPattern;
        // Only a "/%s" or "/%1$s" placeholder triggers formatting; any other pattern is used as
        // the path unchanged.
        if (StringsKt.contains(pathPattern, "/%s", false) || StringsKt.contains(pathPattern, "/%1$s", false)) {
            List<String> segments = response.request().url().pathSegments();
            if (segments.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            // Example: pattern "/dl/%s" with URL path "/files/a.zip" gives "/dl/a.zip".
            pathname = String.format(pathPattern, requireFileName(segments.get(segments.size() - 1)));
        }

        File file = new File(pathname);
        File parentFile = file.getParentFile();
        // mkdirs runs only when the directory is missing; if it fails, no file is opened.
        if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
            throw new IOException("Directory " + parentFile + " create fail");
        }
        // Append to the file when the server answered with a partial range
        return new OutputResult<String>(pathname, new FileOutputStream(file, response.header("Content-Range") != null));

    }

    private static String requireFileName(String segment) throws IOException {
        // Rejecting ".", ".." and separators keeps the name a single entry inside the pattern's
        // directory.
        if (segment.equals(".") || segment.equals("..") || segment.indexOf('/') >= 0 || segment.indexOf(File.separatorChar) >= 0) {
            throw new IOException("Invalid file name: " + segment);
        }
        return segment;
    }
}
