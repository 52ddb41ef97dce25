package com.mitazo.wristwear.pujieblack.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.easing.ui.ListSheetDialog;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.shape.ElementListCodec;
import app.shape.ElementSelection;
import watchface.settings.WatchSetting;

/** The element page's "Add element" button adds a new element to the face's list of that page. */
@RunWith(RobolectricTestRunner.class)
public class AddElementTest {
    @Before
    public void freshPrefs() {
        CustomizerTestSupport.freshPrefs();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out the sheet's list and taps its row with this text. */
    private static void tapRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void addElementOnTheInteractivePageAddsANewWatchHandToTheFacesList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CustomizerFragment fragment = CustomizerTestSupport.openOnPhone();
        MainFragment page = CustomizerTestSupport.interactivePage(fragment);

        page.getView().findViewById(R.id.btn_add_custom_element).performClick();
        idle();
        ListSheetDialog sheet = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof ListSheetDialog) sheet = (ListSheetDialog) f;
        }
        assertNotNull(sheet);
        // The element type, then where it comes from.
        tapRow(sheet.listBinding.recyclerView, "Watch hand");
        tapRow(sheet.listBinding.recyclerView, "New");
        assertFalse(sheet.isAdded());

        SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false);
        List<String> stored = new ArrayList<>();
        for (ElementSelection element : ElementListCodec.parse(PrefsUtil.getString(face, WatchSetting.LiveText)).elements) {
            stored.add(element.getDefinition().shapeCollection.collectionName);
        }
        assertEquals(List.of("Watch hand"), stored);
        assertEquals(1, page.binding.elementList.getAdapter().getItemCount());
    }
}
