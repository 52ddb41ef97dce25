/*
 * Builds the data for the two preview states of the large image complication. Each state picks a
 * fixed large image, and the builder comes from previously built data or is newly created.
 */
package app.complication;

import android.content.Context;

import app.forecast.ComplicationData;

import app.ui4.ComplicationBuilder;
import app.complications.ComplicationType;

import com.mitazo.wristwear.pujieblack.R;

public final class LargeImageComplication extends ComplicationProvider {

    public static final LargeImageComplication instance = new LargeImageComplication();

    public static final Object[] sampleData = new Object[] {
            "Test data",
            0,
            1,
    };

    @Override
    public final PreviewOption[] getPreviewOptions() {
        return new PreviewOption[] {
                new PreviewOption("Large image","1"),
                new PreviewOption("Large image","2"),
        };
    }

    @Override
    public final Object[] getPreviewData() {
        return sampleData;
    }

    @Override
    public final ComplicationData buildComplicationData(Context context, ComplicationData data, int state) {
        ComplicationBuilder builder = data != null ? data.data : new ComplicationBuilder();

        switch (state) {
            case 0:
                // Comparing first leaves largeDrawable cached when the image id is already right,
                // so only a real change of image forces a redraw.
                if (builder.largeImageId != R.drawable.large_amsterdam) {
                    builder.largeImageId = R.drawable.large_amsterdam;
                    builder.drawableCache.largeDrawable = null;
                }
                break;
            case 1:
                if (builder.largeImageId != R.drawable.large_statues) {
                    builder.largeImageId = R.drawable.large_statues;
                    builder.drawableCache.largeDrawable = null;
                }
                break;
        }

        if (data != null) {
            return data;
        } else {
            return new ComplicationData(builder,ComplicationType.LargeImage);
        }
    }
}
