package com.mitazo.wristwear.pujieblack.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.calendar.CloudPresetHelper;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A shared link opened in the customizer loads the shared face into the face's prefs. */
@RunWith(RobolectricTestRunner.class)
public class SharedLinkTest {
    @Before
    public void freshPrefs() {
        CustomizerTestSupport.freshPrefs();
    }

    private static String storeShared(Context context, String data) {
        return storeShared(context, data, CloudPresetHelper.PRESETS, -1);
    }

    private static String storeShared(Context context, String data, String collection, int type) {
        String[] id = new String[1];
        CloudPresetHelper.signIn(context, data, collection, type, new CloudPresetHelper.TokenCallback() {
            @Override public void onError(String message) { throw new AssertionError(message); }
            @Override public void onSuccess(String documentId) { id[0] = documentId; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(id[0]);
        return id[0];
    }

    private static void open(ActivityController<MitazoCustomizer> controller, String link) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The customizer's load and its sync to the watch end in this test, not in the next one's setup. */
    @After
    public void settleCustomizer() throws InterruptedException {
        CustomizerTestSupport.settle();
    }

    @Test
    public void sharedFaceLinkLoadsTheFaceIntoThePrefs() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> values = new HashMap<>();
        values.put("NotificationDotColor", 0xFF2244AA);
        String id = storeShared(context, ImageCodec.encodeSettings(context, values, true));

        ActivityController<MitazoCustomizer> controller = Robolectric.buildActivity(MitazoCustomizer.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        open(controller, "https://faces.example/share/scv3/" + id);

        assertEquals(0xFF2244AA, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false).getInt("NotificationDotColor", 0));
    }

    @Test
    public void unknownSharedFaceSaysSoAndKeepsThePrefs() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<MitazoCustomizer> controller = Robolectric.buildActivity(MitazoCustomizer.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false).edit().putInt("NotificationDotColor", 7).commit();
        open(controller, "https://faces.example/share/scv3/no-such-id");

        assertEquals("This shared code does not exist.", ShadowToast.getTextOfLatestToast());
        assertEquals(7, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false).getInt("NotificationDotColor", 0));
    }

    /** A link that holds no code the customizer knows closes its "Getting data" dialog and says so. */
    @Test
    public void linkWithoutAKnownCodeClosesTheWaitDialogAndSaysSo() {
        ActivityController<MitazoCustomizer> controller = Robolectric.buildActivity(MitazoCustomizer.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        open(controller, "https://faces.example/share/no-code-here");

        assertEquals("Wrong watch face code", ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharedPartLinkSavesThePartIntoTheLibraryAndOpensTheDesigner() {
        Context context = RuntimeEnvironment.getApplication();
        java.io.File folder = new java.io.File(context.getCacheDir(), "Lumora");
        documents.FolderDocumentsProvider.grantLibraryFolder(context, folder);
        app.preset.WatchPartLibrary.instances.clear();
        app.shape.WatchFaceDocument sky = new app.shape.WatchFaceDocument("Sky");
        sky.watchPart = app.shape.ElementType2.Background;
        String id = storeShared(context, sky.encode(0), app.shape.ElementTypes.getSlug(sky.watchPart), sky.watchPart.ordinal());

        ActivityController<MitazoCustomizer> controller = Robolectric.buildActivity(MitazoCustomizer.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(controller.get()).getNextStartedActivity();
        open(controller, "https://faces.example/share/" + app.shape.ElementTypes.getLocalizedKey(sky.watchPart, "3") + "/" + id);

        // "Would you like to save this background to your library?", then the name dialog.
        androidx.appcompat.app.AlertDialog save = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        save.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog name = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertNotSame(save, name);
        name.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        org.junit.Assert.assertTrue(new java.io.File(folder, app.shape.ElementTypes.getPluralTitle(sky.watchPart) + "/Sky.pwp").isFile());
        Intent designer = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(designer);
        assertEquals(com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner.class.getName(), designer.getComponent().getClassName());
    }
}
