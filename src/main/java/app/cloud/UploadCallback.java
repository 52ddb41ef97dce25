/*
 * Shares one class among view bindings and a sync completion callback, with kind deciding which
 * fields matter. The view constructors store layouts in primary, secondary and owner for getRoot,
 * while the three-argument constructor (kind 0) keeps the CloudSyncManager, a Context and an
 * ActionCallback. On success it clears six item types, imports every preset deleted for a reason
 * other than None or Duplicate, clears again if any import changed data, and then reports success
 * to the ActionCallback.
 */
package app.cloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;


import java.util.Iterator;
import java.util.List;

import app.common.ItemType;
import app.common.TypedCallback;
import app.ui.ActionBarItem;
import androidx.viewbinding.ViewBinding;

import app.common.ActionCallback;

public final class UploadCallback implements TypedCallback, ViewBinding {

    public final int kind;

    public Object owner;

    public Object primary;

    public Object secondary;

    public UploadCallback() {
        this.kind = 6;
    }

    @Override
    public View getRoot() {
        // Kinds 1 and 3 are rooted in a LinearLayout and kind 2 in a MaterialCardView; any other
        // kind is cast to RelativeLayout.
        switch (this.kind) {
            case 1:
                return (LinearLayout) this.primary;
            case 2:
                return (MaterialCardView) this.primary;
            case 3:
                return (LinearLayout) this.primary;
            default:
                return (RelativeLayout) this.primary;
        }
    }

    @Override
    public void onCancelled() {
        ((ActionCallback) this.secondary).onCancelled();
    }

    @Override
    public void onError(Exception e) {
        ((ActionCallback) this.secondary).onError(e.getMessage());
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        ItemType[] types = ItemType.all();
        // The callback methods rely on the kind 0 layout: primary must be the Context and
        // secondary the ActionCallback.
        Context context = (Context) this.primary;
        // Assumes ItemType.all() returns at least six types; only the first six are cleared.
        for (int i = 0; i < 6; i++) {
            CloudSyncManager.clearType(context, types[i]);
        }
        Iterator it = list.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            Preset preset = (Preset) it.next();
            Preset.DeleteReason reason = preset.deleted;
            // The boolean passed to importPreset after the name is true only for MakeLocal; every
            // other qualifying reason passes false.
            if (reason != Preset.DeleteReason.None && reason != Preset.DeleteReason.Duplicate) {
                // changed becomes true once any import returns true and then stays true, since
                // later false results are ORed with it.
                if (CloudSyncManager.importPreset(context, preset.itemType, false, preset.name, false, reason == Preset.DeleteReason.MakeLocal, null) || changed) {
                    changed = true;
                }
            }
        }
        // Imports changed local data, so the cleared types are cleared again.
        if (changed) {
            for (int i = 0; i < 6; i++) {
                CloudSyncManager.clearType(context, types[i]);
            }
        }
        ((ActionCallback) this.secondary).onSuccess();
    }

    public UploadCallback(ViewGroup viewGroup, ViewGroup viewGroup2, View view, int kind) {
        this.kind = kind;
        this.primary = viewGroup;
        this.secondary = viewGroup2;
        this.owner = view;
        this.host = viewGroup;
        this.extra = viewGroup2;
    }

    /** The root and the content container of a kind 1 sheet, as the rounded-rectangle sheet names them. */
    public Object host;
    public Object extra;


    public UploadCallback(RelativeLayout relativeLayout, MaterialButton materialButton, TextView textView, CircleOutlineImageView circleOutlineImageView) {
        this.kind = 4;
        this.primary = relativeLayout;
        this.secondary = textView;
        this.owner = circleOutlineImageView;
    }

    public UploadCallback(LinearLayout linearLayout, LinearLayout linearLayout2, ActionBarItem actionBarItem, LinearLayout linearLayout3, ActionBarItem actionBarItem2) {
        this.kind = 3;
        this.primary = linearLayout;
        this.secondary = linearLayout2;
        this.owner = linearLayout3;
    }

    public UploadCallback(CloudSyncManager cloudSyncManager, Context context, ActionCallback loaderCallback) {
        this.kind = 0;
        this.owner = cloudSyncManager;
        this.primary = context;
        this.secondary = loaderCallback;
    }
}
