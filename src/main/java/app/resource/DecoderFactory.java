package app.resource;

import codec.CodecDelegate;
import codec.MultiCodec;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.resource.NullResourceEncoder;
import com.bumptech.glide.provider.DataLoadProvider;

/**
 * Supplies the codecs for loading. The source decoder is one static instance shared by all
 * factories, while the other two codecs are created per factory.
 */
public final class DecoderFactory implements DataLoadProvider {
    public static final MultiCodec nullDecoder = new MultiCodec((CodecDelegate) null);
    public final MultiCodec bitmapDecoder = new MultiCodec(16, 0);
    public final MultiCodec drawableDecoder = new MultiCodec(14, 0);

    @Override
    public final ResourceDecoder getCacheDecoder() {
        return bitmapDecoder;
    }

    @Override
    public final Encoder getSourceEncoder() {
        return drawableDecoder;
    }

    @Override
    public final ResourceEncoder getEncoder() {
        return NullResourceEncoder.get();
    }

    @Override
    public final ResourceDecoder getSourceDecoder() {
        return nullDecoder;
    }
}
