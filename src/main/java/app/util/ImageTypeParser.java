/*
 * Detects an image's type or orientation by asking each header parser in list order and returning
 * the first definite answer: a type other than UNKNOWN, or an orientation other than -1. Stream
 * input is wrapped in a RewindableStream backed by the given pool when it cannot mark. It is then
 * marked once and reset after every parser, so each parser starts reading from the same position.
 * A null input, an empty parser list, or no parser recognising the data gives UNKNOWN or -1.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageTypeParser {

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, PreferenceStore5 byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RewindableStream(is, byteArrayPool);
        }

        // Lets the stream be reset after each parser has read from it.
        final int MARK_LIMIT = 5 * 1024 * 1024;
        // Under the InputStream contract, a parser that reads more than 5,242,880 bytes past this
        // mark can make the following reset fail with an IOException.
        is.mark(MARK_LIMIT);

        for (ImageHeaderParser parser : parsers) {
            // The finally block also runs on the returning path and when a parser throws, so the
            // caller always gets the stream back at the marked position.
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Reset even if the parser did not read.
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Unlike the stream overload, this one does no rewind between parsers.
        for (ImageHeaderParser parser : parsers) {
            ImageHeaderParser.ImageType type = parser.getType(buffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, PreferenceStore5 byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }

        if (!is.markSupported()) {
            is = new RewindableStream(is, byteArrayPool);
        }

        // Lets the stream be reset after each parser has read from it.
        final int MARK_LIMIT = 5 * 1024 * 1024;
        is.mark(MARK_LIMIT);

        for (ImageHeaderParser parser : parsers) {
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Reset even if the parser did not read.
                is.reset();
            }
        }

        return -1;
    }
}
