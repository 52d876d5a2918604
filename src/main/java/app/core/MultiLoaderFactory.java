/*
 * Keeps a list of loader registrations, each a model class, a data class and a factory, and builds
 * Glide ModelLoaders from every registration that matches a requested model and data class.
 * Loaders are built in registration order. A factory receives this object and may look up other
 * loaders through it. The inProgress set marks the entries being built, so those nested lookups
 * skip them instead of recursing. Lookups combine several matches into one loader, and on any
 * failure they clear inProgress. The public methods that touch entries, except buildLoader, are
 * synchronized on this instance.
 */
package app.core;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.model.ModelLoader.LoadData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MultiLoaderFactory {
    /**
     * Shared loader whose handles() always returns false and whose buildLoadData always returns
     * null. It is returned when the only matching entries were skipped because they were already
     * being built.
     */
    public static final EmptyModelLoader EMPTY_LOADER = new EmptyModelLoader();

    @NonNull
    public final Pools.Pool<List<Throwable>> listPool;

    @NonNull
    public final ArrayList<LoaderEntry<?, ?>> entries = new ArrayList<>();

    /**
     * Entries whose factory is being built right now. An entry is added just before its build and
     * removed just after it.
     */
    @NonNull

    public final HashSet<LoaderEntry<?, ?>> inProgress = new HashSet<>();

    @NonNull
    public final Placeholder placeholder;

    public MultiLoaderFactory(@NonNull Pools.Pool<List<Throwable>> listPool) {
        this.listPool = listPool;
        this.placeholder = EMPTY_PLACEHOLDER;
    }

    public static final class Placeholder {
    }

    public static final Placeholder EMPTY_PLACEHOLDER = new Placeholder();

    public final synchronized <Model, Data> void add(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull LoaderFactory<? extends Model, ? extends Data> factory) {
        // Inserting at entries.size() appends the entry, so later registrations come after earlier
        // ones.
        entries.add(entries.size(), new LoaderEntry<>(modelClass, dataClass, factory));
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public final <Model, Data> ModelLoader<Model, Data> buildLoader(@NonNull LoaderEntry<?, ?> entry) {
        // Throws NullPointerException with this message if the factory builds null.
        return Objects.requireNonNull((ModelLoader) entry.factory.build(this), "Argument must not be null");
    }

    @NonNull
    public final synchronized <Model, Data> ModelLoader<Model, Data> getModelLoader(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        try {
            List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            boolean ignoredAnyEntries = false;
            for (LoaderEntry<?, ?> entry : entries) {
                if (inProgress.contains(entry)) {
                    ignoredAnyEntries = true;
                    continue;
                }
                // Matches when the entry's model class is the requested class or a supertype, and
                // the same holds for the data class. For example, an entry for (Object,
                // InputStream) matches a request for (String, InputStream).
                if (entry.handles(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    // Marking the entry before building makes any nested lookup from inside
                    // factory.build skip it. This stops infinite recursion.
                    inProgress.add(entry);
                    loaders.add(this.<Model, Data>buildLoader(entry));
                    inProgress.remove(entry);
                }
            }
            if (loaders.size() > 1) {
                // Glide 4.16: MultiModelLoader is package-private; Glide's public registry builds one
                // from the loaders, which tries each in turn.
                // ModelLoader<Model, Data> result = new MultiModelLoader<>(loaders, listPool);
                com.bumptech.glide.load.model.ModelLoaderRegistry combined = new com.bumptech.glide.load.model.ModelLoaderRegistry(listPool);
                for (ModelLoader<Model, Data> loader : loaders) {
                    // Each built loader is wrapped in a factory that returns that same instance,
                    // so nothing is rebuilt.
                    combined.append(modelClass, dataClass, new ModelLoaderFactory<Model, Data>() {
                        @NonNull
                        @Override
                        public ModelLoader<Model, Data> build(@NonNull MultiModelLoaderFactory multiFactory) {
                            return loader;
                        }

                        @Override
                        public void teardown() {
                        }
                    });
                }
                return combined.build(modelClass, dataClass);
            } else if (loaders.size() == 1) {
                return loaders.get(0);
            } else {
                // With no loaders built, skipped entries mean a nested lookup, and it gets the
                // empty loader instead of an exception. Only when nothing matched at all does the
                // lookup throw.
                if (ignoredAnyEntries) {
                    return emptyModelLoader();
                } else {
                    throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
                }
            }
        } catch (Throwable t) {
            // Clears all marks, including those from outer lookups on the stack, so a failed build
            // cannot leave entries skipped for later calls.
            inProgress.clear();
            throw t;
        }
    }

    @SuppressWarnings("unchecked")
    private <Model, Data> ModelLoader<Model, Data> emptyModelLoader() {
        // The double cast through a wildcard type lets the one shared instance serve any Model and
        // Data types.
        return (ModelLoader<Model, Data>) (ModelLoader<?, ?>) EMPTY_LOADER;
    }

    @NonNull
    public final synchronized <Model> List<ModelLoader<Model, ?>> getAllModelLoaders(@NonNull Class<Model> modelClass) {
        try {
            List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
            for (LoaderEntry<?, ?> entry : entries) {
                if (inProgress.contains(entry)) {
                    continue;
                }
                if (entry.handles(modelClass)) {
                    inProgress.add(entry);
                    loaders.add(this.<Model, Object>buildLoader(entry));
                    inProgress.remove(entry);
                }
            }
            return loaders;
        } catch (Throwable t) {
            inProgress.clear();
            throw t;
        }
    }

    @NonNull
    public final synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        List<Class<?>> dataClasses = new ArrayList<>();
        for (LoaderEntry<?, ?> entry : entries) {
            // Each data class is listed once, in the order it is first registered.
            if (!dataClasses.contains(entry.dataClass) && entry.handles(modelClass)) {
                dataClasses.add(entry.dataClass);
            }
        }

        return dataClasses;
    }

    @NonNull
    public final synchronized List<LoaderFactory<?, ?>> removeModelLoaders(@NonNull Class<?> dataClass) {
        List<LoaderFactory<?, ?>> removed = new ArrayList<>();
        Iterator<LoaderEntry<?, ?>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            LoaderEntry<?, ?> entry = iterator.next();
            // Only entries whose model class accepts GlideUrl are removed, and only if their
            // data class is the given class or a supertype of it. The removed factories are
            // returned in order.
            if (entry.handles(GlideUrl.class) && entry.dataClass.isAssignableFrom(dataClass)) {
                iterator.remove();
                removed.add(entry.factory);
            }
        }
        return removed;
    }

    public static final class EmptyModelLoader implements ModelLoader<Object, Object> {
        @Nullable
        @Override
        public final LoadData<Object> buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
            // Returning null means this loader never offers data for a model.
            return null;
        }

        @Override
        public final boolean handles(@NonNull Object model) {
            return false;
        }
    }

    public static final class LoaderEntry<Model, Data> {
        public final Class<Model> modelClass;
        public final LoaderFactory<? extends Model, ? extends Data> factory;
        public final Class<Data> dataClass;

        public LoaderEntry(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull LoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public final boolean handles(@NonNull Class<?> modelClass) {
            // True when the given class equals this entry's model class or is a subclass of it.
            return this.modelClass.isAssignableFrom(modelClass);
        }
    }
}
