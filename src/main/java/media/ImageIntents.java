package media;

import android.content.Context;
import android.content.Intent;

/** Intents for picking images where the system photo picker is missing. */
public final class ImageIntents {

    private ImageIntents() {
    }

    /** Lets the user pick one image from any app that offers openable images; the result's data is its Uri. */
    public static Intent pickImage(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
