package ru.nordavan.taxi.support;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads packet bodies; strings use the readUTF layout (u16 byte count + modified UTF-8).
 */
public class DataReader extends DataInputStream {

    public DataReader(InputStream in) {
        super(in);
    }

    public String readEncodedString() throws IOException {
        // Throws EOFException at end of stream and UTFDataFormatException on malformed bytes.
        return readUTF();
    }
}
