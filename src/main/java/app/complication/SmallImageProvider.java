/*
 * Builds small-image complication data for two test ids, each setting a drawable and an
 * imageStyle. The preview arrays list them in id order, and buildComplicationData reuses the
 * previous builder in place when one is given.
 */
package app.complication;

import app.ui4.ComplicationBuilder;
import app.complications.ComplicationType;
import app.forecast.ComplicationData;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

public final class SmallImageProvider extends ComplicationProvider {
    public static final SmallImageProvider INSTANCE = new SmallImageProvider();

    /**
     * Ids 0 and 1 fall under one heading and match the two preview options in order.
     */
    public static final Object[] sampleData = new Object[]{
            "Test data",
                0,
                1
    };

    @Override
    public PreviewOption[] getPreviewOptions() {
        return new PreviewOption[]{
                new PreviewOption("Test", "image style"),
                new PreviewOption("Test", "icon style")
        };
    }

    @Override
    public Object[] getPreviewData() {
        return sampleData;
    }

    @Override
    public ComplicationData buildComplicationData(
            Context c, ComplicationData previous, int id) {
        ComplicationBuilder b = (previous != null) ?
                previous.data : new ComplicationBuilder();

        // Id 0 with style 1 matches the option labelled "image style", and id 1 with style 2
        // matches "icon style". Any other id leaves the builder unchanged.
        switch (id) {
            case 0:
                b.setImage(R.drawable.small_image);
                b.imageStyle = 1;
                break;
            case 1:
                b.setImage(R.drawable.preview_round);
                b.imageStyle = 2;
                break;
        }

        return previous != null ? previous :
                new ComplicationData(b, ComplicationType.SmallImage);
    }
}
