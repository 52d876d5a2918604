package app.core;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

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
