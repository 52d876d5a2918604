/*
 * Glide model loader that turns an in-memory byte array into a ByteBuffer or an InputStream
 * through a pluggable decoder. A factory builds the loader with its decoder, and buildLoadData
 * pairs a cache key with a fetcher. The fetcher decodes synchronously when Glide asks it for data.
 */
package app.core;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.DataFetcher;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    public final ByteArrayDecoder<Data> decoder;

    public ByteArrayLoader(ByteArrayDecoder<Data> byteArrayDecoder) {
        this.decoder = byteArrayDecoder;
    }

    /**
     * The key is an ObjectKey over the array object itself, and arrays compare by identity, so two
     * arrays holding equal bytes get separate cache entries.
     */
    @Override
    public final ModelLoader.LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
        byte[] bytes = (byte[]) model;
        return new ModelLoader.LoadData<>(new ObjectKey(bytes), new ByteArrayFetcher<>(bytes, this.decoder));
    }

    /**
     * Accepts every byte array, empty ones included, without inspecting the content.
     */
    @Override
    public final boolean handles(@NonNull byte[] model) {
        byte[] bytes = (byte[]) model;
        return true;
    }

    public interface ByteArrayDecoder<Data> {
        Data decode(byte[] bytes);

        Class<Data> getDataClass();
    }

    /**
     * Builds a loader with ByteBufferDecoder; teardown has nothing to release.
     */
    public static final class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        @NonNull
        public final ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ByteArrayLoader<>(new ByteBufferDecoder());
        }

        @Override
        public final void teardown() {
        }
    }

    /**
     * Holds the array and the decoder until loadData. Cancel and cleanup do nothing because
     * decoding runs at once on the calling thread and opens nothing that needs closing.
     */
    public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final ByteArrayDecoder<Data> decoder;

        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
        }

        public ByteArrayFetcher(byte[] bytes, ByteArrayDecoder<Data> byteArrayDecoder) {
            this.data = bytes;
            this.decoder = byteArrayDecoder;
        }

        @Override
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> dataCallback) {
            // With this code, onDataReady is called exactly once with the decoded value, and
            // onLoadFailed is never called.
            dataCallback.onDataReady(this.decoder.decode(this.data));
        }

        @Override
        @NonNull
        public final Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }

        @Override
        @NonNull
        public final DataSource getDataSource() {
            // Reported as LOCAL, since the bytes are already in memory.
            return DataSource.LOCAL;
        }
    }

    /**
     * Same as the buffer factory, but with StreamDecoder.
     */
    public static final class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        @NonNull
        public final ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ByteArrayLoader<>(new StreamDecoder());
        }

        @Override
        public final void teardown() {
        }
    }
}
