package com.mitazo.wristwear.pujieblack.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.async.CachedDocumentFile;
import app.cloud.CloudDatabase;
import app.cloud.SyncState;
import app.common.ItemType;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import app.preset.PresetItem;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;
import app.shape.ElementType2;
import app.shape.UndoHistory;
import app.shape.WatchFaceDocument;
import app.ui2.WatchPartHolder;

import com.google.firebase.auth.FirebaseAuth;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujieblack.tasker.EditPresetActivity;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import documents.FolderDocumentsProvider;
import documents.LibraryTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
    private Context context;
    private File folder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        folder = LibraryTestSupport.freshLibrary(context);
        FirebaseAuth.getInstance().signOut();
        com.google.firebase.firestore.FirebaseFirestore.getInstance().clearPersistence();
    }

    /** The library loads on AsyncTask's serial executor and hands back to the main looper: run both until quiet. */
    @After
    public void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        LibraryTestSupport.drain();
    }

    private LibraryActivity start(String kind) throws InterruptedException {
        Intent intent = new Intent(context, LibraryActivity.class).putExtra("LibraryType", kind);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private void savePreset(String name, boolean widget) throws Exception {
        CachedDocumentFile file = PresetManager.getPresetFile(name, widget, true);
        try (OutputStream out = file.openOutputStream()) {
            out.write(ImageCodec.serialize(context, new HashMap<String, Object>(), false).getBytes());
        }
    }

    private static LibraryFragment page(LibraryActivity activity, int position) {
        return (LibraryFragment) activity.pagerAdapter.getFragment(position);
    }

    private static ArrayList<String> names(LibraryFragment page) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : page.adapter.items) {
            names.add(((PresetItem) item).name);
        }
        return names;
    }

    @Test
    public void theFaceLibraryListsOwnStockAndWidgetFacesWithSearchAndSort() throws Exception {
        savePreset("Blue Night", false);
        savePreset("red day", false);
        savePreset("Wrist", true);
        PrefsProvider.INSTANCE.getUsageFreqPrefs(context).edit().putLong("Blue Night", 10L).putLong("red day", 50L).commit();
        PrefsProvider.INSTANCE.getUiPrefs(context).edit().putString("WatchFaceSorting", "ByName").commit();
        LibraryActivity activity = start("LocalLibrary");

        assertEquals(3, activity.ui.binding.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, activity.ui.binding.viewPager.getVisibility());
        assertEquals(Arrays.asList("Blue Night", "red day"), names(page(activity, 0)));
        assertTrue(page(activity, 1).adapter.getItemCount() > 0);
        assertTrue(((PresetManager.StoredPreset) page(activity, 1).adapter.items.get(0)).builtIn);
        assertEquals(Arrays.asList("Wrist"), names(page(activity, 2)));
        RecyclerView list = page(activity, 0).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Blue Night", ((TextView) list.getChildAt(0).findViewById(R.id.grid_text)).getText().toString());
        settle();
        app.ui2.WatchFaceHolder card = (app.ui2.WatchFaceHolder) list.findViewHolderForAdapterPosition(0);
        assertNotNull(card.regularPreview.previewBitmap);
        assertEquals(View.VISIBLE, card.regularPreview.getStaticWatchView().getVisibility());

        // Search, from the toolbar's menu: every word, any case.
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setQuery("NIGHT blue", false);
        settle();
        assertEquals(Arrays.asList("Blue Night"), names(page(activity, 0)));
        search.setQuery("", false);
        settle();

        // Sort, from the toolbar's menu: the choice orders the lists (last used: most recent first).
        activity.onOptionsItemSelected(menu.findItem(R.id.action_sort));
        android.widget.ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        settle();
        assertEquals(Arrays.asList("red day", "Blue Night"), names(page(activity, 0)));
    }

    @Test
    public void thePartLibraryShowsOwnPartsAndTheirCloudRecord() throws Exception {
        LibraryActivity activity = startWithSky();

        assertEquals(5, activity.ui.binding.tabLayout.getTabCount());
        LibraryFragment backgrounds = page(activity, 1);
        assertEquals(LibraryFragment.LibraryType.Backgrounds, backgrounds.type);
        assertEquals(Arrays.asList("Sky"), names(backgrounds));
        RecyclerView list = backgrounds.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        WatchPartHolder holder = (WatchPartHolder) list.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        assertEquals(View.VISIBLE, holder.cloudSynced.getVisibility());
    }

    private LibraryActivity startWithSky() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("library" + System.nanoTime() + "@example.org", "secret1");
        WatchFaceDocument sky = new WatchFaceDocument("Sky");
        sky.watchPart = ElementType2.Background;
        WatchPartLibrary.getInstance(context, ElementType2.Background, true, null).addToLibrary(new UndoHistory(sky), context, name -> { });
        CloudDatabase.updateItem(context, ItemType.Graphic, "Sky", new SyncState(1L, true));
        return start("ElementLibrary");
    }

    private static View row(LibraryFragment page) {
        RecyclerView list = page.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    @Test
    public void aPartRowOpensTheDesignerAndRenamesTheFileWithItsCloudRecord() throws Exception {
        LibraryActivity activity = startWithSky();
        LibraryFragment backgrounds = page(activity, 1);
        // The row's buttons, whose icon art is missing, say what they do.
        assertEquals("Design", ((TextView) row(backgrounds).findViewById(R.id.btn_edit)).getText().toString());

        row(backgrounds).findViewById(R.id.btn_edit).performClick();
        Intent design = shadowOf(activity).getNextStartedActivity();
        assertEquals(MitazoWatchPartDesigner.class.getName(), design.getComponent().getClassName());
        assertEquals("Sky", design.getStringExtra("WatchPartName"));
        assertEquals("Background", design.getStringExtra("WatchPartType"));

        row(backgrounds).findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_rename));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sky", ((TextView) dialog.findViewById(R.id.text_input)).getText().toString());
        ((TextView) dialog.findViewById(R.id.text_input)).setText("Cloud");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(new File(folder, "Backgrounds/Cloud.pwp").isFile());
        assertFalse(new File(folder, "Backgrounds/Sky.pwp").exists());
        assertEquals(Arrays.asList("Cloud"), names(backgrounds));
        SyncState record = CloudDatabase.getItemState(context, ItemType.Graphic, "Cloud");
        assertNotNull(record);
        assertTrue(record.changedTime > 1L);
        assertNull(CloudDatabase.getItemState(context, ItemType.Graphic, "Sky"));
    }

    /**
     * The designer saves on finish (its autosaves on AsyncTask's serial executor may still rewrite the file);
     * its result makes the library rescan, and the row's preview, loaded on that same executor, shows the edit.
     */
    @Test
    public void aPartEditedInTheDesignerIsShownWhenTheDesignerReturns() throws Exception {
        LibraryActivity activity = startWithSky();
        LibraryFragment backgrounds = page(activity, 1);
        row(backgrounds);
        settle();
        WatchPartHolder holder = (WatchPartHolder) backgrounds.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(0, holder.shapeView.shapeCollection.shapeCollection.shapes.size());

        row(backgrounds).findViewById(R.id.btn_edit).performClick();
        ShadowActivity.IntentForResult design = shadowOf(activity).getNextStartedActivityForResult();
        MitazoWatchPartDesigner designer = Robolectric.buildActivity(MitazoWatchPartDesigner.class, design.intent).setup().get();
        settle();
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        designer.finish();
        shadowOf(activity).receiveResult(design.intent, shadowOf(designer).getResultCode(), shadowOf(designer).getResultIntent());
        settle();

        row(backgrounds);
        holder = (WatchPartHolder) backgrounds.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Sky", holder.state.name);
        assertEquals(1, holder.shapeView.shapeCollection.shapeCollection.shapes.size());
    }

    @Test
    public void aSharedPartIsUploadedAsAShareRecord() throws Exception {
        LibraryActivity activity = startWithSky();

        row(page(activity, 1)).findViewById(R.id.btn_share).performClick();
        settle();

        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> shared =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("backgrounds").get();
        settle();
        assertEquals(1, shared.getResult().size());
        String code = (String) shared.getResult().getDocuments().get(0).get("data");
        assertTrue(code != null && code.length() > 0);
    }

    @Test
    public void theAddButtonNamesANewPartOfThePageAndOpensTheDesigner() throws Exception {
        LibraryActivity activity = start("ElementLibrary");
        activity.ui.binding.viewPager.setCurrentItem(1, false);
        settle();

        activity.ui.binding.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Graphic 1", ((TextView) dialog.findViewById(R.id.text_input)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        Intent design = shadowOf(activity).getNextStartedActivity();
        assertEquals(MitazoWatchPartDesigner.class.getName(), design.getComponent().getClassName());
        assertEquals("Graphic 1", design.getStringExtra("WatchPartName"));
        assertEquals("Background", design.getStringExtra("WatchPartType"));
    }

    /** Forgets the picked folder, as before any was chosen; returns its tree Uri. */
    private String forgetFolder() {
        String main = context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).getString("MainDirectory", null);
        context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).edit().remove("MainDirectory").commit();
        PresetManager.instance = null;
        return main;
    }

    @Test
    public void withoutAFolderTheLibrarysBrowseAsksForItThenListsItsFace() throws Exception {
        savePreset("Rain", false);
        String main = forgetFolder();
        CustomizerTestSupport.freshPrefs();
        MitazoCustomizer customizer = CustomizerTestSupport.openFromStart();
        LibraryActivity activity = fromTheDrawer(customizer);
        LibraryFragment own = page(activity, 0);
        assertEquals(0, own.adapter.getItemCount());
        assertEquals(View.GONE, page(activity, 1).browseButton.getVisibility());

        // Refused: nothing changes.
        own.browseButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(0, own.adapter.getItemCount());
        assertEquals("Browse", ((TextView) own.browseButton).getText().toString());
        assertEquals(View.VISIBLE, own.browseButton.getVisibility());

        own.browseButton.performClick();
        asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(main)));
        settle();
        assertEquals(View.GONE, own.browseButton.getVisibility());
        assertEquals(Arrays.asList("Rain"), names(own));
        assertEquals("Rain", chooseFirstInCustomizer(activity, own, customizer));
    }

    @Test
    public void withoutAFolderTheTaskerPickersBrowseAsksForItThenListsItsFace() throws Exception {
        savePreset("Rain", false);
        String main = forgetFolder();
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .setClassName(context, EditPresetActivity.class.getName());
        EditPresetActivity picker = Robolectric.buildActivity(EditPresetActivity.class, edit).setup().get();
        settle();
        LibraryFragment own = (LibraryFragment) picker.presetStore.getFragment(0);

        own.browseButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(main)));
        settle();

        assertEquals(View.GONE, own.browseButton.getVisibility());
        assertEquals(Arrays.asList("Rain"), names(own));
        row(own).findViewById(R.id.btn_choose).performClick();
        assertTrue(shadowOf(picker).getResultIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE").toString().contains("Rain"));
    }

    /** Chooses the page's first face; the library's answer goes back to the customizer, which selects it. */
    private String chooseFirstInCustomizer(LibraryActivity library, LibraryFragment page, MitazoCustomizer customizer) throws InterruptedException {
        row(page).findViewById(R.id.btn_choose).performClick();
        shadowOf(customizer).receiveResult(library.getIntent(), shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        settle();
        return PrefsProvider.INSTANCE.getUiPrefs(customizer).getString("UISettings_SelectedPreset", null);
    }

    /** The customizer's drawer opens the face library for a pick. */
    private LibraryActivity fromTheDrawer(MitazoCustomizer customizer) throws InterruptedException {
        CustomizerTestSupport.chooseInDrawer(customizer, R.id.action_presets);
        Intent asked = CustomizerTestSupport.nextStarted(customizer, LibraryActivity.class);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, asked).setup().get();
        shadowOf(activity).setCallingActivity(new ComponentName(customizer, MitazoCustomizer.class));
        settle();
        return activity;
    }

    @Test
    public void aSavedFaceIsListedEachTimeTheDrawerOpensTheLibraryAndOpensInTheCustomizer() throws Exception {
        savePreset("Rain", false);
        CustomizerTestSupport.freshPrefs();
        MitazoCustomizer customizer = CustomizerTestSupport.openFromStart();
        LibraryActivity first = fromTheDrawer(customizer);
        assertEquals(Arrays.asList("Rain"), names(page(first, 0)));
        first.finish();
        shadowOf(customizer).receiveResult(first.getIntent(), Activity.RESULT_CANCELED, null);

        LibraryActivity again = fromTheDrawer(customizer);
        assertEquals(Arrays.asList("Rain"), names(page(again, 0)));
        assertEquals("Rain", chooseFirstInCustomizer(again, page(again, 0), customizer));
    }

    @Test
    public void aSharedFaceIsUploadedWithItsFile() throws Exception {
        savePreset("Rain", false);
        LibraryActivity activity = start("LocalLibrary");

        row(page(activity, 0)).findViewById(R.id.btn_share).performClick();
        settle();

        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> shared =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("presets").get();
        settle();
        assertEquals(1, shared.getResult().size());
        assertEquals(PresetManager.getPresetFile("Rain", false, false).readText(), shared.getResult().getDocuments().get(0).get("data"));
    }

    @Test
    public void browsingWithFolderAccessListsTheFolder() throws Exception {
        savePreset("Rain", false);
        SharedPreferences directory = context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE);
        String main = directory.getString("MainDirectory", null);
        directory.edit().remove("MainDirectory").commit();
        PresetManager.instance = null;
        LibraryActivity activity = start("LocalLibrary");
        assertEquals(0, page(activity, 0).adapter.getItemCount());
        // Meanwhile the folder was picked on another screen.
        directory.edit().putString("MainDirectory", main).commit();

        activity.onBrowseRequested();
        settle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("Rain"), names(page(activity, 0)));
    }

    @Test
    public void aFolderWithoutLumoraInItsNameIsRefusedWithATryAgain() throws Exception {
        context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).edit().remove("MainDirectory").commit();
        LibraryActivity activity = start("LocalLibrary");
        Uri pictures = FolderDocumentsProvider.install(context, new File(context.getCacheDir(), "Pictures"));

        activity.onBrowseRequested();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(pictures));
        settle();

        assertNull(context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).getString("MainDirectory", null));
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(wrong.isShowing());
        wrong.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aFaceChosenForTheCallerIsReturnedByName() throws Exception {
        LibraryActivity activity = start("LocalLibrary");
        shadowOf(activity).setCallingActivity(new ComponentName(activity, LibraryActivity.class));
        PresetManager.StoredPreset preset = new PresetManager.StoredPreset();
        preset.name = "Rain";
        preset.widget = true;

        activity.onItemChosen(preset, new ImageView(activity));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Rain", result.getStringExtra("LIBRARY_RESULT_PRESET_NAME"));
        assertTrue(result.getBooleanExtra("LIBRARY_RESULT_IS_WIDGET", false));
        // Finishing waits for the shared element, so the return transition can play.
        assertFalse(activity.isFinishing());
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFaceChosenWithoutACallerOpensTheCustomizer() throws Exception {
        savePreset("Rain", false);
        LibraryActivity activity = start("LocalLibrary");
        RecyclerView list = page(activity, 0).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(0).findViewById(R.id.btn_choose).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MitazoCustomizer.class.getName(), started.getComponent().getClassName());
        assertEquals("Rain", started.getStringExtra("LIBRARY_RESULT_PRESET_NAME"));
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPartChosenForTheDesignerIsReturnedWithItsKind() throws Exception {
        LibraryActivity activity = start("ElementLibrary");
        WatchPartLibrary.LibraryPart part = new WatchPartLibrary.LibraryPart("Sky", ElementType2.Background, false, true, 0);

        activity.onItemSelected(part);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Sky", result.getStringExtra("WATCH_PART_NAME"));
        assertEquals(Boolean.FALSE, result.getExtras().get("WATCH_PART_IS_DEFAULT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSortChoiceIsStoredByNameForItsLibrary() throws Exception {
        LibraryActivity faces = start("LocalLibrary");
        faces.saveSortOrder(1);
        assertEquals("ByName", PrefsProvider.INSTANCE.getUiPrefs(faces).getString("WatchFaceSorting", null));

        LibraryActivity parts = start("ElementLibrary");
        parts.saveSortOrder(2);
        assertEquals("ByLastUsed", PrefsProvider.INSTANCE.getUiPrefs(parts).getString("WatchElementSorting", null));
    }
}
