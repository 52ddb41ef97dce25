/*
 * Builds the intro screen. onCreate inflates the layout, looks up each required child view, wraps
 * them in a CardBinding and fails with the first missing view's resource name. It also sets
 * listeners and the starting alpha and scale of several views. onStart depends on that binding: it
 * hides two views on short screens, then on the first start only runs two-second tint animations
 * and posts intro tasks to the logo frame. The firstStart field is the state that limits those
 * steps to one run per instance, while every onStart also queues a background task and waits on
 * remote-config initialization.
 */
package com.mitazo.wristwear.pujieblack;

import app.listeners.TaskRunner;
import app.listeners.MiscActionListener;
import app.listeners.ClickDispatcher;
import app.listeners.ShareListener;

import app.dispatch.MultiTaskRunnable;

import app.cloud.DispatchTaskListener;

import app.billing.AnalyticsTracker;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.render.IntroAnimationTask;
import app.render.TintUpdateListener;

import app.ui.CardBinding;
import app.util.SharedHelpers;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.calendar.ThemeColors;

import app.common.RemoteConfigManager;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public class MitazoIntro extends ScreenMetrics {

    /**
     * Instance state, so a recreated activity starts again at true and replays the first-start
     * steps in onStart.
     */
    public boolean firstStart = true;

    /**
     * Interpolates between two ARGB colors with ArgbEvaluator over 2000 ms and passes every frame
     * to a TintUpdateListener bound to the view; the call returns at once, so several calls made
     * back to back animate in parallel.
     */
    public static void animateTint(ImageView view, int colorFrom, int colorTo) {
        ValueAnimator colorAnimationTo = ValueAnimator.ofObject(
                new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimationTo.setDuration(2000);
        colorAnimationTo.addUpdateListener(new TintUpdateListener(view));
        colorAnimationTo.start();
    }

    public CardBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, and its root is later cast to ConstraintLayout,
        // so the layout's root must be that type or the cast throws.
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_mitazo_black_intro, null, false);
        // id always holds the view about to be looked up, so when any lookup returns null the
        // exception at the end names exactly that view; for example, if logo_j is missing, id is
        // R.id.logo_j when control falls out of the nesting.
        int id = R.id.actions;
        // actions, controls and both guidelines are only checked for presence; their views are not
        // passed to the binding.
        if (SharedHelpers.findViewByIdRecursive(view, R.id.actions) != null) {
            id = R.id.btn_install_watch_app;
            TextView btnInstallWatchApp = SharedHelpers.findViewByIdRecursive(view, R.id.btn_install_watch_app);
            if (btnInstallWatchApp != null) {
                id = R.id.controls;
                if (SharedHelpers.findViewByIdRecursive(view, R.id.controls) != null) {
                    id = R.id.fab_cloud_library;
                    MaterialCardView fabCloudLibrary = SharedHelpers.findViewByIdRecursive(view, R.id.fab_cloud_library);
                    if (fabCloudLibrary != null) {
                        id = R.id.fab_watch_face;
                        MaterialCardView fabWatchFace = SharedHelpers.findViewByIdRecursive(view, R.id.fab_watch_face);
                        if (fabWatchFace != null) {
                            id = R.id.guideline_left;
                            if (SharedHelpers.findViewByIdRecursive(view, R.id.guideline_left) != null) {
                                id = R.id.guideline_right;
                                if (SharedHelpers.findViewByIdRecursive(view, R.id.guideline_right) != null) {
                                    id = R.id.logo;
                                    FrameLayout frame = SharedHelpers.findViewByIdRecursive(view, R.id.logo);
                                    if (frame != null) {
                                        id = R.id.logo_back;
                                        ImageView imageBack = SharedHelpers.findViewByIdRecursive(view, R.id.logo_back);
                                        if (imageBack != null) {
                                            id = R.id.logo_j;
                                            ImageView imageJ = SharedHelpers.findViewByIdRecursive(view, R.id.logo_j);
                                            if (imageJ != null) {
                                                id = R.id.logo_j_dot;
                                                ImageView imageJDot = SharedHelpers.findViewByIdRecursive(view, R.id.logo_j_dot);
                                                if (imageJDot != null) {
                                                    id = R.id.logo_p;
                                                    ImageView imageMitazo = SharedHelpers.findViewByIdRecursive(view, R.id.logo_p);
                                                    if (imageMitazo != null) {
                                                        id = R.id.logo_p_dot;
                                                        ImageView imagePDot = SharedHelpers.findViewByIdRecursive(view, R.id.logo_p_dot);
                                                        if (imagePDot != null) {
                                                            id = R.id.logo_type;
                                                            ImageView imageFont = SharedHelpers.findViewByIdRecursive(view, R.id.logo_type);
                                                            if (imageFont != null) {
                                                                id = R.id.slogan;
                                                                TextView tvSlogan = SharedHelpers.findViewByIdRecursive(view, R.id.slogan);
                                                                if (tvSlogan != null) {
                                                                    id = R.id.text;
                                                                    LinearLayout linearLayout = SharedHelpers.findViewByIdRecursive(view, R.id.text);
                                                                    if (linearLayout != null) {
                                                                        // The binding receives the inflated root followed by
                                                                        // the twelve kept views in this order; which field
                                                                        // each becomes is decided by CardBinding.
                                                                        binding = new CardBinding((ConstraintLayout) view, btnInstallWatchApp, fabCloudLibrary, fabWatchFace, frame, imageBack, imageJ, imageJDot, imageMitazo, imagePDot, imageFont, tvSlogan, linearLayout);
                                                                        Options options = new Options();
                                                                        options.enabled = false;
                                                                        // Hands the new binding to the base class with the
                                                                        // options flag turned off.
                                                                        applyBinding(binding, options);
                                                                        // Replaces the window transition with the anim_in
                                                                        // and anim_out pair.
                                                                        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                                                                        binding.secondCardView.setOnClickListener(new ShareListener(this, 19));
                                                                        binding.cardView.setOnClickListener(new MiscActionListener(this, 23));
                                                                        binding.titleText.setOnClickListener(new ClickDispatcher(this, 16));
                                                                        // Starting state of the intro: three views fully
                                                                        // transparent, the frame at 80% size and imageOne at
                                                                        // 117%; nothing in this file sets these values back.
                                                                        binding.contentLayout.setAlpha(0.0f);
                                                                        binding.secondCardView.setAlpha(0.0f);
                                                                        binding.cardView.setAlpha(0.0f);
                                                                        binding.frame.setScaleX(0.8f);
                                                                        binding.frame.setScaleY(0.8f);
                                                                        binding.imageOne.setScaleX(1.17f);
                                                                        binding.imageOne.setScaleY(1.17f);
                                                                        binding.cardView.setVisibility(View.VISIBLE);
                                                                        AnalyticsTracker.getInstance().getClass();
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mitazo_black_intro, menu);
        return true;
    }

    @Override
    public final boolean handleMenuItem(MenuItem menuItem) {
        // Only the home item is handled, and it closes the screen; every other item returns false.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Queued on AsyncTask's shared executor, so this task runs off the main thread on every
        // start of the screen.
        AsyncTask.execute(new TaskRunner(this, 26));
        // Screen height in dp is pixels divided by density: 1920 px at density 3.0 gives 640,
        // which is under 700, so imageSix and captionText are removed from the layout.
        DisplayMetrics displayMetrics = binding.rootLayout.getResources().getDisplayMetrics();

        if ((displayMetrics.heightPixels / displayMetrics.density) < 700) {
            binding.imageSix.setVisibility(View.GONE);
            binding.captionText.setVisibility(View.GONE);
        }

        // Each tint starts from a fixed color and ends at that color harmonized by MaterialColors
        // toward a theme value (colorPrimary, colorSecondaryContainer, or the Level3 elevation
        // color for imageOne), so the end colors follow the active theme.
        if (firstStart) {
            animateTint(binding.imageTwo, Color.parseColor("#ffb3b0"), MaterialColors.harmonize(Color.parseColor("#ffb3b0"), ThemeColors.resolveColor(this, R.attr.colorPrimary)));
            animateTint(binding.imageFive, Color.parseColor("#ffb3b0"), MaterialColors.harmonize(Color.parseColor("#ffb3b0"), ThemeColors.resolveColor(this, R.attr.colorPrimary)));
            animateTint(binding.imageFour, Color.parseColor("#9a6868"), MaterialColors.harmonize(Color.parseColor("#9a6868"), ThemeColors.resolveColor(this, R.attr.colorSecondaryContainer)));
            animateTint(binding.imageThree, Color.parseColor("#9a6868"), MaterialColors.harmonize(Color.parseColor("#9a6868"), ThemeColors.resolveColor(this, R.attr.colorSecondaryContainer)));
            animateTint(binding.imageSix, Color.parseColor("#ffb3b0"), MaterialColors.harmonize(Color.parseColor("#ffb3b0"), ThemeColors.resolveColor(this, R.attr.colorPrimary)));
            int level3 = ThemeColors.resolveColor(this, ThemeColors.ElevationLevel.Level3.getAttr());
            animateTint(binding.imageOne, Color.parseColor("#2f2323"), MaterialColors.harmonize(Color.parseColor("#2f2323"), level3));
            int[] iArr = new int[2];
            // View.post runs the task on the main thread once the frame is attached; the two-int
            // array is handed over zero-filled.
            binding.frame.post(new MultiTaskRunnable(19, this, iArr));
        }
        binding.cardView.setVisibility(View.VISIBLE);
        // The flag is cleared only after the tint block above has read it, so both blocks run
        // together on the first start and neither runs on later starts.
        if (firstStart) {
            firstStart = false;
            binding.frame.post(new IntroAnimationTask(this, 0));
        }

        RemoteConfigManager.instance.getClass();
        // The listener is called once remote config finishes initializing, whether that succeeded
        // or failed.
        FirebaseRemoteConfig.getInstance().ensureInitialized().addOnCompleteListener(new DispatchTaskListener(this, 2));
    }

    public static boolean animateOnLaunch = true;
}
