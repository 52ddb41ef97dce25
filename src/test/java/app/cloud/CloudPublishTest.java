package app.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.async.CachedDocumentFile;
import app.common.BitmapCache;
import app.common.ItemType;
import app.common.TypedCallback;
import androidx.documentfile.provider.DocumentFile;
import documents.FolderDocumentsProvider;

/** Publishing a design: its previews and its file go to Storage, then its document is written. */
@RunWith(RobolectricTestRunner.class)
public class CloudPublishTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final Object[] outcome = new Object[1];

    @Before
    public void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
        AppContext.init(context);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] stored(String path) {
        byte[][] bytes = new byte[1][];
        FirebaseStorage.getInstance().getReference(path).getBytes(1 << 20).addOnSuccessListener(b -> bytes[0] = b);
        idle();
        return bytes[0];
    }

    @Test
    public void aPublishedDesignHasItsPreviewsFileAndDocument() throws Exception {
        Uri tree = FolderDocumentsProvider.install(context, folder.newFolder("Lumora"));
        File file = new File(folder.getRoot(), "Lumora/Sunny.pjp");
        Files.write(file.toPath(), "{\"face\":1}".getBytes(StandardCharsets.UTF_8));
        StateHolder holder = new StateHolder();
        holder.state = new CachedDocumentFile(DocumentFile.fromTreeUri(context, tree)).findPath("Sunny.pjp", false, false);

        Preset preset = new Preset();
        preset.name2 = "Sunny";
        preset.uuid = "u1";
        preset.likes = 4;
        preset.time = preset.lastUpdated = 1000L;
        DocumentReference document = FirebaseFirestore.getInstance().collection("presets").document();
        BitmapCache previews = new BitmapCache();
        previews.cache.put("front", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        TypedCallback done = new TypedCallback() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = result;
            }

            @Override
            public void onCancelled() {
                outcome[0] = "cancelled";
            }

            @Override
            public void onError(Exception error) {
                outcome[0] = error;
            }
        };
        CommentSaveCallback save = new CommentSaveCallback(CloudRepository.instance, "presets", preset, document, holder, done);
        CloudRepository.uploadItem(context, "presets", "u1", document.getId(), previews, save);
        idle();

        assertEquals(document.getId(), outcome[0]);
        String folderPath = "presets/u1/" + document.getId();
        assertTrue(stored(folderPath + "/front.png").length > 0);
        assertArrayEquals("{\"face\":1}".getBytes(StandardCharsets.UTF_8), stored(folderPath + "/content"));
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        document.get().addOnSuccessListener(d -> doc[0] = d);
        idle();
        Preset published = Preset.fromSnapshot(doc[0], ItemType.Preset);
        assertEquals("Sunny", published.name2);
        assertEquals("u1", published.uuid);
        assertEquals(0, published.likes);
        assertEquals(5, published.contentVersion);
    }
}
