package lib.wear.watchface.engine;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
