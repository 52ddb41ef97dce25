package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.backup.ExportBackupTask;
import app.forecast.FileUtils;
import app.onboarding.DispatchingCallback;
import app.preset.PresetItem;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;
import app.shape.ElementType2;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.settings.SettingsActivity;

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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings › Backup & restore: "Create backup" zips the library folders into the document the picker
 * gives; "Restore backup" copies a picked backup into the library folder (duplicates replaced, skipped
 * or kept as answered; nothing written outside the folder) and the libraries reload.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupSettingsScreenTest {
    private Context context;
    private File folder;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        folder = LibraryTestSupport.freshLibrary(context);
    }

    /** Backups are written and read on AsyncTask's serial executor and handed back on the main looper: run both until quiet. */
    @After
    public void settle() throws InterruptedException {
        LibraryTestSupport.drain();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View rowTitled(View view, String title) {
        if (view.hasOnClickListeners() && hasText(view, title)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowTitled(((ViewGroup) view).getChildAt(i), title);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** Opens Settings, then its "Backup & restore" page, and taps the row titled so. */
    private ShadowActivity.IntentForResult tapBackupRow(String title) {
        if (activity == null) {
            activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            rowTitled(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView(), "Backup & restore").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof BackupSettingsScreen);
        rowTitled(page, title).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** "Create backup": the picker asks for a new .pdb document; the one it returns receives the backup. */
    private File createBackup() throws InterruptedException {
        ShadowActivity.IntentForResult asked = tapBackupRow("Create backup");
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.getAction());
        String name = asked.intent.getStringExtra(Intent.EXTRA_TITLE);
        assertTrue(name, name.contains(" - Backup ") && name.endsWith(".pdb"));
        File backup = new File(context.getFilesDir(), name);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        settle();
        assertEquals("Backup finished", finishedTitle());
        return backup;
    }

    /** "Restore backup": the picker returns the backup document. */
    private void restore(File backup) throws InterruptedException {
        ShadowActivity.IntentForResult asked = tapBackupRow("Restore backup");
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        settle();
    }

    private void write(String path, String text) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(folder, path).toPath()), StandardCharsets.UTF_8);
    }

    /** A backup file as the app writes it (a zip, XOR-coded), holding the given name/text pairs. */
    private File backupOf(String... entries) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        File backup = new File(context.getFilesDir(), "made.pdb");
        try (FileOutputStream out = new FileOutputStream(backup)) {
            FileUtils.xorCopy(new ByteArrayInputStream(zip.toByteArray()), out);
        }
        return backup;
    }

    /** The title of the dialog shown last. */
    private static String finishedTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void aBackupOfTheLibraryIsCreatedAndRestoredAndTheLibrariesReload() throws Exception {
        write("Presets/Dusk.pjp", "dusk face");
        write("Widgets/Wrist.pjp", "wrist widget");
        write("Backgrounds/Sky.pwp", "sky part");
        File backup = createBackup();

        // The document holds the library folders as zip entries, in the app's XOR coding.
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        File decoded = new File(context.getFilesDir(), "decoded.zip");
        try (FileInputStream in = new FileInputStream(backup); FileOutputStream out = new FileOutputStream(decoded)) {
            FileUtils.xorCopy(in, out);
        }
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(decoded))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) names.add(entry.getName());
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Presets/Dusk.pjp", "Widgets/Wrist.pjp", "Backgrounds/Sky.pwp")));
        assertEquals(names.toString(), 3, names.size());

        // Restored into an emptied library: the files come back and the libraries list them again.
        assertTrue(new File(folder, "Presets/Dusk.pjp").delete());
        assertTrue(new File(folder, "Widgets/Wrist.pjp").delete());
        assertTrue(new File(folder, "Backgrounds/Sky.pwp").delete());
        WatchPartLibrary.instances.clear();
        assertTrue(PresetManager.getInstance(context, true, null).presets.isEmpty());
        assertTrue(WatchPartLibrary.getInstance(context, ElementType2.Background, true, null).ownParts.isEmpty());
        restore(backup);

        assertEquals("Import finished", finishedTitle());
        assertEquals("dusk face", read("Presets/Dusk.pjp"));
        assertEquals("wrist widget", read("Widgets/Wrist.pjp"));
        assertEquals("sky part", read("Backgrounds/Sky.pwp"));
        assertEquals("Dusk", ((PresetItem) PresetManager.getInstance(context, true, null).presets.get(0)).name);
        assertEquals("Sky", WatchPartLibrary.getInstance(context, ElementType2.Background, true, null).ownParts.get(0).name);
    }

    @Test
    public void withoutALibraryFolderTheBackupAsksForItFirst() throws Exception {
        write("Presets/Dusk.pjp", "dusk face");
        String main = context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).getString("MainDirectory", null);
        context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).edit().remove("MainDirectory").commit();

        ShadowActivity.IntentForResult asked = tapBackupRow("Create backup");
        File backup = new File(context.getFilesDir(), asked.intent.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        settle();
        ShadowActivity.IntentForResult folderAsked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, folderAsked.intent.getAction());
        assertEquals(0, backup.length());

        shadowOf(activity).receiveResult(folderAsked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(main)));
        settle();
        assertEquals("Backup finished", finishedTitle());
        assertTrue(backup.length() > 0);
    }

    private AlertDialog importDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void answer(String entryName, int button, boolean forAll) throws InterruptedException {
        AlertDialog dialog = importDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.duplicate_layout).getVisibility());
        assertEquals("Your library already contains a watch face with the name " + entryName + ". Do you want to replace it?",
                ((TextView) dialog.findViewById(R.id.duplicate_message)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkbox_do_for_all)).setChecked(forAll);
        dialog.findViewById(button).performClick();
        settle();
    }

    @Test
    public void eachDuplicateIsReplacedSkippedOrKeptAsAnswered() throws Exception {
        for (String name : new String[]{"A", "B", "C", "D"}) write("Presets/" + name + ".pjp", "old " + name);
        File backup = backupOf("Presets/A.pjp", "new A", "Presets/B.pjp", "new B", "Presets/C.pjp", "new C",
                "Presets/D.pjp", "new D", "Presets/E.pjp", "new E");
        restore(backup);

        answer("A.pjp", R.id.positive_button, false);   // Replace
        answer("B.pjp", R.id.negative_button, false);   // Skip
        answer("C.pjp", R.id.neutral_button, true);     // Keep both, for all later duplicates too

        assertEquals("Import finished", finishedTitle());
        assertEquals("new A", read("Presets/A.pjp"));
        assertEquals("old B", read("Presets/B.pjp"));
        assertEquals("old C", read("Presets/C.pjp"));
        assertEquals("new C", read("Presets/C (2).pjp"));
        assertEquals("old D", read("Presets/D.pjp"));
        assertEquals("new D", read("Presets/D (2).pjp"));
        assertEquals("new E", read("Presets/E.pjp"));
        assertFalse(new File(folder, "Presets/B (2).pjp").exists());
    }

    @Test
    public void entriesNamedOutsideTheLibraryFolderAreNotWritten() throws Exception {
        File backup = backupOf("../Outside.pjp", "escaped", "Presets/../../Up.pjp", "escaped",
                "/Rooted.pjp", "escaped", "Presets/Inside.pjp", "kept");
        restore(backup);

        assertEquals("Import finished", finishedTitle());
        assertEquals("kept", read("Presets/Inside.pjp"));
        assertFalse(new File(folder.getParentFile(), "Outside.pjp").exists());
        assertFalse(new File(folder.getParentFile(), "Up.pjp").exists());
        assertFalse(new File(folder, "Rooted.pjp").exists());
        assertFalse(new File("/Rooted.pjp").exists());
    }

    /** A backup to a path where a file already stands writes over that file. */
    @Test
    public void aBackupToAnExistingPathWritesOverTheFile() throws Exception {
        write("Presets/Dusk.pjp", "dusk face");
        File backup = new File(context.getFilesDir(), "old.pdb");
        Files.write(backup.toPath(), new byte[0]);
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        new ExportBackupTask(screen, new DispatchingCallback(11, screen, null)).execute(new Object[]{backup.getPath()});
        settle();
        assertTrue(backup.length() > 0);
    }
}
