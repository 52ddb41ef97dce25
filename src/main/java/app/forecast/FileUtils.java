/*
 * Reads and writes the app's packed document files and provides small file-system helpers.
 * writePayload writes a 4-byte format marker, a version, an optional length-prefixed header and
 * then the body, compressing each text and XORing it with a fixed key. readPayload reads that
 * layout back into a RenderResult, and its flags let a caller stop after the version or prefer the
 * header over the body. readFromUri feeds readPayload from a document's content URI, and
 * RenderResult.getOnly turns the decoded texts into a WatchFaceDocument. The other methods delete
 * or measure directory trees, XOR-copy a stream and Base64-encode transformed bytes.
 */
package app.forecast;

import android.util.Base64;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

import app.async.CachedDocumentFile;
import app.core.AppServices;
import app.datastore.NetUtils;
import app.easing.ui.MultiCallbackHandler;
import app.shape.UndoHistory;
import app.shape.WatchFaceDocument;

public final class FileUtils {

    /**
     * Holds the decoded parts of one file: payload is the body text, header is the optional header
     * text and version is the second int of the file; either text can be null, depending on the
     * read flags.
     */
    public static final class RenderResult {
        public final String payload;
        public final String header;
        public final int version;

        public RenderResult(String str, String str2, int i) {
            this.payload = str;
            this.version = i;
            this.header = str2;
        }

        /**
         * Prefers the header, parsed directly as a WatchFaceDocument; if the header is absent or
         * fails to parse, it parses the body as an UndoHistory and returns its shapes, and it
         * returns null when that fails too.
         */
        public final WatchFaceDocument getOnly() {
            if (this.header != null) {
                try {
                    return WatchFaceDocument.fromJsonString(this.header);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                return UndoHistory.fromJson(this.payload).shapes;
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }

    /**
     * One read may return fewer bytes than asked for, so the loop keeps reading until size bytes
     * have arrived; if the stream ends first, an IOException reports both counts, e.g. 5 bytes
     * read when 8 were expected.
     */
    public static byte[] readFully(int size, InputStream inputStream) throws IOException {
        if (size < 0) {
            throw new IllegalArgumentException(MultiCallbackHandler.appendInt("Size must be equal or greater than zero: ", size));
        } else if (size == 0) {
            return new byte[0];
        } else {
            byte[] buffer = new byte[size];
            int i = 0;
            while (i < size) {
                int read = inputStream.read(buffer, i, size - i);
                if (read == -1) {
                    break;
                }
                i += read;
            }
            if (i == size) {
                return buffer;
            }
            throw new IOException(AppServices.joinInts(i, size, "Unexpected readed size. current: ", ", excepted: "));
        }
    }

    /**
     * Inflates the whole array in 31440-byte chunks into an in-memory sink and decodes the result
     * as UTF-8.
     */
    public static String gunzipToString(byte[] bArr) throws IOException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream, 31440);
        ImageCodec.ImageCodecConfig byteArrayOutputStream = new ImageCodec.ImageCodecConfig();
        byte[] bArr2 = new byte[31440];
        while (true) {
            int read = gZIPInputStream.read(bArr2);
            if (read != -1) {
                byteArrayOutputStream.write(bArr2, 0, read);
            } else {
                gZIPInputStream.close();
                byteArrayInputStream.close();
                // Only size() bytes are decoded, because the backing buffer can be longer than the
                // data written into it.
                return new String(byteArrayOutputStream.getBuffer(), 0, byteArrayOutputStream.size(), "UTF-8");
            }
        }
    }

    /** Deletes everything inside the directory, keeping the directory itself. */
    public static void deleteContents(File dir) {
        // listFiles gives null for a path that is not a readable directory, and in that case
        // nothing is deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
    }

    /**
     * Deletes depth-first, because File.delete cannot remove a non-empty directory; the first
     * child that fails stops the walk and returns false, leaving the remaining entries in place.
     */
    public static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (String str : file.list()) {
                if (!deleteRecursive(new File(file, str))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file.isFile()) {
            file.delete();
            return true;
        } else {
            // A path that is neither a directory nor a regular file, such as a missing one, counts
            // as a failure.
            return false;
        }
    }

    /**
     * The result is the second array unchanged followed by ImageCodec.transform of both arrays;
     * flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING.
     */
    public static String encodeWithChecksum(byte[] bArr, byte[] bArr2) {
        byte[] m = ImageCodec.transform(bArr, bArr2);
        byte[] bArr3 = new byte[bArr2.length + m.length];
        System.arraycopy(bArr2, 0, bArr3, 0, bArr2.length);
        System.arraycopy(m, 0, bArr3, bArr2.length, m.length);
        return Base64.encodeToString(bArr3, 11);
    }

