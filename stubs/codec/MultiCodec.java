/**
 * Stands in for Glide 3.7.0's file codecs as the bundled pieces in app/resource build them: kind 17
 * is the file opener, and the one-argument form is the source decoder that refuses to turn a
 * stream into a File (its argument, the decoder a data load provider may be given in place of its
 * default error source decoder, is none here).
 */
package codec;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class MultiCodec implements ResourceDecoder {
    public MultiCodec(ResourceDecoder delegate) {
    }

    /**
     * Both arguments are ignored: unlike Glide's file decoder, which returns the File it is given,
     * decode on this form throws as well.
     */
    public MultiCodec(int kind, int unused) {
    }

    @Override
    public Resource decode(Object source, int width, int height) {
        throw new UnsupportedOperationException("A File cannot be decoded from an InputStream");
    }

    @Override
    public String getId() {
        return "";
    }
}
