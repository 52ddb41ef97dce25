/*
 * Hosts a premium-upgrade bottom sheet inside an activity. launch packs a message and a dialog
 * type into the intent and starts the activity through the caller's result launcher. onCreate
 * inflates the layout, builds the view binding, reads those extras back and shows a PremiumDialog
 * set up with the dialog type, the message and its result, host and dismiss listeners.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import app.billing.AnalyticsTracker;

import app.listeners.PremiumDialog;

import app.easing.ui.BaseBottomSheetDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.settings2.TaggedCallback;
import app.settings2.DismissHandler;

import app.customizer.callbacks.CustomizerCallback;
import app.customizer.callbacks.MenuChoiceHandler;

import app.ui.PremiumFeatureBinding;

import androidx.viewbinding.ViewBindings;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public class SubscribeActivity extends ScreenMetrics {
    public PremiumFeatureBinding binding;

    public static final int defaultValue = 0;
    /**
     * The dialog type travels as its enum name and is restored with valueOf in onCreate. When
     * resultCallback is null, the launcher's default callback receives the result.
     */
    public static void launch(ScreenMetrics screen, AnalyticsTracker.DialogType dialogType, String message, MenuChoiceHandler resultCallback) {
        Intent intent = new Intent(screen, SubscribeActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("dialogIntent", dialogType.name());
        if(resultCallback != null)
            screen.resultLauncher.launch(intent, resultCallback);
        else
            screen.resultLauncher.launch(intent, screen.resultLauncher.defaultCallback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_subscribe, null, false);
        LinearLayout layout = (LinearLayout) root;
        // The root layout must contain top_image; when it is absent, a NullPointerException naming
        // that resource is thrown before anything is shown.
        ImageView topImage = (ImageView) ViewBindings.findChildViewById(root, R.id.top_image);
        if (topImage == null) {
            String resourceName = root.getResources().getResourceName(R.id.top_image);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new PremiumFeatureBinding(0, layout, topImage);
        setContentView(layout);
        String message = getIntent().getStringExtra("message");
        // valueOf throws when the extra is missing or names no DialogType, so this activity
        // expects to be started through launch.
        AnalyticsTracker.DialogType dialogType = AnalyticsTracker.DialogType.valueOf(getIntent().getStringExtra("dialogIntent"));
        BaseBottomSheetDialog dialog = new PremiumDialog();
        dialog.themeResId = R.style.Mitazo_BottomSheetDialog_No_Dim;
        final PremiumDialog fragment = (PremiumDialog) dialog.self;
        fragment.dialogType = dialogType;
        // A null message falls back to a fixed default prompt.
        fragment.message = message != null ? message : "Get premium and enjoy all the features!";
        fragment.resultListener = new TaggedCallback(this, 20);
        BaseBottomSheetDialog withResult = (PremiumDialog) fragment.self;
        withResult.hostHolder = new CustomizerCallback(this, 9);
        BaseBottomSheetDialog withCancel = (PremiumDialog) withResult.self;
        withCancel.dismissListener = new DismissHandler(this, 24);
        ((PremiumDialog) withCancel.self).show(getSupportFragmentManager(), "");
    }
}
