/**
 * Stands in for Glide 3.7.0's file codecs as the bundled pieces in app/resource build them: kind 16
 * decodes a cached File as itself, kind 14 writes a source stream to the cache, kind 17 is the
 * file opener, and the CodecDelegate form is the source decoder that refuses to turn a stream
 * into a File.
 */
package codec;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileDecoder;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public final class MultiCodec implements ResourceDecoder, Encoder {
    public final int kind;

    public MultiCodec(CodecDelegate delegate) {
        this.kind = -1;
    }

    public MultiCodec(int kind, int unused) {
        this.kind = kind;
    }

    @Override
    public Resource decode(Object source, int width, int height) {
        if (this.kind == 16) {
            return new FileDecoder().decode((File) source, width, height);
        }
        throw new UnsupportedOperationException("A File cannot be decoded from an InputStream");
    }

    @Override
    public boolean encode(Object data, OutputStream os) {
        return new StreamEncoder().encode((InputStream) data, os);
    }

    @Override
    public String getId() {
        return "";
    }
}
