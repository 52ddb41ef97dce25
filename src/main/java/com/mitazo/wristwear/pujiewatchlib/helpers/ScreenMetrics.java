package com.mitazo.wristwear.pujiewatchlib.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import app.async.Screen;

/**
 * Base of the app's activities: lays out a screen from its binding (title, drawing behind the
 * system bars, keeping clear of them) and starts activities for a result.
 */
public class ScreenMetrics extends AppCompatActivity implements Screen {

    /** This screen is its own context. */
    @Override
    public Context getContext() {
        return this;
    }


    /** The system bars a screen keeps clear of. */
    public static final int insetFlags = WindowInsetsCompat.Type.systemBars();

    /** How {@link #applyBinding} lays out a screen. */
    public static class Options {
        /** Pads the content clear of the system bars. */
        public boolean enabled = true;
        /** Draws the window behind the system bars (edge to edge). */
        public boolean fullScreen;
        /** Keeps the content's own size when the bars are padded away. */
        public boolean keepAspect = true;
        /** The screen's title, when set. */
        public String title;
    }

    public final ActivityResultHelper resultLauncher = new ActivityResultHelper(this);

    /** Opens the photo picker. */
    public final ImagePicker imagePicker = new ImagePicker(this);

    /** Takes a photo into a Uri. */
    public final CameraCapture cameraCapture = new CameraCapture();

    /** Has the camera write a photo to a Uri; the callback hears whether one was saved. */
    public final class CameraCapture {
        private DeviceUtil.PermissionCallback pending;
        private final ActivityResultLauncher<Uri> launcher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(), saved -> {
                    DeviceUtil.PermissionCallback callback = pending;
                    pending = null;
                    if (callback != null) {
                        callback.onPermissionResult(Boolean.TRUE.equals(saved));
                    }
                });

        public void capture(Uri uri, DeviceUtil.PermissionCallback callback) {
            pending = callback;
            launcher.launch(uri);
        }
    }

    private DeviceUtil.PermissionCallback permissionCallback;
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                DeviceUtil.PermissionCallback callback = permissionCallback;
                permissionCallback = null;
                if (callback != null) {
                    callback.onPermissionResult(!result.isEmpty() && !result.containsValue(Boolean.FALSE));
                }
            });

    /** Asks the system for the permissions; the callback hears whether all were granted. */
    public void requestPermissions(String[] permissions, DeviceUtil.PermissionCallback callback) {
        permissionCallback = callback;
        permissionLauncher.launch(permissions);
    }

    /** Asks Health Connect for read permissions. */
    public final HealthConnector connector = new HealthConnector();

    /** Shows Health Connect's permission screen; the callback hears the names granted. */
    public final class HealthConnector {
        private java.util.function.Consumer<java.util.Set<String>> pending;
        private final ActivityResultLauncher<java.util.Set<String>> launcher = registerForActivityResult(
                androidx.health.connect.client.PermissionController.createRequestPermissionResultContract(), granted -> {
                    java.util.function.Consumer<java.util.Set<String>> callback = pending;
                    pending = null;
                    if (callback != null) {
                        callback.accept(granted);
                    }
                });

        public void connect(java.util.Set<String> permissions, java.util.function.Consumer<java.util.Set<String>> callback) {
            pending = callback;
            launcher.launch(permissions);
        }
    }

    /** Shows the binding's root as this screen, laid out as the options say. */
    public void applyBinding(ViewBinding binding, Options options) {
        View root = binding.getRoot();
        setContentView(root);
        if (options.title != null) {
            setTitle(options.title);
        }
        if (options.fullScreen) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        if (options.enabled) {
            final int left = root.getPaddingLeft();
            final int top = root.getPaddingTop();
            final int right = root.getPaddingRight();
            final int bottom = root.getPaddingBottom();
            final boolean keepAspect = options.keepAspect;
            ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
                Insets insets = windowInsets.getInsets(insetFlags);
                view.setPadding(left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom);
                return keepAspect ? windowInsets : WindowInsetsCompat.CONSUMED;
            });
        }
    }

    /** The system bars' insets over this screen's window, or null before the window is attached. */
    public Insets getScreenInsets() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        return insets == null ? null : insets.getInsets(insetFlags);
    }

    /** Handles a chosen menu item; false leaves it to the default handling. */
    public boolean handleMenuItem(MenuItem item) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleMenuItem(item) || super.onOptionsItemSelected(item);
    }

    /** Tints every icon of a menu with one colour. */
    public static void tintMenu(int color, Menu menu) {
        ColorStateList tint = ColorStateList.valueOf(color);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            MenuItemCompat.setIconTintList(item, tint);
        }
    }
}
