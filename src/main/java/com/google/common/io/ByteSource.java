package com.google.common.io;

import androidx.activity.result.c_2;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.math.IntMath;

import java.io.IOException;
import java.math.RoundingMode;

/**
 * Base for readable byte sources; each nested type here overrides toString to describe itself.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ByteSource {

  public static final class ConcatenatedByteSource extends ByteSource {
    @Override
    public final String toString() {
      return c_2.j("null".length() + 19, "ByteSource.concat(null)");
    }
  }

  public static final class EmptyByteSource extends ByteArrayByteSource {
    static {
      new EmptyByteSource();
    }

    public EmptyByteSource() {
      // A zero-length array, so offset and length are both 0 and toString always returns the fixed
      // text.
      super(new byte[0]);
    }

    @Override
    public final String toString() {
      return "ByteSource.empty()";
    }
  }

  public class AsCharSource extends CharSource {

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
     * Wraps the whole array: the readable range starts at 0 and covers every element.
     */
    public ByteArrayByteSource(byte[] bytes) {
      this.bytes = bytes;
      this.offset = 0;
      this.length = bytes.length;
    }

    @Override
    public String toString() {
      BaseEncoding encoding = BaseEncoding.BASE16;
      int end = this.offset + this.length;
      // The offset..offset+length range must lie inside the array before the builder is sized from
      // length.
      Preconditions.checkPositionIndexes(this.offset, end, this.bytes.length);
      BaseEncoding.Alphabet alphabet = ((BaseEncoding.StandardBaseEncoding) encoding).alphabet;
      // Reserves the exact output size: bytes rounded up to whole chunks, times chars per chunk.
      // For example, 5 bytes at 1 byte and 2 chars per chunk reserve 10 chars.
      StringBuilder builder = new StringBuilder(
          IntMath.divide(this.length, alphabet.bytesPerChunk, RoundingMode.CEILING) * alphabet.charsPerChunk);
      try {
        BaseEncoding.Base16Encoding base16 = (BaseEncoding.Base16Encoding) encoding;
        Preconditions.checkPositionIndexes(this.offset, end, this.bytes.length);
        for (int i = 0; i < this.length; i++) {
          // Masking turns a signed byte into 0..255, so a negative byte still indexes the table.
          int value = this.bytes[this.offset + i] & 0xff;
          // high nibble char, then low nibble char from the upper half of the table
          ((Appendable) builder).append(base16.encoding[value]);
          ((Appendable) builder).append(base16.encoding[value | 0x100]);
        }
      } catch (IOException e) {
        // StringBuilder never throws IOException on append, so this branch cannot run.
        throw new AssertionError(e);
      }
      String encoded = Ascii.b(builder.toString());
      return c_2.k(c_2.g(encoded, 17), "ByteSource.wrap(", encoded, ")");
    }
  }

  public final class SlicedByteSource extends ByteSource {

    @Override
    public final String toString() {
      throw null;
    }
  }
}
