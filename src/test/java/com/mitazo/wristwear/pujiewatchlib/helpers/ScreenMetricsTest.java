package com.mitazo.wristwear.pujiewatchlib.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.result.LaunchResult;

@RunWith(RobolectricTestRunner.class)
public class ScreenMetricsTest {

    @Test
    public void aScreenShowsItsBindingAndKeepsClearOfTheSystemBars() {
        ScreenMetrics activity = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setPadding(5, 0, 0, 0);
        ScreenMetrics.Options options = new ScreenMetrics.Options();
        options.title = "Settings";
        activity.applyBinding(() -> root, options);

        assertSame(root, ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Settings", activity.getTitle().toString());
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .build();
        ViewCompat.dispatchApplyWindowInsets(root, insets);
        assertEquals(5, root.getPaddingLeft());
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());
    }

    @Test
    public void aResultGoesToTheCallbackGivenAtLaunch() {
        ScreenMetrics activity = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        List<LaunchResult> results = new ArrayList<>();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        activity.resultLauncher.launch(pick, result -> results.add((LaunchResult) result));

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("picked", "a.pjp");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);

        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, results.get(0).resultCode);
        assertEquals("a.pjp", results.get(0).data.getStringExtra("picked"));
    }
}
