package com.mitazo.wristwear.pujieblack.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mitazo.wristwear.pujieblack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.easing.ui.ColorPickerFragment;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.shape.ElementListCodec;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.WatchFaceDocument;
import app.stepper.ColorClickListener;
import app.stepper.PartSelectClickListener;
import app.ui.editor.ColorPanelHolder;
import watchface.settings.WatchSetting;

/** The colour, slider and part rows of the element pages, and a part's element menu, write the face's prefs. */
@RunWith(RobolectricTestRunner.class)
public class ElementRowsTest {
    @Before
    public void freshPrefs() {
        CustomizerTestSupport.freshPrefs();
    }

    private static void rows(View view, List<View> colours, List<View> sliders, List<View> parts) {
        if (view.isShown()) {
            View.OnClickListener click = shadowOf(view).getOnClickListener();
            if (click instanceof ColorClickListener) colours.add(view);
            if (click instanceof PartSelectClickListener) parts.add(view);
            if (view.getId() == R.id.increment) sliders.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows(((ViewGroup) view).getChildAt(i), colours, sliders, parts);
        }
    }

    private static ColorPickerFragment picker(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ColorPickerFragment) return (ColorPickerFragment) f;
            ColorPickerFragment inner = f.isAdded() ? picker(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourSliderAndPartRowsAndThePartMenuWriteTheFacesPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class).setup().get();
        idle();
        CustomizerFragment fragment = customizer.getCustomizerFragment();
        app.pages.SettingsPageAdapter pages = fragment.getPagerAdapter();
        SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false);
        int colours = 0, sliders = 0, parts = 0;
        for (int i = 0; i < pages.pages.length; i++) {
            fragment.binding.tabs.getTabAt(i).select();
            idle();
            List<View> colourRows = new ArrayList<>(), sliderRows = new ArrayList<>(), partRows = new ArrayList<>();
            rows(fragment.getChildFragmentManager().findFragmentByTag("f" + pages.getItemId(i)).getView(), colourRows, sliderRows, partRows);

            for (View chip : colourRows) {
                // A colour chip opens the picker; the picked colour is stored.
                chip.performClick();
                idle();
                ColorPickerFragment picker = picker(customizer.getSupportFragmentManager());
                assertNotNull(pages.pages[i] + " colour " + colours, picker);
                int picked = 0xFF102030 + colours;
                picker.pick(picked);
                idle();
                assertTrue(pages.pages[i] + " colour " + colours, face.getAll().containsValue(picked));
                // The page's rows are shown again with the new colour; the pager stays on the page.
                assertEquals(i, fragment.binding.viewPager.getCurrentItem());
                colours++;
            }
            for (View increase : sliderRows) {
                // One press on the slider's + steps its value, stored as an int.
                Map<String, ?> before = new HashMap<>(face.getAll());
                long now = SystemClock.uptimeMillis();
                increase.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
                increase.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 0, 0, 0));
                idle();
                assertNotEquals(pages.pages[i] + " slider " + sliders, before, face.getAll());
                sliders++;
            }
            for (View menu : partRows) {
                // The part's menu: "Reset to default..." asks, then stores the flat default part.
                String key = ((PartSelectClickListener) shadowOf(menu).getOnClickListener()).setting.toString();
                String before = face.getString(key, "");
                menu.performClick();
                idle();
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                ListView list = dialog.getListView();
                assertEquals(4, list.getAdapter().getCount());
                list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
                idle();
                assertFalse(dialog.isShowing());
                AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
                assertTrue(confirm.isShowing());
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                // A new flat part, all black, is stored in place of the row's part.
                String after = face.getString(key, "");
                assertNotEquals(pages.pages[i] + " part " + key, before, after);
                assertTrue(after, after.contains("Flat") && after.contains("\"FillShader\":{\"Mode\":\"Solid\",\"Color\":-16777216"));
                parts++;
            }
        }
        assertTrue(colours > 0);
        assertTrue(sliders > 0);
        assertTrue(parts > 0);
    }

    /** The names of the elements the face's settings store in a list (LiveText: interactive, LiveTextDimmed: ambient). */
    private static List<String> stored(SharedPreferences face, WatchSetting list) throws Exception {
        List<String> names = new ArrayList<>();
        String text = PrefsUtil.getString(face, list);
        if (text != null) {
            for (ElementSelection element : ElementListCodec.parse(text).elements) names.add(element.getDefinition().shapeCollection.collectionName);
        }
        return names;
    }

    /** Opens the list menu of a row of the element page through its more button, and taps one of its items. */
    private static void chooseFromMenu(MainFragment page, int row, int item) {
        idle();
        ColorPanelHolder holder = (ColorPanelHolder) page.binding.elementList.findViewHolderForAdapterPosition(row);
        holder.binding.moreButton.performClick();
        idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView list = menu.getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) labels.add(((app.preview.ItemListAdapter.Item) list.getAdapter().getItem(i)).text);
        assertEquals(List.of("Convert to custom element", "Duplicate", "Copy to ambient", "Rename...", "Remove..."), labels);
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
        assertFalse(menu.isShowing());
    }

    /** An element list's menu: Duplicate, Copy to ambient, Rename and Remove change the face's stored lists and the page's rows. */
    @Test
    public void anAddedElementsMenuDuplicatesCopiesToAmbientAndRemovesItInTheFacesLists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CustomizerFragment fragment = CustomizerTestSupport.openOnPhone();
        SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false);
        // A digital clock added to the interactive list, as the customizer adds a part.
        WatchFaceDocument clock = new WatchFaceDocument("Clock");
        clock.watchPart = ElementType2.DigitalClock;
        fragment.presetLoader.addItem(ItemStore.DisplayMode.Interactive, new ElementSelection(clock), false);
        MainFragment page = CustomizerTestSupport.interactivePage(fragment);
        assertEquals(List.of("Clock"), stored(face, WatchSetting.LiveText));

        chooseFromMenu(page, 0, 1); // Duplicate
        assertEquals(List.of("Clock", "Clock"), stored(face, WatchSetting.LiveText));
        assertEquals(2, page.binding.elementList.getAdapter().getItemCount());

        chooseFromMenu(page, 0, 2); // Copy to ambient
        assertEquals(List.of("Clock"), stored(face, WatchSetting.LiveTextDimmed));

        chooseFromMenu(page, 0, 3); // Rename..., to "Morning": stored, and the row shows it
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.text_input)).setText("Morning");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("Morning", "Clock"), stored(face, WatchSetting.LiveText));
        assertEquals("Morning", ((ColorPanelHolder) page.binding.elementList.findViewHolderForAdapterPosition(0)).binding.labelText.getText().toString());

        chooseFromMenu(page, 0, 4); // Remove..., then Yes
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("Clock"), stored(face, WatchSetting.LiveText));
        assertEquals(1, page.binding.elementList.getAdapter().getItemCount());
        assertEquals(List.of("Clock"), stored(face, WatchSetting.LiveTextDimmed));
    }

    /** An element's adjustments: its tune button opens the panel of its placement rows, a step is stored, collapse closes it. */
    @Test
    public void anElementsTuneButtonOpensItsPlacementRowsWhichWriteTheFacesList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CustomizerFragment fragment = CustomizerTestSupport.openOnPhone();
        SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false);
        WatchFaceDocument hand = new WatchFaceDocument("Hand");
        hand.watchPart = ElementType2.WatchHand;
        fragment.presetLoader.addItem(ItemStore.DisplayMode.Interactive, new ElementSelection(hand), false);
        MainFragment page = CustomizerTestSupport.interactivePage(fragment);
        // As the page layout's android:enabled="false" leaves it on a device: the panel is closed.
        page.binding.panelScrollView.setEnabled(false);

        ColorPanelHolder holder = (ColorPanelHolder) page.binding.elementList.findViewHolderForAdapterPosition(0);
        holder.binding.tuneButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(page.binding.panelScrollView.isShown());
        View increase = page.binding.panelScrollView.findViewById(R.id.increment);
        long now = SystemClock.uptimeMillis();
        increase.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        increase.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertTrue(ElementListCodec.parse(PrefsUtil.getString(face, WatchSetting.LiveText)).elements.get(0).settings.scaleX > 1f);

        page.binding.panelScrollView.findViewById(R.id.btn_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(page.binding.panelScrollView.isShown());
        assertFalse(holder.expanded);
    }

    /** A complication element's data button: the sheet lists its provider's preview states and the picked one becomes the element's. */
    @Test
    public void aComplicationsDataButtonListsItsPreviewStatesAndTakesThePickedOne() throws Exception {
        CustomizerFragment fragment = CustomizerTestSupport.openOnPhone();
        WatchFaceDocument complication = new WatchFaceDocument("Steps");
        complication.watchPart = ElementType2.Complication;
        complication.complicationType = app.complications.ComplicationType.ShortText;
        fragment.presetLoader.addItem(ItemStore.DisplayMode.Interactive, new ElementSelection(complication), false);
        MainFragment page = CustomizerTestSupport.interactivePage(fragment);
        ColorPanelHolder holder = (ColorPanelHolder) page.binding.elementList.findViewHolderForAdapterPosition(0);

        holder.binding.typeButton.performClick();
        idle();
        app.easing.ui.ItemListFragment sheet = null;
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof app.easing.ui.ItemListFragment) sheet = (app.easing.ui.ItemListFragment) f;
        }
        assertNotNull(sheet);
        androidx.recyclerview.widget.RecyclerView list = sheet.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        assertEquals(app.complication.ShortTextProvider.INSTANCE.getPreviewOptions().length, list.getAdapter().getItemCount());
        list.getChildAt(2).performClick();
        idle();
        assertEquals(2, holder.elementModel.getComplication().getDataType().get());
    }
}