    /**
     * Adds up the lengths of regular files at every depth; directories add nothing themselves, and
     * a null or unlistable directory counts as 0.
     */
    public static long directorySize(File file) {
        long j = 0;
        if (file != null) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (file2 != null && file2.isDirectory()) {
                        j += directorySize(file2);
                    } else if (file2 != null && file2.isFile()) {
                        j += file2.length();
                    }
                }
            }
        }
        return j;
    }

    /**
     * Opens the document through the application's ContentResolver and passes its length, which
     * readPayload needs to size the body; a missing document becomes a FileNotFoundException and
     * the method returns null.
     */
    public static RenderResult readFromUri(CachedDocumentFile cachedDocumentFile, boolean z, boolean z2) {
        try {
            if (cachedDocumentFile.getDocumentFile() != null) {
                androidx.documentfile.provider.DocumentFile documentFile = cachedDocumentFile.getDocumentFile();
                return readPayload(AppContext.appContext.getContentResolver().openInputStream(documentFile.getUri()), cachedDocumentFile.getDocumentFile() == null ? 0L : cachedDocumentFile.getDocumentFile().length(), z, z2);
            }
            throw new FileNotFoundException();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * j must be the total byte length of the stream, because the body has no length prefix and its
     * size is whatever remains after the fixed fields and the header. With z true only the 8-byte
     * preamble is read and just the version is returned. With z2 true the header is decoded, and
     * the body is skipped when a header was found.
     */
    public static RenderResult readPayload(InputStream inputStream, long j, boolean z, boolean z2) {
        String str;
        InputStream inputStream2 = inputStream;
        try {
            byte[] readFully = readFully(8, inputStream2);
            // The first int is the format marker, and only marker 1 is followed by a header-length
            // field.
            int i = ByteBuffer.wrap(new byte[]{readFully[0], readFully[1], readFully[2], readFully[3]}).getInt();
            int i2 = ByteBuffer.wrap(new byte[]{readFully[4], readFully[5], readFully[6], readFully[7]}).getInt();
            String str2 = null;
            long j2 = j - 8;
            if (!z) {
                if (i != 1) {
                    str = null;
                } else {
                    byte[] readFully2 = readFully(4, inputStream2);
                    j2 = j - 12;
                    int i3 = ByteBuffer.wrap(readFully2).getInt();
                    if (i3 > 0) {
                        byte[] readFully3 = readFully(i3, inputStream2);
                        // Example: a 1000-byte file with marker 1 and a 200-byte header leaves
                        // 1000 - 8 - 4 - 200 = 788 bytes of body.
                        j2 -= i3;
                        // Without z2 the header bytes are still read, only to move past them, and
                        // then discarded.
                        if (z2) {
                            ImageCodec.xorInPlace(readFully3, "RT2rHFPNAHUMVqSK8AVU".getBytes("UTF-8"));
                            str = gunzipToString(readFully3);
                        } else {
                            str = null;
                        }
                    } else {
                        str = null;
                    }
                }
                // The body is read when no header was decoded or when the caller did not ask for
                // the header; the cast to int assumes the body fits in an int.
                if (str == null || !z2) {
                    byte[] readFully4 = readFully((int) j2, inputStream2);
                    ImageCodec.xorInPlace(readFully4, "RT2rHFPNAHUMVqSK8AVU".getBytes("UTF-8"));
                    str2 = gunzipToString(readFully4);
                }
            } else {
                str2 = null;
                str = null;
            }
            // The argument order is body, header, version.
            return new RenderResult(str2, str, i2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, so callers cannot go on using it.
            if (inputStream2 != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the layout readPayload expects: marker 1, version i, the header length and header,
     * then the body with no length, since the reader takes the body's size from what remains of
     * the file. Each text is compressed and then XORed, the reverse of the reader's
     * XOR-then-gunzip order. The stream is always closed, and any exception makes the method
     * return false.
     */
    public static boolean writePayload(String str, String str2, OutputStream outputStream, int i) {
        try {
            try {
                outputStream.write(NetUtils.intToBytes(1));
                outputStream.write(NetUtils.intToBytes(i));
                if (str2 != null) {
                    byte[] f = ImageCodec.compress(str2.getBytes("UTF-8"));
                    ImageCodec.xorInPlace(f, "RT2rHFPNAHUMVqSK8AVU".getBytes("UTF-8"));
                    outputStream.write(NetUtils.intToBytes(f.length));
                    outputStream.write(f);
                } else {
                    // A length of zero makes the reader treat the header as absent.
                    outputStream.write(NetUtils.intToBytes(0));
                }
                byte[] f2 = ImageCodec.compress(str.getBytes("UTF-8"));
                ImageCodec.xorInPlace(f2, "RT2rHFPNAHUMVqSK8AVU".getBytes("UTF-8"));
                outputStream.write(f2);
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e2) {
                e2.printStackTrace();
                return false;
            } catch (Exception e3) {
                e3.printStackTrace();
                return false;
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    /**
     * The key index i keeps counting across reads instead of restarting for each buffer, so the
     * output does not depend on how the stream splits its data: with a key of length n, byte
     * number k of the stream uses key[k % n]. Neither stream is closed here.
     */
    public static void xorCopy(InputStream inputStream, FileOutputStream fileOutputStream) throws IOException {
        int i = 0;
        byte[] bytes = "D7td3TEQ3lkZeW9FS0D9".getBytes("UTF-8");
        byte[] bArr = new byte[1048576];
        while (true) {
            int read = inputStream.read(bArr);
            if (read != -1) {
                for (int i2 = 0; i2 < read; i2++) {
                    bArr[i2] = (byte) (bArr[i2] ^ bytes[i % bytes.length]);
                    i++;
                }
                fileOutputStream.write(bArr, 0, read);
            } else {
                return;
            }
        }
    }
}
