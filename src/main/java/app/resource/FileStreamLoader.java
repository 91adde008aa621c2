/*
 * Decodes a file by opening it as a stream and passing that stream, with the same width and
 * height, to the wrapped decoder. The stream is closed whether decoding succeeds or fails.
 */
package app.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import codec.MultiCodec;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class FileStreamLoader implements ResourceDecoder {
    public final ResourceDecoder streamDecoder;

    static {
        // Created only for its side effects; the instance is discarded.
        new MultiCodec(17, 0);
    }

    public FileStreamLoader(ResourceDecoder streamDecoder) {
        this.streamDecoder = streamDecoder;
    }

    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final Resource decode(Object obj, int i, int i2) throws IOException {
        File file = (File) obj;
        InputStream inputStream = null;
        Resource resource;
        try {
            inputStream = new FileInputStream(file);
            resource = streamDecoder.decode(inputStream, i, i2);
        } catch (Throwable th) {
            // inputStream is still null when the file could not be opened, so there is nothing to
            // close.
            if (inputStream != null) {
                try {
                    // A close error is ignored so that it cannot hide the original exception
                    // rethrown below.
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
            throw th;
        }
        try {
            // After a successful decode, a close error is ignored so the decoded resource is still
            // returned.
            inputStream.close();
        } catch (IOException e) {
        }
        return resource;
    }
}
