package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mitazo.wristwear.pujieblack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Weather codes of both sources lead to an icon; unknown codes fall back to the "not available" icon. */
@RunWith(RobolectricTestRunner.class)
public class WeatherIconTest {
    @Test
    public void codesMapToIconsAndUnknownCodesToNotAvailable() {
        assertEquals(R.drawable.wi_day_sunny, Designer.weatherIconForName(Designer.weatherCodeToIcon(1)));
        assertEquals(R.drawable.wi_day_thunderstorm, Designer.weatherIconForName(Designer.openWeatherCodeToIcon("d200")));
        assertNull(Designer.weatherCodeToIcon(0));
        assertEquals(R.drawable.wi_na, Designer.weatherIconForName(Designer.openWeatherCodeToIcon("x999")));
        assertEquals(R.drawable.wi_na, Designer.weatherIconForName(null));
    }

    /** met.no's thunderstorm codes name no time of day; they still show the thunderstorm icon. */
    @Test
    public void thunderstormCodesShowTheThunderstormIcon() {
        assertEquals(R.drawable.wi_day_thunderstorm, Designer.weatherIconForName(Designer.weatherCodeToIcon(6)));
        assertEquals(R.drawable.wi_day_thunderstorm, Designer.weatherIconForName(Designer.weatherCodeToIcon(14)));
    }
}
