package app.util;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Base64;

/**
 * Reads back the bytes that ByteSink wrote as Base64 text.
 */
public class ByteSource extends FilterInputStream {

  public ByteSource(InputStream in) {
    // Expects basic Base64 without line breaks; any other character makes a read throw
    // IOException.
    super(Base64.getDecoder().wrap(in));
  }
}
