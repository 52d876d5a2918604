package app.core;

import com.bumptech.glide.load.model.ModelLoader;

import androidx.annotation.NonNull;

/**
 * Used to construct a ModelLoader for a given model type and data type.
 *
 * @param <T> The model type.
 * @param <Y> The data type.
 */
public interface LoaderFactory<T, Y> {
    /**
     * Called when the ModelLoaders built by this factory are no longer needed.
     */
    void teardown();

    /**
     * Constructs a ModelLoader to map from a model object to a data object.
     */
    @NonNull
    ModelLoader<T, Y> build(@NonNull MultiLoaderFactory multiFactory);
}
