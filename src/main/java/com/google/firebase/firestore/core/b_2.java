package com.google.firebase.firestore.core;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.HashMap;

import app.async.RendererPool;
import app.cloud.Preset;
import app.cloud.PreviewRenderer;
import app.cloud.actions.ResultHandler;
import app.common.ItemType;
import app.dialog.ProgressDialogBuilder;
import app.forecast.ImageCodec;
import app.forecast.WatchFaceDrawer;
import app.messages.MessageUtils;
import app.util.DateUtils;

/**
 * App runnable filed under this name (ShareResultCallback runs it off the UI thread). Kind 1: the
 * share link of a public cloud item: the library link the customizer opens (lib/&lt;type&gt;/&lt;pub-id&gt;,
 * MitazoCustomizer.openUri looks the item up by its pub-id) goes, as a QR code, on a share card with the item's name and author; then the progress dialog
 * closes and ResultHandler puts the link on the clipboard and shares the card.
 */
public final class b_2 implements Runnable {
    public final ItemType itemType;
    public final Preset preset;
    public final ScreenMetrics activity;
    public final ProgressDialogBuilder dialog;
    public final LinearLayout layout;
    public final int kind;

    public b_2(ItemType itemType, Preset preset, ScreenMetrics activity, ProgressDialogBuilder dialog, LinearLayout layout, int kind) {
        this.itemType = itemType;
        this.preset = preset;
        this.activity = activity;
        this.dialog = dialog;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void run() {
        final String link = "https://library.example/lib/" + itemType.getUrlSegment() + "/" + preset.cloudId;
        Bitmap card = null;
        WatchFaceDrawer drawer = RendererPool.acquire(activity);
        try {
            DocumentSnapshot author = Tasks.await(FirebaseFirestore.getInstance().collection("users").document(preset.uuid).get());
            // A preset's downloaded file holds its face; watch parts are drawn on the drawer as it is.
            if (itemType == ItemType.Preset && preset.sync != null) {
                HashMap settings = ImageCodec.decode(null, preset.sync.readText(), true);
                if (settings != null) {
                    drawer.applySettings(activity, settings);
                }
            }
            card = PreviewRenderer.drawPreviewBitmap(activity, drawer, DateUtils.getDisplayConfig(activity), preset.name2,
                    "by " + author.getString("username"), link, 0xff000000, 0xffffffff, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RendererPool.release(drawer);
        }
        final Bitmap bitmap = card;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismissDialog();
                if (bitmap != null) {
                    new ResultHandler(activity, link, preset, layout, 2).onResult(bitmap);
                } else {
                    MessageUtils.showMessage(layout, "Failed creating the share link, please try again", null, null);
                }
            }
        });
    }
}
