package app.fetch;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * A {@link ModelLoaderFactory} that creates loaders for url models.
 */
public final class LoaderFactory implements ModelLoaderFactory {

    /**
     * Every loader built by this factory shares this one instance, so url models cached by one
     * loader are reused by all of them.
     */
    public final ModelCache modelCache = new ModelCache(500);

    /**
     * Creates a {@link ModelLoader} that looks url models up in the shared cache.
     * @param context the application context
     * @param factories the loader registry
     * @return a loader for url models
     */
    @Override
    public ModelLoader build(Context context, GenericLoaderFactory factories) {
        // Kind 0 selects the url model branch, which looks models up in the shared cache.
        return new DataFetcher(modelCache, 0);
    }

    /**
     * Nothing to clean up.
     */
    @Override
    public void teardown() {

    }
}
