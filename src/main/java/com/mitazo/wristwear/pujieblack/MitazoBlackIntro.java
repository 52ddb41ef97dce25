/*
 * Start screen with buttons for the watch face designer, the cloud library, the local library and
 * the widget designer, plus a help button for installing the watch app. The watch face and widget
 * buttons go through a click listener that posts a launch task, and that task calls
 * launchCustomizer, whose only difference between the two is the intent action. onStart restores
 * the intro image if it is missing, clears the external "Temp" cache in the background and plays
 * the entrance animations. onStop drops the image so that onStart sets it again next time.
 */
package com.mitazo.wristwear.pujieblack;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.billing.AnalyticsTracker;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import java.io.File;

import androidx.core.content.ContextCompat;

import app.forecast.PrefsProvider;

import android.app.ActivityOptions;

import app.drawing.LaunchParams;
import app.drawing.NavigationHelper;

public class MitazoBlackIntro extends ScreenMetrics {
    /**
     * onStop clears this image and onStart sets it again.
     */
    public ImageView introImage;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_mitazo_black_intro);

        // The navigation bar and status bar are both painted with the darkBackground colour.
        int colorPrimaryDark = getResources().getColor(R.color.darkBackground);

        Window window = this.getWindow();
        window.setNavigationBarColor(colorPrimaryDark);
        window.setStatusBarColor(colorPrimaryDark);

        introImage = (ImageView) findViewById(R.id.intro_image);

        View fabWatchFace = findViewById(R.id.fab_watch_face);
        fabWatchFace.setOnClickListener(new WatchFaceClickListener(this, fabWatchFace));

        View fabCloudLibrary = findViewById(R.id.fab_cloud_library);
        fabCloudLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloudActivity.startFromMain(MitazoBlackIntro.this);
            }
        });

        View fabLocalLibrary = findViewById(R.id.fab_local_library);
        fabLocalLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.openLibrary(false, MitazoBlackIntro.this, new LaunchParams(), null);
            }
        });

        View fabWidget = findViewById(R.id.fab_widget);
        fabWidget.setOnClickListener(new WidgetClickListener(this, fabWidget));

        View btnInstallWatchApp = findViewById(R.id.btn_install_watch_app);
        btnInstallWatchApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context ctx = view.getContext();
                // The help dialog is chosen by passing the enum constant's name as the
                // "dialogIntent" extra.
                Intent intent = new Intent(ctx, SubscribeActivity.class).putExtra("dialogIntent", AnalyticsTracker.DialogType.InstallWatchAppHelp.name());
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * Opens MitazoCustomizer. The widget designer is chosen through the intent action, while the
     * watch face designer uses no action.
     */
    public static void launchCustomizer(MitazoBlackIntro intro, boolean forWatchFaceDesigner, View fab) {
        Intent intentMenu = new Intent(intro, MitazoCustomizer.class);

        if (!forWatchFaceDesigner) {
            intentMenu.setAction("MitazoBlack.StartWidgetDesigner");
        }

        // The scene animation is on by default; it is skipped only when this UI preference is
        // stored as false.
        boolean animate = PrefsProvider.INSTANCE.getUiPrefs(intro).getBoolean("UISettings_UseAppStartAnimation", true);

        // This extra is set for both designers, whether or not the animation is used.
        intentMenu.putExtra("MitazoBlack.SourceIsSelector", true);

        if (animate) {
            // The button is given the transition_button name so the customizer can match it as the
            // shared element.
            fab.setTransitionName(intro.getString(R.string.transition_button));
            String t = fab.getTransitionName();
            androidx.core.util.Pair<View, String> p = new androidx.core.util.Pair<>(fab, t);
            // The androidx pair is copied into an android.util.Pair array, because
            // makeSceneTransitionAnimation takes framework pairs.
            Pair[] pairs = new Pair[]{Pair.create(p.first, p.second)};
            intro.startActivity(intentMenu, ActivityOptions.makeSceneTransitionAnimation(intro, pairs).toBundle());
        } else {
            intro.startActivity(intentMenu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mitazo_black_intro, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the view offset horizontally by fromTranslationX and fully transparent, then slides
     * it to its place while fading it in. ViewPropertyAnimator starts on its own without a start()
     * call.
     */
    public final void animateEntrance(int viewId, int delay, int duration, int fromTranslationX) {
        View animatedView = findViewById(viewId);
        animatedView.setTranslationX(fromTranslationX);
        animatedView.setAlpha(0);
        animatedView.animate()
                .translationX(0)
                .alpha(1)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(duration)
                .setStartDelay(delay);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The image is reset when onStop has cleared it or when its bitmap has been recycled,
        // since drawing a recycled bitmap throws.
        if (introImage.getDrawable() == null || (introImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) introImage.getDrawable()).getBitmap().isRecycled())) {
            introImage.setImageResource(R.drawable.intro_horizontal);
        }

        // Runs on the AsyncTask pool and only when WRITE_EXTERNAL_STORAGE is granted. It deletes
        // only the direct entries of the external cache's "Temp" folder. File.delete on a
        // non-empty subfolder returns false and leaves the folder in place. Any exception,
        // including one from listing the folder, is printed and ignored.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                boolean hasStorage = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (hasStorage) {
                    Context appContext = getApplicationContext();
                    try {
                        File cacheDir = new File(appContext.getExternalCacheDir(), "Temp");
                        for (File f : cacheDir.listFiles()) {
                            try {
                                f.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The image starts 400 px below its place and overshoots slightly on the way back up.
        introImage.setTranslationY(400);
        introImage.animate()
                .translationY(0)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(300);

        // Starts are staggered by 100 ms. The left views (bl) come in from −150 px and the right
        // views (br) from +150 px. The last view, br2, takes 600 ms instead of 500 ms.
        animateEntrance(R.id.bl1, 100, 500, -150);
        animateEntrance(R.id.br1, 200, 500, +150);
        animateEntrance(R.id.bl2, 300, 500, -150);
        animateEntrance(R.id.br2, 400, 600, +150);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            if (introImage != null) {
                // Dropping the drawable releases the large intro image while the screen is hidden;
                // any exception while clearing it is ignored.
                introImage.setImageDrawable(null);
            }
        } catch (Exception e) {}
    }
}
