package ru.nordavan.taxi.support;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes packet bodies; strings use the writeUTF layout (u16 byte count + modified UTF-8).
 */
public class EncodedDataOutputStream extends DataOutputStream {

    public EncodedDataOutputStream(OutputStream out) {
        super(out);
    }

    public void writeEncodedString(String s) throws IOException {
        // More than 65535 encoded bytes throws UTFDataFormatException; a null string throws
        // NullPointerException.
        writeUTF(s);
    }
}
