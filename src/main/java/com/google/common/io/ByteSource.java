/*
 * Declares an abstract byte source whose nested subclasses mostly supply only a toString
 * description. ByteArrayByteSource wraps an array and describes itself by the hex of its bytes,
 * and EmptyByteSource reuses it with a zero-length array.
 */
package com.google.common.io;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ByteSource {

  public static final class ConcatenatedByteSource extends ByteSource {
    @Override
    public final String toString() {
      return "ByteSource.concat(null)";
    }
  }

  /**
   * Backed by a zero-length array, so its offset and length are both 0.
   */
  public static final class EmptyByteSource extends ByteArrayByteSource {
    static {
      new EmptyByteSource();
    }

    public EmptyByteSource() {
      super(new byte[0]);
    }

    @Override
    public final String toString() {
      return "ByteSource.empty()";
    }
  }

  public class AsCharSource extends CharSource {

    @Override
    public final java.io.Reader openStream() {
      throw null;
    }

    @Override
    public final String toString() {
      throw null;
    }
  }

  public static class ByteArrayByteSource extends ByteSource {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    /**
     * Keeps the caller's array itself, not a copy, so later writes to that array show through, and
     * the range always covers the whole array.
     */
    public ByteArrayByteSource(byte[] bytes) {
      this.bytes = bytes;
      this.offset = 0;
      this.length = bytes.length;
    }

    @Override
    public String toString() {
      BaseEncoding encoding = BaseEncoding.base16();
      int end = this.offset + this.length;
      // The offset..offset+length range must lie inside the array before it is encoded.
      Preconditions.checkPositionIndexes(this.offset, end, this.bytes.length);
      // Base16 gives two chars per byte: for example, 5 bytes give 10 chars.
      String encoded = Ascii.truncate(encoding.encode(this.bytes, this.offset, this.length), 30, "...");
      // Truncation keeps the result at 30 chars including the dots: 20 bytes give 40 hex chars,
      // cut to 27 plus "...".
      return "ByteSource.wrap(" + encoded + ")";
    }
  }

  public final class SlicedByteSource extends ByteSource {

    @Override
    public final String toString() {
      throw null;
    }
  }
}
