package menu;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.async.TaskRunnable;
import app.cloud.CloudRepository;
import app.customizer.callbacks.CustomizerResultListener;
import app.customizer.callbacks.CustomizerTask;
import app.customizer.callbacks.DrawerMenuClickListener;
import app.drawing.NavigationHelper;
import app.listeners.TaskRunner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

/**
 * The customizer's drawer menu. A choice closes the drawer and leaves its action in the shared
 * slot, which the drawer runs once it has finished closing.
 */
public final class NavSelectListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MitazoCustomizer customizer;
    public final MaterialButton switchMenuButton;
    public final Runnable[] navTask;
    public final Activity activity;

    public NavSelectListener(MitazoCustomizer customizer, MaterialButton switchMenuButton, Runnable[] navTask, Activity activity) {
        this.customizer = customizer;
        this.switchMenuButton = switchMenuButton;
        this.navTask = navTask;
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_designer) {
            navTask[0] = new CustomizerTask(customizer, 1);
        } else if (id == R.id.action_cloud_library) {
            navTask[0] = customizer::openCloudLibrary;
        } else if (id == R.id.action_presets) {
            navTask[0] = () -> openLibrary(LibraryActivity.LibraryKind.LocalLibrary);
        } else if (id == R.id.action_watch_parts) {
            navTask[0] = () -> openLibrary(LibraryActivity.LibraryKind.ElementLibrary);
        } else if (id == R.id.action_import_preset) {
            navTask[0] = () -> new DrawerMenuClickListener(customizer, 0).onClick(switchMenuButton);
        } else if (id == R.id.action_settings) {
            navTask[0] = new TaskRunnable(18, customizer, customizer);
        } else if (id == R.id.action_tutorial) {
            navTask[0] = new TaskRunner(customizer, 21);
        } else if (id == R.id.action_about) {
            navTask[0] = new CustomizerTask(customizer, 0);
        } else if (id == R.id.action_rate) {
            navTask[0] = () -> NavigationHelper.openStorePage(activity);
        } else if (id == R.id.action_sign_out) {
            navTask[0] = () -> {
                CloudRepository.INSTANCE.clearSession();
                customizer.refreshActionBar();
            };
        }
        customizer.binding.drawerLayout.closeDrawers();
        return true;
    }

    /** Opens the local library of that kind; a picked preset comes back to the customizer. */
    public void openLibrary(LibraryActivity.LibraryKind kind) {
        Intent intent = new Intent(activity, LibraryActivity.class);
        intent.putExtra("LibraryType", kind.name());
        intent.putExtra("LibraryFromMain", true);
        customizer.resultLauncher.launch(intent, new CustomizerResultListener(customizer));
    }
}
