/*
 * Shows one level of a watch-face settings menu on a Wear device. onCreate reads the menu level,
 * watch-face view, settings enum and group index from the launching intent, styles the header with
 * the level's title, and posts a DelayedShowRunnable 500 ms later. reload fetches the level's
 * ConfigItem list from AppComponents. Ordinary levels get a vertical ComplicationAdapter list with
 * a circular reveal and a hidden action drawer. The three preset levels pass their items to a
 * LoadItemsRunnable on a background executor, and showPresetGrid lays out presets in a two-column
 * PresetAdapter grid. Chooser and storage-permission results update shared settings and the static
 * selectedItem.
 */
package com.mitazo.wristwear.pujieblack;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;
import androidx.wear.widget.drawer.WearableActionDrawerView;

import android.support.wearable.activity.WearableActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.drawer.WearableDrawerController;

import lib.wear.base.ui.AppComponents;
import lib.wear.base.ui.ActionMenuClickListener;
import lib.wear.base.ui.ConfigItem;
import lib.wear.base.ui.DelayedShowRunnable;
import lib.wear.base.ui.HeaderScrollListener;
import lib.wear.base.ui.ItemClickHandler;
import lib.wear.base.ui.LoadItemsRunnable;
import lib.wear.base.ui.TitleScrollListener;
import lib.wear.base.ui.ValueChangeListener;
import lib.wear.base.ui.ToggleClickListener;
import lib.wear.base.ui.PresetClickListener;
import lib.wear.base.ui.ViewHolderClickListener;
import lib.wear.base.util.settings.SettingsStore;
import lib.wear.base.util.SpacingDecoration;
import lib.wear.base.face.indicators.Indicators;
import lib.wear.base.face.Tracker;
import lib.wear.base.face.Settings;
import lib.wear.base.face.Dimens;
import lib.wear.base.face.types.ComplicationType;
import watchface.settings.SettingKey;

import com.mitazo.wristwear.pujieblack.view.CanvasImageView;
import com.mitazo.wristwear.pujielib.ui.SquareCanvasImageView;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import java.io.File;
import java.util.List;

public class ComplicationSimpleConfigActivity extends WearableActivity {
    /**
     * Callback for the provider the complication chooser returned; onActivityResult calls it just
     * before finishing, and the info passed may be null.
     */
    public interface ResultListener {
        void onProviderSelected(ComplicationProviderInfo info);
    }

    /**
     * Set through setResultListener; while null, a chooser result is still saved to settings but
     * not forwarded.
     */
    public ResultListener resultListener;
    public WearableRecyclerView recyclerView;
    /**
     * Holds the accent colour from AppComponents.getAccentColor, not a position; reload passes it
     * to ComplicationAdapter as the accent.
     */
    public int themeIndex;
    public AppComponents.MenuLevel menuLevel;
    public AppComponents.WatchFaceView watchFaceView;
    public ComplicationAdapter adapter;
    public PresetAdapter presetAdapter;
    public Enum settingsEnum;
    /**
     * Stays -1 unless the intent carries GROUP_INDEX_KEY; it is handed unchanged to
     * AppComponents.getItems.
     */
    public int groupIndex = -1;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * screen; it is null after a process restart. onActivityResult and onRequestPermissionsResult
     * act on it.
     */
    public static ConfigItem selectedItem;
    /**
     * Notified through onResultReceived after every activity result, whatever the request code or
     * result code.
     */
    public ConfigItem activeItem;
    /**
     * Looked up again on each setupActionDrawer call.
     */
    public WearableActionDrawerView actionDrawer;

