/*
 * Adapts either a File or a GifBitmapWrapper to Glide's Resource interface. A held file has
 * nothing to release and counts as size 1. A held wrapper passes recycling and size on to the
 * bitmap and GIF resources inside it.
 */
package app.resource;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;

/**
 * Holds either a File or a GifBitmapWrapper; kind decides how recycle, getSize and get treat
 * source.
 */
public final class ResourceHolder implements Resource {
    public final Object source;
    // 0: holds a File, 1: holds a GifBitmapWrapper
    public final int kind;

    public ResourceHolder(File file) {
        kind = 0;
        if (file == null) {
            throw new NullPointerException("Data must not be null");
        }
        source = file;
    }

    public ResourceHolder(GifBitmapWrapper resource) {
        kind = 1;
        source = resource;
    }

    @Override
    public final void recycle() {
        switch (kind) {
            case 0:
                return;
            default:
                // Each inner resource is recycled only if present, so a wrapper holding just one
                // of them is handled.
                GifBitmapWrapper wrapper = (GifBitmapWrapper) source;
                Resource bitmapResource = wrapper.getBitmapResource();
                if (bitmapResource != null) {
                    bitmapResource.recycle();
                }
                Resource gifResource = wrapper.getGifResource();
                if (gifResource != null) {
                    gifResource.recycle();
                    return;
                }
                return;
        }
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                return 1;
            default:
                GifBitmapWrapper wrapper = (GifBitmapWrapper) source;
                Resource bitmapResource = wrapper.getBitmapResource();
                // The bitmap's size is used when present; otherwise the GIF resource must exist,
                // or this throws a NullPointerException.
                return bitmapResource != null ? bitmapResource.getSize() : wrapper.getGifResource().getSize();
        }
    }

    @Override
    public final Object get() {
        int i = kind;
        Object obj = source;
        // Both cases return source itself, and the cast changes only the declared type.
        switch (i) {
            case 0:
                return obj;
            default:
                return (GifBitmapWrapper) obj;
        }
    }
}
