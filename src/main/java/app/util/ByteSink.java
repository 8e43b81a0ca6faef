package app.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Writes the bytes given to it as Base64 text into the wrapped stream, so compressed data can be
 * kept in a String.
 */
public class ByteSink extends FilterOutputStream {

  /**
   * Everything written passes through the Base64 encoder; close this stream to flush its last
   * group and padding.
   */
  public ByteSink(OutputStream out) {
    super(Base64.getEncoder().wrap(out));
  }


  /**
   * Forwards the whole range in one call instead of FilterOutputStream's byte-by-byte default.
   */
  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    out.write(b, off, len);
  }
}
