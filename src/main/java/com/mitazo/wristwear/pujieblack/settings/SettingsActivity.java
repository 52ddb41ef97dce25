/*
 * Hosts the settings screens in one content container and swaps BackPressFragment screens into it
 * with slide animations. onCreate inflates and checks the layout, notes whether the widget action
 * launched it, shows the root SettingsFragment, then reopens a saved sub-screen on top.
 * onSaveInstanceState stores that sub-screen under "CurrentFragmentKey". On destroy, unless it was
 * launched from the widget, a settings sync runs on AsyncTask's background executor.
 */
package com.mitazo.wristwear.pujieblack.settings;

import app.forecast.SettingsSyncTask;

import android.os.AsyncTask;

import app.dispatch.CallbackHolder;

import app.async.WearSyncManager;

import app.settings2.SettingsFragment;

import settings.BackPressFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.SharedHelpers;

import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public class SettingsActivity extends ScreenMetrics implements SettingsFragment.SettingsHost
{
    /**
     * Set in onCreate from the intent action; onDestroy skips the settings sync when it is true.
     */
    public boolean launchedFromWidget = false;

    public final void showFragment(BackPressFragment fragment, boolean addToBackStack)
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The first two animations run when a screen is opened and the last two when the back
        // stack is popped.
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

        ft.replace(R.id.content, fragment);
        // The root screen is added without a back-stack entry, so popping never removes it.
        if (addToBackStack)
            ft.addToBackStack(fragment.getBackStackName());
        ft.commit();
    }

    @Override
    public final void openSetting(BackPressFragment dest)
    {
        showFragment(dest, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.activity_settings, null, false);
        // Fails fast with the resource name when the layout lacks the content container that every
        // fragment replace targets.
        if ((LinearLayout) SharedHelpers.findViewByIdRecursive(root, R.id.content) == null)
        {
            String resourceName = root.getResources().getResourceName(R.id.content);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The layout's root view must be a CoordinatorLayout, or this cast throws.
        CallbackHolder holder = new CallbackHolder((CoordinatorLayout) root);

        ScreenMetrics.Options options = new ScreenMetrics.Options();
        options.fullScreen = true;
        applyBinding(holder, options);

        Intent i = getIntent();
        if (i != null && i.getAction() != null && "MitazoBlack.SettingsForWidget".equals(i.getAction()))
        {
            launchedFromWidget = true;
        }

        // The root screen is shown on every create, so a restored sub-screen is stacked above it
        // and back returns to the root.
        showFragment(new SettingsFragment(), false);

        // When the activity is killed on background,
        // it brings the fragment in FM back too.
        BackPressFragment fragment = null;
        try
        {
            if(savedInstanceState != null)
            {
                fragment = (BackPressFragment) getSupportFragmentManager().getFragment(savedInstanceState, "CurrentFragmentKey");
            }

            if (fragment != null)
            {
                showFragment((BackPressFragment) fragment, true);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Because widget-launched sessions return here, launchedFromWidget is always false when
        // passed below.
        if(launchedFromWidget)
            return;

        try
        {
            PrefsProvider provider = PrefsProvider.INSTANCE;
            // AsyncTask.execute runs the sync on AsyncTask's shared serial executor, off the UI
            // thread, with the main, UI and data preferences and the wear sync manager.
            AsyncTask.execute(new SettingsSyncTask(this, provider.getWidgetOrMainPrefs(this, launchedFromWidget), provider.getUiPrefs(this),
                provider.getDataPrefs(this), WearSyncManager.getInstance(this),true, true, false, false));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        BackPressFragment backPress = null;
        if(currentFragment instanceof BackPressFragment)
            backPress = (BackPressFragment) currentFragment;
        // The root SettingsFragment is never saved, because onCreate always recreates it; only a
        // deeper screen is stored.
        if(backPress != null && !(backPress instanceof SettingsFragment))
            getSupportFragmentManager().putFragment(outState, "CurrentFragmentKey", backPress);
        super.onSaveInstanceState(outState);
    }
}
