package app.fetch;

import com.bumptech.glide.load.data.ByteArrayFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.net.URL;

/**
 * A {@link ModelLoader} that builds fetchers for url models, byte arrays or URLs depending on its kind.
 */
public final class DataFetcher implements ModelLoader {

    /**
     * Holds the cache holder for kind 0, the path string for kind 1, and the wrapped loader for
     * any other kind.
     */
    public final Object source;
    public int kind;

    /**
     * The no-argument form handles byte arrays (kind 1).
     */
    public DataFetcher() {
        this.kind = 1;
        this.source = "";
    }

    /**
     * @param object the cache, path or wrapped loader used by the kind
     * @param kind which input this loader handles
     */
    public DataFetcher(Object object, int kind) {
        this.kind = kind;
        this.source = object;
    }

    /**
     * Wraps a loader for url models so that it accepts {@link URL}s.
     * @param fetcher the wrapped loader
     */
    public DataFetcher(ModelLoader fetcher) {
        this.kind = 2;
        this.source = fetcher;
    }

    /**
     * Builds a fetcher for the given model; url models are first looked up in the cache.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher getResourceFetcher(Object object, int width, int height) {
        // Any kind other than 0 or 1 takes the default branch. A model of the wrong type for the
        // kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                GlideUrl urlDataModel = (GlideUrl) object;
                ModelCache modelCache = (ModelCache) this.source;
                if (modelCache != null) {
                    // Reuse an equal cached url model, otherwise cache this one. Width and height
                    // are always 0, so cache entries differ only by model.
                    GlideUrl cachedModel = (GlideUrl) modelCache.get(urlDataModel, 0, 0);
                    if (cachedModel == null) {
                        modelCache.put(urlDataModel, 0, 0, urlDataModel);
                    } else {
                        // Equal models resolve to the first instance cached, so later callers get
                        // that object, not their own.
                        urlDataModel = cachedModel;
                    }
                }
                return new HttpUrlFetcher(urlDataModel);
            default:
                return ((ModelLoader) this.source).getResourceFetcher(new GlideUrl((URL) object), width, height);
            case 1:
                byte[] myBAOS = (byte[]) object;
                String myPath = (String) this.source;
                return new ByteArrayFetcher(myBAOS, myPath);
        }
    }
}
