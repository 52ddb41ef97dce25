package com.mitazo.wristwear.pujielib.typeface.request;

import org.json.JSONException;

import font.loader.Palette;

/** A font the watch asks the phone for, in the font spec's JSON form. */
public final class TypeFaceRequest {
    public final Palette font;

    public TypeFaceRequest(Palette font) {
        this.font = font;
    }

    public static TypeFaceRequest fromString(String text) throws JSONException {
        return new TypeFaceRequest(Palette.fromJson(text));
    }
}
