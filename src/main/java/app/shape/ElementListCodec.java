package app.shape;

import org.json.JSONException;

import java.util.ArrayList;

/** A stored list of elements (the "Collection" JSON that ComplicationList reads), as ElementSelections. */
public final class ElementListCodec {
    public final ArrayList<ElementSelection> elements = new ArrayList<>();

    public static ElementListCodec parse(String text) throws JSONException {
        ElementListCodec codec = new ElementListCodec();
        for (Object element : ComplicationList.fromJson(text).complications) {
            codec.elements.add((ElementSelection) element);
        }
        return codec;
    }
}
