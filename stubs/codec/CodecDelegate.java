/**
 * Stands in for the decoder a Glide 3.7.0 data load provider may be given in place of its default
 * error source decoder; app.resource.DecoderFactory passes none.
 */
package codec;

public interface CodecDelegate {
}
