package app.util;

import java.io.StringWriter;

/**
 * Collects written text; toString returns it.
 */
public class TextSink extends StringWriter {
}
