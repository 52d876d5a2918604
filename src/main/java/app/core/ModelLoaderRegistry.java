/*
 * Pairs a MultiLoaderFactory built from a pool of throwable lists with a cache of loader lists
 * keyed by model class. ModelLoaderMap accepts one registration per model class; registering the
 * same class again throws.
 */
package app.core;

import com.bumptech.glide.load.model.ModelLoader;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.HashMap;
import java.util.List;

public final class ModelLoaderRegistry {
    public final MultiLoaderFactory loaderFactory;
    public final ModelLoaderMap registry;

    public static final class ModelLoaderMap {
        public final HashMap<Class<?>, LoaderList<?>> loaderMap = new HashMap();

        public static final class LoaderList<Model> {
            /**
             * Holds the list it is given; the constructor does not copy it.
             */
            public final List<ModelLoader<Model, ?>> loaders;

            public LoaderList(List<ModelLoader<Model, ?>> list) {
                this.loaders = list;
            }
        }

        public final <Model> void register(Class<Model> cls, List<ModelLoader<Model, ?>> list) {
            // put runs before the check, so on a duplicate the new list has already replaced the
            // cached one when IllegalStateException is thrown.
            Object dataFetcherEntry = (LoaderList) this.loaderMap.put(cls, new LoaderList(list));
            if (dataFetcherEntry != null) {
                throw new IllegalStateException("Already cached loaders for model: " + cls);
            }
        }
    }

    /**
     * The pool goes only to the MultiLoaderFactory; the map starts empty.
     */
    public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> pool) {
        MultiLoaderFactory multiLoaderFactory = new MultiLoaderFactory(pool);
        this.registry = new ModelLoaderMap();
        this.loaderFactory = multiLoaderFactory;
    }
}
