package app.easing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.SyncData;
import app.forecast.PrefsProvider;
import app.ui.ListPanelBinding;
import app.ui.enums.FitDataProvider;
import app.ui3.SectionedList;

/** Settings, "Select fit provider": one provider panel (Health Connect, part of the platform on Android 14+), Connect or Disconnect. */
@RunWith(RobolectricTestRunner.class)
public class FitProviderFragmentTest {

    @Before
    public void setUp() {
        SyncData.instance = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.uiPrefs = null;
    }

    /** Shows the fit-provider sheet and returns its Health Connect panel. */
    public static ListPanelBinding showPanel(AppCompatActivity activity) {
        FitProviderFragment sheet = new FitProviderFragment();
        sheet.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) sheet.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof SectionedList.SectionHolder && ((SectionedList.SectionHolder) holder).binding instanceof ListPanelBinding) {
                return (ListPanelBinding) ((SectionedList.SectionHolder) holder).binding;
            }
        }
        return null;
    }

    @Test
    public void onAndroid14TheSheetOffersHealthConnectToConnect() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListPanelBinding panel = showPanel(activity);
        assertNotNull(panel);
        assertEquals("Health Connect", panel.secondText.getText().toString());
        assertEquals("Connect", panel.button.getText().toString());
        assertEquals(View.GONE, panel.indicator.indicator.getVisibility());
    }

    @Test
    public void theConnectedProviderShowsDisconnect() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SyncData.getInstance(activity).setFitProvider(activity, true, FitDataProvider.HealthConnect);
        ListPanelBinding panel = showPanel(activity);
        assertEquals("Disconnect", panel.button.getText().toString());
        assertEquals(View.VISIBLE, panel.indicator.indicator.getVisibility());
    }
}
