/*
 * Supplies the coders Glide uses for one kind of load. Source data is decoded by one MultiCodec
 * shared across every instance, cached source bytes are written by StreamEncoder, and FileDecoder
 * reads them back as files.
 */
package app.resource;

import codec.MultiCodec;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.NullResourceEncoder;
import com.bumptech.glide.load.resource.file.FileDecoder;
import com.bumptech.glide.provider.DataLoadProvider;

public final class DecoderFactory implements DataLoadProvider {
    public static final MultiCodec sourceDecoder = new MultiCodec(null);
    public final FileDecoder cacheDecoder = new FileDecoder();
    public final StreamEncoder sourceEncoder = new StreamEncoder();

    @Override
    public final ResourceDecoder getCacheDecoder() {
        return cacheDecoder;
    }

    @Override
    public final Encoder getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public final ResourceEncoder getEncoder() {
        // NullResourceEncoder writes nothing, so decoded results are not stored in the disk cache.
        return NullResourceEncoder.get();
    }

    @Override
    public final ResourceDecoder getSourceDecoder() {
        return sourceDecoder;
    }
}