    public void setActiveItem(ConfigItem item) {
        activeItem = item;
    }
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complication_simple_config);
        Intent intent = getIntent();
        Bundle extras;
        // Main menu is the fallback: extras.get returns null when MENU_LEVEL_KEY is absent, and
        // the null check below restores this value.
        AppComponents.MenuLevel level = AppComponents.MenuLevel.MAIN_MENU;
        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null) {
                // A plain cast, so an extra of another type throws ClassCastException here.
                level = (AppComponents.MenuLevel) extras.get("MENU_LEVEL_KEY");
                if (extras.containsKey("WATCH_FACE_VIEW_KEY"))
                    watchFaceView = (AppComponents.WatchFaceView) extras.get("WATCH_FACE_VIEW_KEY");
                if (extras.containsKey("SETTINGS_ENUM_KEY"))
                    settingsEnum = (Enum) extras.get("SETTINGS_ENUM_KEY");
                if (extras.containsKey("GROUP_INDEX_KEY"))
                    groupIndex = extras.getInt("GROUP_INDEX_KEY");
                if (level == null) level = AppComponents.MenuLevel.MAIN_MENU;
            }
        }
        menuLevel = level;

        recyclerView = ((WearableRecyclerView) findViewById(R.id.wearable_recycler));
        // Despite the name, this stores a colour value used as the adapters' accent.
        themeIndex = AppComponents.getAccentColor(this);

        View mainView = this.findViewById(R.id.drawer_layout);
        mainView.setBackgroundColor(AppComponents.getColor(this, AppComponents.UiColor.DarkBackground));

        TextView m_header = findViewById(R.id.header);
        m_header.setText(AppComponents.getTitle(this, menuLevel));
        m_header.setTextColor(Color.WHITE);
        m_header.setBackgroundColor(AppComponents.getColor(this, AppComponents.UiColor.LighterUIElement));

        // An empty title hides the header; reload later reads the header's height for the list
        // padding.
        if (AppComponents.getTitle(this, menuLevel).contentEquals(""))
            m_header.setVisibility(View.GONE);
        else m_header.setVisibility(View.VISIBLE);

        // The list is not built here; the runnable is posted to the main thread's looper and runs
        // half a second after creation.
        new Handler().postDelayed(new DelayedShowRunnable(this), 500);
    }
    /**
     * Rebuilds the list for the activity's current menu level. Grid levels outside the three
     * preset levels produce no data and leave the current views as they are.
     */
    public static void reload(final ComplicationSimpleConfigActivity ca) {
        // The value from getItemLayout is passed to ComplicationAdapter as layoutResId and
        // inflated there as the row layout.
        int colorIndex = AppComponents.getItemLayout(ca.menuLevel);
        AppComponents.setRefreshing(ca,false);
        List<ConfigItem> data;
        if (AppComponents.isGridLevel(ca.menuLevel)) {
            if (ca.menuLevel == AppComponents.MenuLevel.SELECT_DEFAULT_PRESET
                    || ca.menuLevel == AppComponents.MenuLevel.SELECT_PRESET
                    || ca.menuLevel == AppComponents.MenuLevel.SAVE_PRESET) {
                data = AppComponents.getItems(ca, ca.menuLevel, ca.watchFaceView, new Enum[]{ca.settingsEnum}, ca.groupIndex);
                // Items are fetched on the calling thread; only the runnable goes to AsyncTask's
                // shared serial executor.
                AsyncTask.execute(new LoadItemsRunnable(ca, ca, data));
            }
        } else {
            int the = ca.themeIndex;
            data = AppComponents.getItems(ca, ca.menuLevel, ca.watchFaceView, new Enum[]{ca.settingsEnum}, ca.groupIndex);
            // An empty list shows the level's info message in place of items.
            ca.setInfoVisible(data.size() == 0);

            ca.adapter = new ComplicationAdapter(ca.getApplicationContext(), data, the, colorIndex);
            ca.recyclerView.setAdapter(ca.adapter);
            ca.recyclerView.setVisibility(View.VISIBLE);

            ca.recyclerView.setVerticalScrollBarEnabled(true);
            ca.recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            ca.recyclerView.setLayoutManager(new LinearLayoutManager(ca, LinearLayoutManager.VERTICAL, false));

            TextView m_header = ca.findViewById(R.id.header);
            ca.recyclerView.setHasFixedSize(true);
            // The header height pads both ends so the first and last rows can scroll clear of the
            // header; before layout the height is 0 and no padding is added.
            int mTitlePadding = m_header.getHeight();
            ca.recyclerView.setPadding(0, mTitlePadding, 0, mTitlePadding);
            ca.recyclerView.addOnScrollListener(new HeaderScrollListener(ca, m_header));

            int version = Build.VERSION.SDK_INT;
            // createCircularReveal throws IllegalStateException on a detached view, so the reveal
            // only runs once the list is attached.
            if (ca.recyclerView != null && ca.recyclerView.isAttachedToWindow()) {
                TextView header = (TextView) ca.findViewById(R.id.header);
                float headerHeight = header.getHeight();
                // Centre sits on the first row's icon. Example: if dpToPx gives 128 for 64 dp and
                // 80 for 40 dp, with a 40 px header and a 320 px wide list, cy = 64 + 40 = 104 and
                // cx = 40 + 48 = 88.
                final int cy = (int) ((Dimens.dpToPx(ca, 64) / 2) + headerHeight);
                final int cx = (int) (((Dimens.dpToPx(ca, 40) / 2) + ca.recyclerView.getWidth() * .15));

                // get the final radius for the clipping circle
                int finalRadius = (int) Math.hypot(ca.recyclerView.getWidth(), ca.recyclerView.getHeight());
                // create the reveal animator
                Animator animator = ViewAnimationUtils.createCircularReveal(ca.recyclerView, cx, cy, 0, finalRadius);
                animator.setDuration(400);
                // start the animation
                animator.start();
            }
            // List levels start with the drawer hidden and no item bound to its menu.
            ca.setupActionDrawer(false,null);
        }
    }
    /**
     * Shows or hides the bottom action drawer, tints its icons with the app colour, and routes
     * menu clicks through ActionMenuClickListener with the given item, which may be null.
     */
    public final void setupActionDrawer(boolean visible, ConfigItem item) {
        actionDrawer = findViewById(R.id.bottom_action_drawer);
        actionDrawer.setBackgroundColor(AppComponents.getColor(this, AppComponents.UiColor.LighterUIElement));

        if (visible == false) actionDrawer.setVisibility(View.GONE);
        else actionDrawer.setVisibility(View.VISIBLE);

        Menu menu = actionDrawer.getMenu();

        // Only inflate the menu once.
        if (menu.size() == 0) getMenuInflater().inflate(R.menu.action_drawer_menu, menu);

        // Tint the menu icons with the app colour.
        PorterDuffColorFilter filter =
                new PorterDuffColorFilter(
                        getResources().getColor(R.color.app_color),
                        PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < menu.size(); ++i) {
            Drawable menuIcon = menu.getItem(i).getIcon();
            if (menuIcon == null) {
                continue;
            }
            // mutate gives this icon its own drawable state, so the colour filter does not spread
            // to other drawables loaded from the same resource; repeat calls simply reapply the
            // same filter.
            Drawable mutableMenuIcon = menuIcon.mutate();
            mutableMenuIcon.setColorFilter(filter);
            menu.getItem(i).setIcon(mutableMenuIcon);
        }

        actionDrawer.setOnMenuItemClickListener(new ActionMenuClickListener(this,item,this));

        // Peeks the action drawer.
        WearableDrawerController controller = actionDrawer.getController();
        controller.peekDrawer();
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only request code 1 with RESULT_OK and non-null data is handled; everything else falls
     * through to the activeItem notification.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The provider info may be absent from the intent; each branch below checks it or
            // passes the null on.
            ComplicationProviderInfo item = data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");
            if (requestCode == 1) {
                // A ComplicationType enum means this screen edits a single complication, so the
                // result is reported and the screen closes; other enums, or none, take the list
                // path using selectedItem.
                if (settingsEnum instanceof ComplicationType) {
                    // The two live-text types skip the changed flag and indicator update but still
                    // reach the listener and finish.
                    if ((settingsEnum == ComplicationType.LiveText || settingsEnum == ComplicationType.LiveTextDimmed) == false
                            && item != null) {
                        int index = AppComponents.getComplicationIndex((ComplicationType) settingsEnum);
                        // getComplicationIndex gives -1 for a type with no slot, and then no
                        // changed flag is set.
                        if (index != -1) {
                            AppComponents.setComplicationChanged(this, index, true);
                        }
                        Settings.Source source = Settings.Source.fromContext(this,false);
                        // Sets this complication type's indicator to the ComplicationAuto
                        // indicator in the source from Settings.Source.fromContext(this, false).
                        Tracker.setIndicator(source,(ComplicationType)settingsEnum,Indicators.forType(IndicatorTypes.ComplicationAuto));
                    }
                    if (resultListener != null) resultListener.onProviderSelected(item);
                    finish();
                } else {
                    // Reached from list screens, where selectedItem is set by the item that
                    // launched the chooser. It is null if the process was restarted meanwhile.
                    if (selectedItem != null && selectedItem.complicationIndex != -1) {
                        // The changed flag needs a returned provider, but applyComplication runs
                        // either way.
                        if (item != null) AppComponents.setComplicationChanged(this, selectedItem.complicationIndex, true);
                        selectedItem.applyComplication(this, selectedItem.complicationIndex);
                    }
                }
            }
        }
        // Runs for every result, including cancelled ones, so activeItem can react even when
        // nothing was chosen.
        if (activeItem != null) activeItem.onResultReceived();
    }
    public static AppComponents.MenuLevel getMenuLevel(ComplicationSimpleConfigActivity activity) {
        return activity.menuLevel;
    }
    public static PresetAdapter getPresetAdapter(ComplicationSimpleConfigActivity activity) {
        return activity.presetAdapter;
    }
    public static int getThemeIndex(ComplicationSimpleConfigActivity activity) {
        return activity.themeIndex;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Request code 1 here is separate from the chooser's code 1 in onActivityResult, because
        // permission results arrive through this callback.
        if (requestCode == 1) {
            Settings.Source source = Settings.Source.forUiSettings(this);
            // The record call runs before the grant is checked, so it happens whether or not
            // storage access was given.
            Dimens.record(source, SettingKey.UISettings_HasStoragePermission);
            // Only the first result is read; the length check covers the empty arrays delivered
            // when the request is interrupted.
            if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SettingsStore ss = SettingsStore.get(this, false);
                ss.hasStoragePermission = true;
                ss = SettingsStore.get(this, true);
                // Lets the item that asked for storage access redraw now that the flag is set.
                if (selectedItem != null) selectedItem.refresh();
            }
        }
    }

    /**
     * Shows or hides the info line and always sets its text to the current level's message, even
     * when hidden.
     */
    public final void setInfoVisible(boolean visible) {
        TextView view = (TextView) findViewById(R.id.info_message);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setText(AppComponents.getInfoMessage(this, menuLevel));
    }
    public static void showInfo(ComplicationSimpleConfigActivity activity, boolean visible) {
        activity.setInfoVisible(visible);
    }
    /**
     * Fills the list with presets in a two-column grid with 16 dp spacing, centring edge items;
     * the themeIndex argument becomes the adapter's accent, and clicks go through an
     * ItemClickHandler for this activity.
     */
    public final void showPresetGrid(int themeIndex, List<ConfigItem> presets) {
        setInfoVisible(presets.size() == 0);

        presetAdapter = new PresetAdapter(getApplicationContext(),presets, themeIndex, new ItemClickHandler(this));
        recyclerView.setAdapter(presetAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        TextView m_header = findViewById(R.id.header);

        recyclerView.setEdgeItemsCenteringEnabled(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        float spacing = Dimens.dpToPx(this,16);
        recyclerView.addItemDecoration(new SpacingDecoration((int) spacing,true));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new TitleScrollListener(this,m_header));

    }
    /**
     * Static forwarder that accepts an untyped list and passes it straight to showPresetGrid.
     */
    public static void showPresets(ComplicationSimpleConfigActivity activity, int themeIndex, List presets) {
        activity.showPresetGrid(themeIndex, presets);
    }
    public static void showActionDrawer(ComplicationSimpleConfigActivity activity, boolean visible, ConfigItem item) {
        activity.setupActionDrawer(visible, item);
    }


    /**
     * Binds preset ConfigItems to image tiles; each holder decodes its preset image on a
     * background AsyncTask and fades it in.
     */
    public static class PresetAdapter extends RecyclerView.Adapter {

        public final LayoutInflater inflater;
        public ItemClickListener clickListener;
        public List<ConfigItem> presets;
        public final int accentColor;

        public PresetAdapter(Context context, List<ConfigItem> presets, int accent, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.presets = presets;
            this.accentColor = accent;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return presets.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PresetViewHolder(this.inflater.inflate(R.layout.activity_preset_list_item, null), accentColor, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PresetViewHolder holder = (PresetViewHolder) viewHolder;
            ConfigItem data = presets.get(position);
            int color = this.accentColor;
            if (holder.nameView != null) {
                holder.nameView.setTextColor(Color.WHITE);
                // An empty name hides the label so the tile shows only the image.
                if(!data.getName(holder.nameView.getContext()).contentEquals(""))
                {
                    holder.nameView.setText(data.getName(holder.nameView.getContext()));
                    holder.nameView.setVisibility(View.VISIBLE);
                } else
                {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
            // cancel(true) stops a load still running from this holder's last binding, and a
            // cancelled AsyncTask never calls onPostExecute, so an old bitmap cannot land on the
            // recycled tile.
            if (holder.loadTask != null) {
                holder.loadTask.cancel(true);
                holder.loadTask = null;
            }
            holder.iconView.setOnClickListener(new PresetClickListener(holder, data));
            // Each binding starts transparent and empty with the overlay hidden; the load result
            // either fades the icon in or shows the overlay.
            holder.iconView.setAlpha(0f);
            holder.overlayView.setVisibility(View.GONE);
            holder.iconView.setImageBitmap(null);
            // Load the preset image in the background.
            holder.loadTask = holder.new IconLoadTask();
            holder.loadTask.execute(holder.itemView.getContext(), data.presetSource);
            holder.itemView.setTag(position);
        }

        /**
         * Returning true makes RecyclerView recycle a holder that still has transient state, such
         * as a running fade.
         */
        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return true;
        }

        /**
         * Holds one preset tile's views and its current image load; the static getters give the
         * load task access to the overlay and icon.
         */
        public static class PresetViewHolder extends RecyclerView.ViewHolder {
            public SquareCanvasImageView iconView;
            public SquareCanvasImageView backgroundView;
            public View overlayView;
            public TextView nameView;
            public IconLoadTask loadTask;
            public ItemClickListener clickListener;


            public PresetViewHolder(View itemView, int accent, ItemClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                iconView = itemView.findViewById(R.id.icon);
                backgroundView = itemView.findViewById(R.id.icon_background);
                iconView.setDrawingCacheEnabled(true);
                overlayView = (View) itemView.findViewById(R.id.overlay);
                if (itemView.findViewById(R.id.name) != null) {
                    nameView = (TextView) itemView.findViewById(R.id.name);

                }
                // Square screens get a flat background colour behind the icon; round screens get
                // the same colour as a circle.
                if (MitazoWatchFaceService.isRound == false)
                    backgroundView.setBackgroundColor(AppComponents.getColor(iconView.getContext(), AppComponents.UiColor.LighterBackground));
                else backgroundView.setBackground(AppComponents.createCircleBackground(AppComponents.getColor(iconView.getContext(), AppComponents.UiColor.LighterBackground)));
            }
            public static View getOverlay(PresetViewHolder holder) {
                return holder.overlayView;
            }
            public static ItemClickListener getClickListener(PresetViewHolder holder) {
                return holder.clickListener;
            }
            public static SquareCanvasImageView getIconView(PresetViewHolder holder) {return holder.iconView;}

            /**
             * Looks up the preset's image file and decodes it off the main thread; the result is
             * null when there is no file or decodeFile fails.
             */
            private class IconLoadTask extends AsyncTask {

                @Override
                public Object doInBackground(Object[] paramss) {
                    Context context = (Context) paramss[0];
                    SettingsStore.IconSource iconSource = (SettingsStore.IconSource) paramss[1];
                    File f = AppComponents.getPresetImageFile(context, iconSource);
                    Bitmap bm = null;
                    if (f != null && f.exists()) {
                        bm = BitmapFactory.decodeFile(f.getPath());
                    }
                    return bm;

                }
                @Override
                public void onPostExecute(Object result) {
                    Bitmap bitmap = (Bitmap) result;
                    super.onPostExecute(bitmap);
                    if (bitmap != null) {
                        getIconView(PresetViewHolder.this).setImageBitmap(bitmap);
                        getIconView(PresetViewHolder.this).animate().alpha(1f);
                    } else {
                        getOverlay(PresetViewHolder.this).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Empty marker interface; the shown code only passes instances along and calls nothing on
     * them.
     */
    public interface ItemClickListener {
    }

    /**
     * Binds ordinary menu rows: colours each row by its colour type and shows either a toggle or
     * an icon, plus the name and current value.
     */
    public static class ComplicationAdapter extends RecyclerView.Adapter {

        public final int accentColor;
        public final LayoutInflater inflater;
        public int layoutResId;
        public List<ConfigItem> items;

        public ComplicationAdapter(Context context, List<ConfigItem> items, int accent, int layoutResId) {
            this.layoutResId = layoutResId;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.accentColor = accent;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ComplicationViewHolder(this.inflater.inflate(layoutResId, null), this.accentColor);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ComplicationViewHolder holder = (ComplicationViewHolder) viewHolder;
            ConfigItem data = items.get(position);
            int color = this.accentColor;
            holder.itemView.setBackgroundColor(AppComponents.getColor(holder.itemView.getContext(), data.colorType));
            holder.item = data;
            // Loading first lets updateValue show the item's current value and toggle state.
            holder.item.load();
            holder.updateValue(false);
            // The item now reports changes to the holder that currently shows it, replacing any
            // listener from an earlier binding.
            data.changeListener = holder.changeListener;
            if (data.isToggle) {
                if (holder.toggle != null) {
                    holder.toggle.setVisibility(View.VISIBLE);
                }
                if (holder.iconView != null) {
                    holder.iconView.setVisibility(View.GONE);
                }
                if (holder.iconFont != null) {
                    holder.iconFont.setVisibility(View.GONE);
                }
                holder.toggle.setOnClickListener(new ToggleClickListener(holder));
            } else {
                if (holder.toggle != null) holder.toggle.setVisibility(View.GONE);
                if (holder.iconView != null) holder.iconView.setVisibility(View.VISIBLE);
                if (holder.iconFont != null) holder.iconFont.setVisibility(View.VISIBLE);
            }
            if (holder.nameView != null) {
                holder.nameView.setText(data.getName(holder.nameView.getContext()));
            }
            if (holder.iconView != null) {
                // Clearing the drawing listener first stops a recycled holder from drawing the
                // previous item's custom icon.
                holder.iconView.setDrawingListener(null);
                // Colour types 1 and 2 tint the icon with their own colour, type 3 uses white on the active UI colour.
                switch (data.colorType.ordinal()) {
                    case 3: {
                        holder.iconView.setColorFilter(Color.WHITE);
                        holder.iconView.setBackground(AppComponents.createCircleBackground(AppComponents.getColor(holder.itemView.getContext(), AppComponents.UiColor.ActiveUIElement)));
                        break;
                    }
                    case 1:
                    case 2:
                        holder.iconView.setColorFilter(AppComponents.getColor(holder.itemView.getContext(), data.colorType));
                        holder.iconView.setBackground(AppComponents.createCircleBackground(Color.WHITE));
                        break;
                }
            }
            // Font icons take their glyph text from the item's action; drawable icons are handled
            // in the else branch.
            if (data.usesIconFont()) {

                holder.iconFont.setText(data.action.mActionIcon);
                switch (data.colorType.ordinal()) {
                    case 3: {
                        if (holder.iconFont != null) {
                            holder.iconFont.setTextColor(Color.WHITE);
                        }
                        break;
                    }
                    case 1:
                    case 2:
                        if (holder.iconFont != null) {
                            holder.iconFont.setTextColor(AppComponents.getColor(holder.itemView.getContext(), data.colorType));
                        }
                        break;
                }
            } else {
                // Order is explicit drawable, then custom drawing listener, else cleared, so a
                // recycled row never keeps an old image.
                if (data.icon != null) {
                    holder.iconView.setImageDrawable(data.icon);
                } else if (data.drawingListener != null) {
                    holder.iconView.setImageDrawable(null);
                    holder.iconView.setDrawingListener(data.drawingListener);
                    holder.iconView.invalidate();
                } else {
                    holder.iconView.setImageDrawable(null);
                }
            }
            holder.itemView.setTag(position);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return true;
        }

        /**
         * Holds one row's views; the layout supplies either an image icon or a font icon, and the
         * name, value and toggle views are optional.
         */
        public static class ComplicationViewHolder extends RecyclerView.ViewHolder {

            public View itemView;
            public ConfigItem item;
            /**
             * One listener per holder, handed to each item the adapter binds here.
             */
            public ConfigItem.ChangeListener changeListener = new ValueChangeListener(this);
            public CanvasImageView iconView;
            public TextView nameView;

            public TextView iconFont;

            public Switch toggle;
            public TextView valueView;


            public ComplicationViewHolder(View itemView, int accent) {
                super(itemView);
                this.itemView = itemView;
                // Without R.id.icon the layout is expected to contain R.id.icon_font.
                if (itemView.findViewById(R.id.icon) != null) {
                    iconView = (CanvasImageView) itemView.findViewById(R.id.icon);
                    iconView.setBackground(AppComponents.createIconBackground(accent));
                    iconView.setColorFilter(accent);
                } else {
                    iconFont = itemView.findViewById(R.id.icon_font);
                    // The icon font is loaded from assets each time a holder is created.
                    iconFont.setTypeface(Typeface.createFromAsset(iconFont.getContext().getAssets(), "Material-Design-Iconic-Font.ttf"));
                    iconFont.setBackground(AppComponents.createIconBackground(accent));
                    iconFont.setTextColor(accent);
                }
                if (itemView.findViewById(R.id.name) != null) {
                    nameView = (TextView) itemView.findViewById(R.id.name);
                    nameView.setTextColor(Color.WHITE);
                    // The value view is looked up only in layouts that have a name view.
                    valueView = (TextView) itemView.findViewById(R.id.current_value);
                    valueView.setTextColor(AppComponents.getColor(valueView.getContext(), AppComponents.UiColor.ActiveUIElement));
                }
                if (itemView.findViewById(R.id.toggle) != null) {
                    toggle = (Switch) itemView.findViewById(R.id.toggle);
                }
                // Every row layout must contain R.id.main, which carries the row's click handler.
                this.itemView.findViewById(R.id.main).setOnClickListener(new ViewHolderClickListener(this));
            }
            public static ConfigItem getItem(ComplicationViewHolder holder) {
                return holder.item;
            }
            public static View getItemView(ComplicationViewHolder holder) {
                return holder.itemView;
            }
            public static void updateHolderValue(ComplicationViewHolder holder, boolean animate) {
                holder.updateValue(animate);
            }
            /**
             * Chooses what the value area shows: text first, then the toggle state, otherwise
             * nothing. Example: with animate true, the view showing "Off" and valueText "On", the
             * text pops from half size to full over 200 ms; identical text updates without
             * animation.
             */
            public final void updateValue(boolean animate) {
                if (item.valueText != null && valueView != null) {
                    if (animate && !valueView.getText().toString().contentEquals(item.valueText)) {
                        valueView.setScaleX(0.5f);
                        valueView.setScaleY(0.5f);
                        valueView.animate().scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator()).setDuration(200);
                    }
                    valueView.setText(item.valueText);
                    valueView.setVisibility(View.VISIBLE);
                } else if (item.isToggle) {
                    // Toggle items must hold a Boolean value, or this unboxing cast fails.
                    if (toggle != null) toggle.setChecked((Boolean) item.value);
                    if (valueView != null) valueView.setVisibility(View.GONE);
                } else if (valueView != null) {
                    valueView.setVisibility(View.GONE);
                }
            }


        }
    }
}
