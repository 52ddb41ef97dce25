/*
 * Shows a tabbed pager of presets and returns a message to the caller as a locale-style result.
 * onCreate builds the toolbar and tabs, stops if the storage permission check fails, and otherwise
 * posts setupPager to run soon after on the same thread. setupPager wires a PresetPagerAdapter,
 * whose PresetSelectionListener holds this activity, to the pager and tabs. finishWithMessage
 * packs a version code, the message and a capped blurb into the result and finishes.
 */
package com.mitazo.wristwear.pujieblack.ui;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import core.base.util.CommonUtils;
import core.watchface.app.PresetPagerAdapter;
import core.watchface.app.common.PreferenceStore;
import core.watchface.app.common.SettingsReader;
import core.watchface.app.common.model.FinishReason;
import core.watchface.app.common.model.PreviewShape;
import core.watchface.app.common.model.ShapeConverter;
import watchface.settings.SettingKey;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import core.watchface.app.ui.screens.PresetList;
import core.watchface.app.ui.screens.PresetSelectionListener;

import com.google.android.material.tabs.TabLayout;
import com.mitazo.wristwear.pujieblack.R;

public final class EditActivity extends ScreenMetrics
{
    /**
     * Set to this instance in onCreate, so getActivity returns null for an activity not yet
     * created.
     */
    public Activity activity;
    /**
     * Created only in setupPager, so it stays null when the permission check in onCreate returns
     * false.
     */
    public PresetPagerAdapter pagerAdapter;

    public static Activity getActivity(EditActivity editActivity)
    {
        return editActivity.activity;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().c(true);
        getSupportActionBar().e(true);

        // On failure the method returns before the tabs and the posted setupPager, so the pager is
        // never set and the loading view is not hidden.
        if (!CommonUtils.ensurePermission(this, SettingKey.UISettings_HasStoragePermission, PreferenceStore.instance.getPreferences(this), true))
            return;  //don't send setupPager callback

        TabLayout tabLayout = findViewById(R.id.sliding_tabs_collapsed);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("Your presets");
        tabLayout.addTab(tab);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("Default presets");
        tabLayout.addTab(tab1);
        CommonUtils.applyColorScheme(getResources().getColor(R.color.my_color_primary_black), this, null, tabLayout, findViewById(R.id.appbar_layout), null, null);

        // Defers pager setup by 10 ms so it runs after onCreate returns; the captured
        // savedInstanceState tells setupPager whether this is a fresh launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                EditActivity.setupPager(EditActivity.this, savedInstanceState);
            }
        }, 10);
    }

    public static void setupPager(final EditActivity ea, @Nullable final Bundle savedInstanceState)
    {
        CommonUtils.checkIntent(ea.getIntent());
        final Bundle localeBundle = ea.getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        CommonUtils.checkBundle(localeBundle);
        // The stored preview-type setting decides the round flag passed to the adapter; only
        // PreviewShape.Round gives true.
        PreviewShape shape = ShapeConverter.toPreviewShape(SettingsReader.readValue(PreferenceStore.instance.getPreferences(ea), SettingKey.UISettings_PreviewType));

        final ViewPager viewPager = ea.findViewById(R.id.viewpager);
        ea.pagerAdapter = new PresetPagerAdapter(ea.getSupportFragmentManager());
        ea.pagerAdapter.setup(PresetList.Mode.Select,
                shape == PreviewShape.Round,
                CommonUtils.hasPermission(ea, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                true,
                new PresetSelectionListener(ea));
        viewPager.setAdapter(ea.pagerAdapter);
        TabLayout tabLayout = ea.findViewById(R.id.sliding_tabs_collapsed);
        // Rebuilds the tab strip from the adapter's pages and keeps it in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
        ea.findViewById(R.id.loading_text).setVisibility(View.GONE);

        if (null == savedInstanceState)
            if (CommonUtils.isBundleValid(localeBundle))
            {
                // Only a fresh launch reads the stored message
                final String message = localeBundle.getString("com.yourcompany.yourapp.extra.STRING_MESSAGE");
            }
    }

    public void finishWithMessage(String message, FinishReason reason)
    {
        // A blocked result returns without calling finish, so the activity stays open.
        if (isResultBlocked())
            return;
        // A null or empty message becomes the reason's text; if that is also empty, the block
        // below is skipped and the activity finishes without a result set here.
        if (message == null || message.isEmpty())
            message = reason.toString();

        if (0 < message.length())
        {
            final Intent resultIntent = new Intent();
            final Context context = getApplicationContext();

            // Version code of this plug-in, stored next to the message
            int versionCode = 1;
            // Any failure other than UnsupportedOperationException, such as a missing package, is
            // rethrown wrapped, and the activity does not finish.
            try
            {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            }
            catch (final UnsupportedOperationException e)
            {
                // ignored, the default version code is kept
            } catch (final Exception e)
            {
                throw new RuntimeException(e);
            }
            final Bundle bundle = new Bundle();
            bundle.putInt("com.yourcompany.yourcondition.extra.INT_VERSION_CODE", versionCode);
            // Stored under the same key that FireReceiver reads from the nested locale bundle.
            bundle.putString("com.yourcompany.yourapp.extra.STRING_MESSAGE", message);
            resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
            final Resources res = getApplicationContext().getResources();
            final int maxBlurbLength = res.getInteger(R.integer.twofortyfouram_locale_maximum_blurb_length);

            /*
             * The blurb is cut to the maximum length.
             */
            resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", message.length() > maxBlurbLength ?
                    message.substring(0, maxBlurbLength) :
                    message);
            this.setResult(Activity.RESULT_OK, resultIntent);
        }
        finish();
    }

}
