package app.core;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data of type {@code T} to a file.
 *
 * @param <T> Generic type of data
 */
public interface FileEncoder<T> {
    /**
     * Writes the given {@code data} to {@code file}.
     *
     * @param data    Source data
     * @param file    Target file
     * @param options Configuration item
     * @return boolean status code indicating whether the operation was successful
     */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
