/*
 * Decoder for File sources. b accepts every source, and a casts the source to File and wraps it in
 * a new b_2, ignoring width, height and options.
 */
package app.decode.file;

import C2.b_2;

import java.io.File;

import s2.g_2;
import s2.i_2;

import u2.r_2;

public final class FileStreamDecoder implements i_2 {
    @Override
    public final r_2 a(Object source, int width, int height, g_2 options) {
        File file = (File) source;
        return new b_2(file);
    }

    @Override
    public final boolean b(Object source, g_2 options) {
        return true;
    }
}
