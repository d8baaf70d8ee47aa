/*
 * Asks each header parser in list order for an image's orientation or type, and returns the first
 * answer other than -1 or UNKNOWN. Both methods mark the stream first and reset it after every
 * parser, so each parser reads from the same starting byte.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class a_2 {
    private static final int MARK_READ_LIMIT = 5 * 1024 * 1024; // 5 mb

    public static int a(
            ArrayPool byteArrayPool,
            InputStream is,
            List<ImageHeaderParser> parsers
    ) throws IOException {
        if (is == null) return -1;
        // Streams without mark support are wrapped in a pooled buffering stream, because the reset
        // after each parser needs the mark set next. A reset is only guaranteed if a parser reads
        // at most 5 MB past that mark.
        InputStream bufferedIs = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
        bufferedIs.mark(MARK_READ_LIMIT);

        int result = -1;
        // An empty parser list skips the loop, so the method returns -1.
        int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.getOrientation(bufferedIs, byteArrayPool);
            } finally {
                // The reset sits in finally so the stream is rewound even when a parser throws;
                // the exception still propagates.
                bufferedIs.reset();
            }
            if (result != -1) {
                break;
            }
        }
        return result;
    }

    public static ImageHeaderParser.ImageType b(
            ArrayPool byteArrayPool,
            InputStream is,
            List<ImageHeaderParser> parsers
    ) throws IOException {
        if (is == null) return ImageHeaderParser.ImageType.UNKNOWN;
        InputStream bufferedIs = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
        bufferedIs.mark(MARK_READ_LIMIT);

        ImageHeaderParser.ImageType type = ImageHeaderParser.ImageType.UNKNOWN;
        int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                type = parser.getType(bufferedIs);
            } finally {
                bufferedIs.reset(); // Make sure we reset even if we don't return.
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                break;
            }
        }
        return type;
    }
}
