package com.mitazo.wristwear.pujielib.typeface.request;

import android.content.Context;

import app.callbacks.SimpleCallback;
import app.fonts.FontDescriptor;

/** Answers the watch's font request: the font is loaded on the phone and its file sent back. */
public final class TypeFaceRequestHandler {
    public static void handle(Context context, TypeFaceRequest request) {
        new FontDescriptor(request.font).load(context, new SimpleCallback(0), true);
    }
}
