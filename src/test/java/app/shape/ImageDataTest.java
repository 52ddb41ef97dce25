package app.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import app.forecast.ImageCodec;
import app.ui4.ComplicationField;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Images placed in a part are stored at most 400 px a side when the part is saved with them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDataTest {

    @Test
    public void embeddedImagesAreCappedAt400Pixels() throws Exception {
        Bitmap big = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        ImageData image = new ImageData(ImageCodec.encodeBitmap(big));
        image.count = 3;

        JSONObject embedded = image.toJson(true);
        byte[] bytes = Base64.decode(embedded.getString("Base64"), ImageCodec.BASE64_FLAGS);
        Bitmap stored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(400, stored.getWidth());
        assertEquals(200, stored.getHeight());
        assertEquals(3, embedded.getInt("Count"));

        JSONObject reference = image.toJson(false);
        assertEquals(image.base64, reference.getString("Base64"));
        assertTrue(reference.getString("Base64").length() > 0);
    }

    /** An image bound to a complication's icon shows nothing while the complication has none (no endless re-decoding). */
    @Test
    public void anImageBoundToAnEmptyComplicationIconHasNoContent() {
        ComplicationImage image = new ComplicationImage();
        image.setImageData(ImageCodec.encodeBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), ComplicationField.Icon, false, false);
        assertFalse(image.hasContent());
    }
}
