/*
 * Asks a yes/no question on the watch. The text comes from the MESSAGE extra, and the OK and
 * Cancel buttons are handled by listeners given this activity. requestComplicationUpdate starts
 * the watch-face service with the update-active-complications action. The background turns black
 * in ambient mode and returns to the darker app colour when ambient mode ends.
 */
package com.mitazo.wristwear.pujieblack;

import android.support.wearable.activity.WearableActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import lib.wear.base.ui.OkClickListener;
import lib.wear.base.ui.CancelClickListener;

public class ConfirmationDialogActivity extends WearableActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.round_activity_confirmation_dialog);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String message = (String) extras.get("MESSAGE");
                // Without a MESSAGE extra, the layout's own question text stays.
                if (message != null) ((TextView) findViewById(R.id.tv_question)).setText(message);
            }
        }
        findViewById(R.id.btn_ok).setOnClickListener(new OkClickListener(this, this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this, this));
    }
    public final void requestComplicationUpdate() {
        Intent intent = new Intent(this, MitazoWatchFaceService.class);
        intent.setAction("ACTION_UPDATE_ACTIVE_COMPLICATIONS");
        this.startService(intent);
    }
    /**
     * Static forwarder so code outside the activity can ask the watch face to refresh its
     * complications.
     */
    public static void updateComplications(ConfirmationDialogActivity activity) {
        activity.requestComplicationUpdate();
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        findViewById(R.id.main).setBackgroundColor(Color.BLACK);
    }
    @Override
    public void onExitAmbient() {
        super.onExitAmbient();
        findViewById(R.id.main).setBackgroundColor(getResources().getColor(R.color.app_color_darker));
    }
}
