/*
 * Reads lines from a byte stream through a reusable buffer, ending each line at a line feed and
 * dropping a carriage return just before it. readLine scans the current buffer first. When no line
 * feed is there, it collects bytes across refills in a LineBuffer. readLine and close synchronize
 * on the stream, so a close cannot cut into a read; after close the buffer is null and readLine
 * throws.
 */
package image.loader;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final byte CARRIAGE_RETURN = (byte) '\r';
  public static final byte LINE_FEED = (byte) '\n';
  public byte[] buffer;
  public final Charset charset;
  public int end;
  public int pos;
  public final InputStream stream;

  /**
   * A null stream or charset throws NullPointerException; a negative capacity or a charset other
   * than Encodings.DEFAULT throws IllegalArgumentException.
   */
  public LineReader(InputStream inputStream, int i, Charset charset) {
    if (inputStream == null || charset == null) {
      throw null;
    } else if (i < 0) {
      throw new IllegalArgumentException("capacity <= 0");
    } else if (charset.equals(Encodings.DEFAULT)) {
      this.stream = inputStream;
      this.charset = charset;
      this.buffer = new byte[i];
    } else {
      throw new IllegalArgumentException("Unsupported encoding");
    }
  }

  public LineReader(InputStream inputStream, Charset charset) {
    this(inputStream, 8192, charset);
  }

  public static Charset charsetOf(LineReader lineReader) {
    return lineReader.charset;
  }

  /**
   * Refills from index 0 and replaces pos and end; end of stream throws EOFException instead of
   * returning.
   */
  public final void fillBuffer() throws IOException {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2066, new Class[0], Void.TYPE).isSupported) {
      int read = this.stream.read(this.buffer, 0, this.buffer.length);
      if (read == -1) {
        throw new EOFException();
      }
      this.pos = 0;
      this.end = read;
    }
  }

  public String readLine() throws IOException {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2065, new Class[0], String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    int i;
    String str;
    synchronized (this.stream) {
      if (this.buffer == null) {
        throw new IOException("LineReader is closed");
      }
      if (this.pos >= this.end) {
        fillBuffer();
      }
      for (i = this.pos; i != this.end; i++) {
        if (this.buffer[i] == LINE_FEED) {
          // The carriage return is dropped only when it lies inside the line: for bytes "ab\r\ncd"
          // at pos 0, the feed at 3 gives a line of length 2, "ab", and pos moves to 4.
          int i2 = (i == this.pos || this.buffer[i + -1] != CARRIAGE_RETURN) ? i : i - 1;
          String str2 = new String(this.buffer, this.pos, i2 - this.pos, this.charset.name());
          this.pos = i + 1;
          return str2;
        }
      }
      LineBuffer out = new LineBuffer(this, (this.end - this.pos) + 80);
      do {
        out.write(this.buffer, this.pos, this.end - this.pos);
        // Marks end of stream before refilling, so if fillBuffer throws EOFException,
        // isEndOfStream reports true and the unterminated partial line is discarded.
        this.end = -1;
        fillBuffer();
        i = this.pos;
        while (i != this.end) {
          if (this.buffer[i] == LINE_FEED) {
            break;
          }
          i++;
        }
      } while (i == this.end);
      if (i != this.pos) {
        out.write(this.buffer, this.pos, i - this.pos);
      }
      // Skips past the line feed; a carriage return split from it across fills is removed by
      // LineBuffer.toString.
      this.pos = i + 1;
      str = out.toString();
    }
    return str;
  }

  /**
   * True only after a refill in the multi-fill path of readLine has hit end of stream.
   */
  public boolean isEndOfStream() {
    return this.end == -1;
  }

  @Override // java.io.Closeable, java.lang.AutoCloseable
  public void close() throws IOException {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2064, new Class[0], Void.TYPE).isSupported) {
      // Clearing the buffer makes close idempotent: a second call finds it null and does not close
      // the stream again.
      synchronized (this.stream) {
        if (this.buffer != null) {
          this.buffer = null;
          this.stream.close();
        }
      }
    }
  }

  /** Collects a line that spans several buffer fills; a trailing carriage return is dropped. */
  static class LineBuffer extends ByteArrayOutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LineReader reader;

    LineBuffer(LineReader reader, int size) {
      super(size);
      this.reader = reader;
    }

    @Override
    public String toString() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2067, new Class[0], String.class);
      if (proxy.isSupported) {
        return (String) proxy.result;
      }
      int count = this.count;
      // An empty buffer gives an empty string; a single trailing carriage return is cut, so the 3
      // bytes "ab\r" decode to "ab".
      int length = (count > 0 && this.buf[count - 1] == CARRIAGE_RETURN) ? count - 1 : count;
      try {
        return new String(this.buf, 0, length, LineReader.charsetOf(this.reader).name());
      } catch (UnsupportedEncodingException e) {
        throw new AssertionError(e);
      }
    }
  }
}
