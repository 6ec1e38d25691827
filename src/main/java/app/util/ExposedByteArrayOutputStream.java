package app.util;

import java.io.ByteArrayOutputStream;

public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    /**
     * Returns a reference to the byte array
     */
    public byte[] getBuffer() {
        return buf;
    }
}
