package com.mitazo.wristwear.pujielib.typeface.request;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mitazo.wristwear.pujielib.AppLog;
import com.mitazo.wristwear.pujielib.WearSender;

import java.io.File;
import java.nio.file.Files;

import app.forecast.TypefaceListener;

/**
 * Loads the requested font on the phone (downloading a web font into the cache) and sends its file
 * back to the watch as a "TypeFaceReturn" asset.
 */
public final class TypeFaceRequestHandler {
    public static void handle(final Context context, final TypeFaceRequest request) {
        final Context app = context.getApplicationContext();
        Typeface typeface = request.font.loadTypeface(app, new TypefaceListener() {
            @Override
            public void onTypefaceLoaded(Typeface typeface, boolean isFallback) {
                send(app, request);
            }

            @Override
            public void onTypefaceFailed() {
                AppLog.debug("TypeFaceRequestHandler", "font not loaded: " + request.font.getName());
            }
        }, true);
        if (typeface != null) {
            send(app, request);
        }
    }

    static void send(Context context, TypeFaceRequest request) {
        File file = new File(context.getCacheDir(), request.font.name + "_" + request.font.variant + "_" + request.font.version + ".ttf");
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            WearSender sender = new WearSender(context);
            PutDataMapRequest dataRequest = WearSender.createRequest(true);
            dataRequest.getDataMap().putAsset("TypeFaceReturn_" + file.getName(), Asset.createFromBytes(data));
            sender.send(dataRequest, true, "typeface");
        } catch (Exception e) {
            AppLog.log(e, "TypeFaceRequestHandler", "send");
        }
    }
}
