package app.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.forecast.WatchFaceDrawer;
import app.graphics.AnimationHost;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.WatchFaceDocument;
import app.ui.enums.ComplicationKind;

/** Publishing a design tags it with what its face shows: clocks, the data of its indicators, its shape. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTagsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ElementSelection element(ElementType2 part) {
        WatchFaceDocument document = new WatchFaceDocument();
        document.watchPart = part;
        return new ElementSelection(document);
    }

    @Test
    public void aFacesTagsNameItsHandsIndicatorDataAndShape() {
        WatchFaceDrawer drawer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Phone);
        ElementSelection indicators = element(ElementType2.IndicatorGroup);
        indicators.chartStyle.series[0].alignment = IndicatorTypes.WatchBattery3;
        indicators.chartStyle.series[1].alignment = IndicatorTypes.Weather;
        indicators.chartStyle.series[2].alignment = IndicatorTypes.WatchBattery;
        drawer.faceContext.ambientLayers.elements.elements.add(element(ElementType2.WatchHand));
        drawer.faceContext.ambientLayers.elements.elements.add(indicators);

        assertEquals(Arrays.asList("AnalogClock", "WatchBattery", "Weather", "Round"),
                PreviewRenderer.listWidgetNames(drawer, ComplicationKind.Ambient));
    }

    @Test
    public void interactiveTagsComeOnlyFromTheInteractiveLayers() {
        WatchFaceDrawer drawer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Phone);
        drawer.faceContext.ambientLayers.elements.elements.add(element(ElementType2.WatchHand));
        drawer.faceContext.interactiveLayers.elements.elements.add(element(ElementType2.DigitalClock));

        assertEquals(Arrays.asList("DigitalClock", "Round"),
                PreviewRenderer.listWidgetNames(drawer, ComplicationKind.Interactive));
    }
}
