/*
 * Reads a whole InputStream into one byte array. toByteArray fills a deque of buffers that grow in
 * size, and concatBuffers joins them into an array holding exactly the bytes read. The static
 * block also builds an output stream that discards what it is given and only checks its arguments.
 */
package streams;

import app.util.DateUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import json.JsonUtils;

public final class ByteStreams {
    public static final int INITIAL_SIZE = 0;

    static {
        new OutputStream() {
            @Override // java.io.OutputStream
            public final String toString() {
                return "ByteStreams.nullOutputStream()";
            }

            @Override // java.io.OutputStream
            public final void write(int value) {
            }

            @Override // java.io.OutputStream
            public final void write(byte[] bytes) {
                bytes.getClass();
            }

            @Override // java.io.OutputStream
            public final void write(byte[] bytes, int offset, int length) {
                bytes.getClass();
                JsonUtils.checkPositionIndexes(offset, offset + length, bytes.length);
            }
        };
    }

    public static byte[] concatBuffers(ArrayDeque buffers, int totalLength) {
        if (buffers.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) buffers.remove();
        // A single buffer filled to the exact length is returned as is. For a short first read,
        // say 50 bytes into a 128-byte buffer, remaining is -78, so copyOf trims the array to 50
        // and the loop never runs.
        if (first.length == totalLength) {
            return first;
        }
        int remaining = totalLength - first.length;
        byte[] result = Arrays.copyOf(first, totalLength);
        while (remaining > 0) {
            byte[] next = (byte[]) buffers.remove();
            int count = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, totalLength - remaining, count);
            remaining -= count;
        }
        return result;
    }

    public static byte[] toByteArray(InputStream inputStream) {
        try {
            inputStream.getClass();
            ArrayDeque buffers = new ArrayDeque(20);
            // highestOneBit(0) is 0, so the first buffer is 128 bytes. The growth step below then
            // gives 512, 2048, 8192 and 16384, and doubles from there.
            int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
            int totalRead = 0;
            // The cap is Integer.MAX_VALUE minus 8, and the last chunk is shrunk so the total
            // never passes it.
            while (totalRead < 2147483639) {
                int chunkSize = Math.min(bufferSize, 2147483639 - totalRead);
                byte[] buffer = new byte[chunkSize];
                buffers.add(buffer);
                int offset = 0;
                while (offset < chunkSize) {
                    int read = inputStream.read(buffer, offset, chunkSize - offset);
                    if (read == -1) {
                        return concatBuffers(buffers, totalRead);
                    }
                    offset += read;
                    totalRead += read;
                }
                bufferSize = DateUtils.clampToInt((long) bufferSize * (bufferSize < 4096 ? 4 : 2));
            }
            // At the cap, one extra read decides the result. End of stream returns exactly the
            // capped bytes, while any further byte raises OutOfMemoryError.
            if (inputStream.read() == -1) {
                return concatBuffers(buffers, 2147483639);
            }
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. Callers
        // write throw sneakyThrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
