/*
 * Image-header helpers ask a list of ImageHeaderParser objects, in list order, for an orientation
 * or image type and return the first answer that is not the "unknown" value. Between attempts the
 * stream or buffer is rewound, so every parser reads from the same starting point. A stream
 * without mark support is first wrapped in a ReusableStream backed by the byte pool. Checked
 * exceptions from the parsers leave as unchecked throws through sneakyThrow.
 */
package com.bumptech.glide.load;

import streams.ReusableStream;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import buffers.Sentinels;

import pools.BytePool;

public final class a_2 {
    /**
     * Returns -1 for a null stream, an empty list, or when every parser returns -1.
     */
    public static int a(ArrayList arrayList, InputStream inputStream, BytePool bytePool) {
        try {
            if (inputStream == null) {
                return -1;
            }
            // mark and reset are needed between parsers, so a stream that lacks them is wrapped
            // first.
            if (!inputStream.markSupported()) {
                inputStream = new ReusableStream(inputStream, bytePool);
            }
            // 5242880 is 5 * 1024 * 1024 bytes; by the InputStream contract, reset is only
            // promised if no more than this has been read since the mark.
            inputStream.mark(5242880);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
                try {
                    int orientation = imageHeaderParser.getOrientation(inputStream, bytePool);
                    if (orientation != -1) {
                        return orientation;
                    }
                } finally {
                    // Runs on return and on throw alike, so the stream is rewound even when a
                    // parser answers or fails.
                    inputStream.reset();
                }
            }
            return -1;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same loop as a, but for the image type, and the parsers get only the stream.
     */
    public static ImageHeaderParser.ImageType b(ArrayList arrayList, InputStream inputStream, BytePool bytePool) {
        try {
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
            if (!inputStream.markSupported()) {
                inputStream = new ReusableStream(inputStream, bytePool);
            }
            inputStream.mark(5242880);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
                try {
                    ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type;
                    }
                } finally {
                    inputStream.reset();
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A buffer needs no mark. It is rewound by position alone.
     */
    public static ImageHeaderParser.ImageType c(ArrayList arrayList, ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                AtomicReference holder = Sentinels.holder;
                ((Buffer) byteBuffer).position(0);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Rethrows checked exceptions from the parsers without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and never checked, so the original throwable is thrown as is; callers
        // write "throw sneakyThrow(t)" so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
