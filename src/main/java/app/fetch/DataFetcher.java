package app.fetch;

import com.google.android.gms.internal.measurement.k3_2;

import java.net.URL;
import java.util.ArrayDeque;

import util.LruCache;

import model.ModelKey;
import model.ModelLoader;
import model.UrlModel;

import cache.TaskRunnable;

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
    public data.ResourceFetcher buildFetcher(int width, int height, Object object) {
        // Any kind other than 0 or 1 takes the default branch. A model of the wrong type for the
        // kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                UrlModel urlDataModel = (UrlModel) object;
                TaskRunnable loader = (TaskRunnable) this.source;
                if (loader != null) {
                    // Reuse an equal cached url model, otherwise cache this one
                    ArrayDeque pool = ModelKey.pool;
                    // The lookup key is borrowed from a shared pool and handed back right after
                    // the get.
                    ModelKey key = (ModelKey) pool.poll();
                    if (key == null) {
                        key = new ModelKey();
                    }
                    key.model = urlDataModel;
                    // Width and height are always 0, so cache entries differ only by model.
                    key.height = 0;
                    key.width = 0;
                    LruCache cache = (LruCache) loader.lruCache;
                    Object cached = cache.map.get(key);
                    pool.offer(key);
                    UrlModel cachedModel = (UrlModel) cached;
                    if (cachedModel == null) {
                        // The stored key is a separate pooled key that stays in the cache and is
                        // not offered back here.
                        ModelKey newKey = (ModelKey) pool.poll();
                        if (newKey == null) {
                            newKey = new ModelKey();
                        }
                        newKey.model = urlDataModel;
                        newKey.height = 0;
                        newKey.width = 0;
                        cache.put(newKey, urlDataModel);
                    } else {
                        // Equal models resolve to the first instance cached, so later callers get
                        // that object, not their own.
                        urlDataModel = cachedModel;
                    }
                }
                return new data.UrlFetcher(urlDataModel);
            default:
                return ((ModelLoader) this.source).buildFetcher(width, height, new UrlModel((URL) object));
            case 1:
                byte[] myBAOS = (byte[]) object;
                String myPath = (String) this.source;
                return new k3_2(10, myBAOS, myPath);
        }
    }
}
