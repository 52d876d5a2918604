package app.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Encoder for resources that also picks an EncodeStrategy per Options.
 */
public interface EncodeOptionsProvider<T> extends FileEncoder<Resource<T>> {

    /**
     * Get the encode strategy for the given options.
     *
     * @param opt options
     */
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options opt);
}
