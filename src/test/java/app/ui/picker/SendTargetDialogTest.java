package app.ui.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.mitazo.wristwear.pujieblack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.async.WearSyncManager;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;

/**
 * Picking the send target: the dialog probes the connected watch; once the watch answers, the
 * connected-watch button sends the design's share code to the watch program.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTargetDialogTest {
    /** A context of the watch program: the stand-in tells the two programs apart by class name. */
    static final class WatchContext extends ContextWrapper {
        WatchContext(Context base) {
            super(base);
        }
    }

    private void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private AppCompatActivity activity;
    private Dialog dialog;
    private final boolean[] sent = {false};

    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        WearSyncManager.instance = null;
    }

    /** Opens the dialog: it probes the connected watch, whose watch program answers. */
    private void openWhileTheWatchAnswers(String shareCode) throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogHelper.showSendTargetDialog(activity, activity.getWindow().getDecorView(), shareCode, () -> sent[0] = true);
        dialog = ShadowDialog.getLatestDialog();
        View progress = dialog.findViewById(R.id.connection_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        settle(() -> progress.getVisibility() != View.VISIBLE);
    }

    /** The share code the watch program finds in the phone's settings item. */
    private byte[] receivedShareCode(String shareCode) throws Exception {
        byte[][] received = {null};
        settle(() -> {
            for (DataItem item : Wearable.getDataClient(new WatchContext(activity.getApplication()))
                    .getDataItems(android.net.Uri.parse("wear://*/pjb-settings")).getResult()) {
                Asset asset = DataMapItem.fromDataItem(item).getDataMap().getAsset("ShareCodeKey");
                if (asset != null) {
                    try {
                        byte[] bytes = Wearable.getDataClient(activity).getFdForAsset(asset).getResult().getInputStream().readAllBytes();
                        if (java.util.Arrays.equals(bytes, ImageCodec.toBytes(shareCode))) {
                            received[0] = bytes;
                        }
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return received[0] != null;
        });
        return received[0];
    }

    @Test
    public void connectedWatchAnswersAndTheDesignIsSentToIt() throws Exception {
        String shareCode = "share-code-" + System.nanoTime();
        openWhileTheWatchAnswers(shareCode);
        assertEquals(View.GONE, dialog.findViewById(R.id.error_layout).getVisibility());

        dialog.findViewById(R.id.btn_connected_watch).performClick();

        assertArrayEquals(ImageCodec.toBytes(shareCode), receivedShareCode(shareCode));
        assertTrue(sent[0]);
    }

    @Test
    public void layoutWithoutViewInitializerIsShown() {
        app.dialog.CustomViewDialogBuilder builder = new app.dialog.CustomViewDialogBuilder();
        builder.layoutResId = R.layout.dialog_send_target;
        Dialog shown = builder.show2(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        assertTrue(shown.findViewById(R.id.btn_connected_watch) != null);
    }
}
