package app.resource;

import codec.CodecDelegate;
import codec.MultiCodec;

import encoders.EncoderDefaults;

import load.ResourceDecoder;
import load.ResourceEncoder;
import load.SourceEncoder;

import provider.LoadProvider;

/**
 * Supplies the codecs for loading. The source decoder is one static instance shared by all
 * factories, while the other two codecs are created per factory.
 */
public final class DecoderFactory implements LoadProvider {
    public static final MultiCodec nullDecoder = new MultiCodec((CodecDelegate) null);
    public final MultiCodec bitmapDecoder = new MultiCodec(16, 0);
    public final MultiCodec drawableDecoder = new MultiCodec(14, 0);

    @Override
    public final ResourceDecoder getCacheDecoder() {
        return bitmapDecoder;
    }

    @Override
    public final SourceEncoder getSourceEncoder() {
        return drawableDecoder;
    }

    @Override
    public final ResourceEncoder getEncoder() {
        return EncoderDefaults.resourceEncoder;
    }

    @Override
    public final ResourceDecoder getSourceDecoder() {
        return nullDecoder;
    }
}
