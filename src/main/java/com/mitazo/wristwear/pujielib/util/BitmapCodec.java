package com.mitazo.wristwear.pujielib.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.watch.core.lib.graphics.BitmapUtils;

/** Bitmaps as Base64 PNG text (the store form of a tap action's icon), and drawables as bitmaps. */
public final class BitmapCodec {
    public static String encode(Bitmap bitmap) {
        return BitmapUtils.bitmapToString(bitmap);
    }

    public static String encode(Drawable drawable) {
        return encode(toBitmap(drawable));
    }

    public static Bitmap decode(String text) {
        return BitmapUtils.stringToBitmap(text);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return BitmapUtils.drawableToBitmap(drawable);
    }
}
