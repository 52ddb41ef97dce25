package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.documentfile.provider.DocumentFile;
import documents.FolderDocumentsProvider;

@RunWith(RobolectricTestRunner.class)
public class CachedDocumentFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pathsAreCreatedFolderByFolderAndFilesReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.init(context);
        File library = folder.newFolder("Mitazo");
        Uri tree = FolderDocumentsProvider.install(context, library);
        CachedDocumentFile root = new CachedDocumentFile(DocumentFile.fromTreeUri(context, tree));

        assertNull(root.findPath("Fonts/fav-fonts.pjj", false, false));
        CachedDocumentFile file = root.findPath("Fonts/fav-fonts.pjj", true, false);
        assertTrue(new File(library, "Fonts/fav-fonts.pjj").exists());
        try (OutputStream out = file.openOutputStream()) {
            out.write("[\"Roboto\"]".getBytes(StandardCharsets.UTF_8));
        }
        file.reset();
        assertEquals("[\"Roboto\"]", file.readText());
        assertEquals("[\"Roboto\"]", new String(Files.readAllBytes(new File(library, "Fonts/fav-fonts.pjj").toPath()), StandardCharsets.UTF_8));

        // A folder found once is answered from the cache whatever the case of its name.
        assertSame(root.getChild("Fonts", false), root.getChild("fonts", false));
    }
}
