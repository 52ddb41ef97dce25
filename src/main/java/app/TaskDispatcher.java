/*
 * Routes one object to many UI and background callback roles: each instance holds a target and an
 * integer kind, and each interface method casts target to the type it expects before acting on it.
 * The methods bindView, onResult and itemAt pick a branch by kind, while the other methods ignore
 * kind and assume a single target type. Callers must pair kind and target at construction, because
 * both fields are final and nothing rechecks them later. List binding, dialog results, tab titles,
 * sort labels, chip toggles and a future resolver for a background worker all pass through this
 * one class.
 */
package app;


import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.viewbinding.ViewBinding;
import androidx.work.Data;





import app.cloud.CloudItem;
import app.cloud.ValueHolder;
import app.cloud.CloudSyncManager;
import cloud.TypeClickListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.FirebaseApp;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.jobs.CloudSyncWorker;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;
import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;


import app.listeners.CollectionEditorFragment;
import app.tapaction.ui.TapActionListFragment;
import app.listeners.ClickHandler;
import community.DesignerClickListener;
import community.DesignerNameCallback;
import app.listeners.AcknowledgementFragment;
import community.ExampleCallback;

import complications.ComplicationInfo;
import app.complications.ComplicationType;
import complications.Example;

import app.calendar.CloudPresetHelper;
import app.calendar.CalendarInfo;
import app.calendar.ImageRequestManager;
import app.calendar.ThemeColors;

import databinding.ComplicationTypeBinding;
import databinding.DesignerItemBinding;
import app.ui.ItemViewHolder;
import databinding.TextPairBinding;

import app.dialog.DialogBuilder;
import app.ui.picker.DialogHelper;


import com.bumptech.glide.request.target.DrawableImageViewTarget;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.ui3.SectionedList;



import app.common.ItemType;
import app.stepper.TagSelectorView;


import app.drawing.LibraryScreen;

import app.easing.ui.BaseBottomSheetDialog;

import effects.BlurUtils;

import app.forecast.PrefsProvider;

import presets.ToggleHandler;


import app.cloud.actions.CloudItemActions;




import app.easing.ui.CalendarListDialog;
import app.easing.ui.ComplicationTypeFragment;
import app.easing.ui.TagHelpFragment;
import settings.ProviderCallback;

import app.util.DensityUtils;

import app.ui.editor.ElementRemovalCallback;
import app.stepper.ChipSelector;
import app.cloud.CloudRepository;
import app.cloud.SearchResults;


import widgets.ExampleStrip;
import widgets.SettingRow;

/**
 * Shared callback object for many listener types; {@code kind} selects which behaviour
 * applies to the held {@code target}.
 */
public final class TaskDispatcher implements SectionedList.SectionBinder, SectionedList.ItemProvider,
        ChipSelector.ToggleListener,
        DialogBuilder.ResultCallback, BaseBottomSheetDialog.OnResultListener, TagSelectorView.LabelProvider, DialogBuilder.Callback2,
        SectionedList.ItemMatcher, TabLayoutMediator.TabConfigurationStrategy,
        CallbackToFutureAdapter.Resolver {
    /**
     * Selects which behaviour each interface method runs against target. Values used here are 2,
     * 7, 16, 17, 19 and 20 for bind, 8, 10, 12 and 25 for onResult, 3 and 18 for getItem, and 28 for
     * execute. Every other value takes that method's default branch. Each branch casts target to
     * its own type, so a kind paired with the wrong target throws ClassCastException.
     */
    public final int kind;
    /**
     * Object that each method casts to its own expected type: a fragment, a worker, a list, an
     * array or an ItemType, depending on kind and method. Methods that read a member of target
     * throw NullPointerException when it is null.
     */
    public final Object target;


    /**
     * Builds a sort label for a ValueHolder.Metric option. Target must be an ItemType naming the
     * list being sorted, and only ItemType.User changes the wording. Example: ordinal 2 with
     * target User gives "By followers", while ordinal 2 with any other ItemType gives "By likes".
     */
    @Override
    public String label(Enum option) {
        // The labels depend on the declaration order of ValueHolder.Metric: 0 is date, 1 name, 2
        // likes or followers, 3 downloads and 4 items. Any other ordinal gets an empty label.
        int ordinal = ((ValueHolder.Metric) option).ordinal();
        ItemType user = ItemType.User;
        ItemType listKind = (ItemType) target;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            return "";
                        }
                        return "By items";
                    }
                    return "By downloads";
                }
                if (listKind == user) {
                    return "By followers";
                }
                return "By likes";
            }
            return "By name";
        }
        if (listKind == user) {
            return "By date joined";
        }
        return "By date";
    }

    /**
     * Called by TabLayoutMediator once for each tab position. The title text comes from the target
     * provider for that same position, and kind is ignored.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((LibraryScreen.TitleProvider) target).titleFor(position));
    }

    /**
     * Only the in-memory collection field changes here. This method persists nothing itself.
     */
    @Override
    public void onToggled(boolean enabled) {
        ((CollectionEditorFragment) target).collection.showOnPartGallery = enabled;
    }

    /**
     * Resolver for CallbackToFutureAdapter. It stores the completer on the worker, reads three
     * boolean flags from the work input and enqueues one sync request whose completion marks the
     * work as successful. The completer itself is returned, and the adapter uses that return value
     * only as a debug tag for the future.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CloudSyncWorker worker = (CloudSyncWorker) target;
        // The completer is stored on the worker before anything is enqueued, so the continuation
        // at the end can reach it through the worker.
        worker.completer = completer;
        Data inputData = worker.getInputData();
        // Missing keys default to false, so an empty input Data asks for a sync with all three
        // options off.
        boolean forced = inputData.getBoolean("SyncForced", false);
        boolean now = inputData.getBoolean("SyncNow", false);
        boolean forcedWithoutWifi = inputData.getBoolean("SyncForcedWithoutWifi", false);
        Context applicationContext = worker.getApplicationContext();
        // Firebase and blur setup run only when AppContext reports ready. The request below is
        // built and enqueued in either case.
        if (AppContext.isReady()) {
            CloudPresetHelper.initFirebase(applicationContext, false);
            FirebaseApp.initializeApp(applicationContext);
            // Clears the repository's active flag before the sync is queued.
            CloudRepository.INSTANCE.active = false;
            BlurUtils.prepare(applicationContext.getApplicationContext());
        }
            // The constructor takes its flags in the order forcedWithoutWifi, forced, now, which
            // differs from the order they are read above. Swapping arguments here would silently
            // change which option each flag controls.
            CloudSyncManager.SyncRequest request = new CloudSyncManager.SyncRequest(applicationContext.getApplicationContext(),
                    forcedWithoutWifi, forced, now);
            CloudSyncManager.INSTANCE.enqueue(request);
            // The work ends when the sync request does.
            request.future.thenRun(() -> worker.completer.set(androidx.work.ListenableWorker.Result.success()));
        return worker.completer;
    }

    /**
     * Forwards the dialog callback as the negative action of the target listener. Kind is ignored.
     */
    @Override
    public void invoke() {
        ((DialogHelper.DialogActionListener) target).onNegative();
    }


    /**
     * Binds one list row for SectionedList. Kind 2 fills a designer card, 17 a calendar toggle row
     * and 19 a complication type card. Any other kind leaves the row untouched. Each branch casts
     * viewBinding, item and target to its own types, so all three must match the kind.
     */
    @Override
    public void bindView(ViewBinding viewBinding, Object item, int position) {
        // Dialog elevation is applied to rows in kinds 2 and 17; the kind 19 branch does not use
        // it.
        ThemeColors.ElevationLevel dialogSurface = ThemeColors.ElevationLevel.Dialog;
        Object owner = target;
        switch (kind) {
            case 2:
                {
                    DesignerItemBinding binding = (DesignerItemBinding) viewBinding;
                    SearchResults.SearchHit userInfo = (SearchResults.SearchHit) item;
                    AcknowledgementFragment fragment = (AcknowledgementFragment) owner;
                    ((TextView) binding.details.title).setText(userInfo.name);
                    View root = binding.root;
                    // The value 20 goes through DensityUtils.dpToPx, and the cast to int truncates
                    // any fraction. The same padding is used on all four sides.
                    int padding = (int) DensityUtils.dpToPx(root.getContext(), 20.0F);
                    root.setPadding(padding, padding, padding, padding);
                    ThemeColors.applyElevation(root, dialogSurface);
                    Context context = root.getContext();
                    // Reads selectableItemBackground from the AppTheme style so the card can show
                    // the theme's touch feedback as its foreground. getResourceId returns the
                    // fallback 0 when the attribute is missing.
                    int resourceId = context.getTheme()
                            .obtainStyledAttributes(R.style.AppTheme, new int[]{R.attr.selectableItemBackground})
                            .getResourceId(0, 0);
                    Resources resources = context.getResources();
                    Resources.Theme theme = context.getTheme();
                    root.setForeground(resources.getDrawable(resourceId, theme));
                    // Clickable and focusable let the foreground react to presses and let the
                    // click listener set at the end receive clicks.
                    root.setClickable(true);
                    root.setFocusable(true);
                    ((TextView) binding.label.text).setText("Designer");
                    TextPairBinding details = binding.details;
                    ((TextView) details.title).setText("...");
                    TextView subtitle = (TextView) details.subtitle;
                    subtitle.setText("...");
                    subtitle.setEllipsize(TextUtils.TruncateAt.END);
                    subtitle.setMaxLines(1);
                    CloudRepository.instance.loadUserProfile(userInfo.id, false, new DesignerNameCallback(binding));
                    ImageRequestManager imageRequests = fragment.glideManager;
                    CircleOutlineImageView avatar = binding.avatar;
                    // Cancels any image request still bound to a reused avatar view and shows the
                    // default profile drawable first, so a recycled row does not keep the previous
                    // designer's picture while the new avatar loads.
                    imageRequests.clear(avatar);
                    avatar.setImageResource(R.drawable.profile);
                    ImageRequestManager requests = fragment.glideManager;
                    DrawableImageViewTarget avatarTarget = new DrawableImageViewTarget(avatar);
                    String userId = userInfo.id;
                    CloudRepository.instance.loadAvatar(avatar.getContext(), avatarTarget, userId, requests);
                    // Click listener kind 0 receives the fragment and the search hit for this row.
                    root.setOnClickListener(new DesignerClickListener(0, fragment, userInfo));
                    return;
                }
            case 17:
                {
                    ItemViewHolder binding = (ItemViewHolder) viewBinding;
                    CalendarInfo calendar = (CalendarInfo) item;
                    CalendarListDialog page = (CalendarListDialog) owner;
                    SettingRow row = new SettingRow(binding);
                    String accountName = calendar.accountName;
                    String displayName = calendar.displayName;
                    // Equal names give a generic title. For example, "Home" and "Home" show
                    // "Calendar events", while "Home" and "Work" show "Work". contentEquals is
                    // called on accountName, so accountName must not be null.
                    row.setTitle(accountName.contentEquals(displayName) ? "Calendar events" : displayName);
                    row.setDescription(null);
                    row.refresh();
                    SettingRow.IconStyle iconStyle = new SettingRow.IconStyle();
                    iconStyle.setColor(calendar.color);
                    iconStyle.round = true;
                    row.setIcon(iconStyle);
                    row.setOnChangeListener(new ToggleHandler(5, page, calendar), null);
                    // Checked state comes from the main preferences keyed by calendar id,
                    // defaulting to true, so a calendar with no saved entry appears enabled.
                    row.setChecked(PrefsProvider.INSTANCE.getMainPrefs(page.requireContext()).getBoolean(calendar.calendarId, true));
                    ThemeColors.applyElevation(binding.root, dialogSurface);
                    return;
                }
            case 19:
                {
                    ComplicationTypeBinding binding = (ComplicationTypeBinding) viewBinding;
                    ComplicationType type = (ComplicationType) item;
                    ComplicationTypeFragment page = (ComplicationTypeFragment) owner;
                    binding.root.setOnClickListener(new TypeClickListener(2, page, type));
                    String name = ComplicationInfo.getName(type);
                    TextView title = binding.title;
                    title.setText(name);
                    // The enum's toString is the fallback description for ordinals past 5.
                    // Ordinals 0 to 5 get fixed HTML text for short text, icon, ranged value, long
                    // text, small image and large image, in that order.
                    String description = type.toString();
                    switch (type.ordinal()) {
                        case 0:
                            description = "A short text complication may be just a <b>single piece of text</b>, or <b>a title and text</b>, or <b>an icon and text</b>.<br/><br/>Examples include weather or calendar information.";
                            break;
                        case 1:
                            description = "An icon complication can be used <b>when text is not needed</b>. The icon is expected to be single-color, and can be tinted.<br/><br/>It could for instance be an icon depicting the current weather status, or just a button to start an action.";
                            break;
                        case 2:
                            description = "A ranged value complication can display data which <b>includes a numeric value</b>. The numeric value comes with a <b>maximum and minimum value</b>, so that it can be displayed relative to these bounds.<br/><br/>It could for instance be a gauge which shows your daily steps or your battery levels.";
                            break;
                        case 3:
                            description = "A long text complication is used when you would like to <b>show more text</b>.<br/><br/>It could for instance be your upcoming calendar items, or a description of the current weather.";
                            break;
                        case 4:
                            description = "A small image complication has one of two styles: <b>photo style or icon style</b>. Photo style means it should fill the space and can be cropped; icon style means it should not be cropped and may be padded";
                            break;
                        case 5:
                            description = "A large image complication can be used to <b>fill the watch face with an image.</b><br/><br/>It could be the cover art of your current media, or just a nice background image.";
                            break;
                        default:
                            break;
                    }
                    // Html.fromHtml turns the <b> and <br/> tags into bold spans and line breaks.
                    Spanned spanned = Html.fromHtml(description);
                    binding.description.setText(spanned);
                    ViewGroup examplesContainer = binding.examplesContainer;
                    // Containers are emptied first because a recycled row would otherwise keep the
                    // previous type's strips and gain a second set.
                    examplesContainer.removeAllViews();
                    ExampleStrip examples = new ExampleStrip();
                    examples.compact = true;
                    Example[] exampleItems = ComplicationInfo.getExamples(type);
                    ExampleCallback exampleCallback = new ExampleCallback(24);
                    examples.items = exampleItems;
                    examples.callback = exampleCallback;
                    examplesContainer.addView(examples.build(page.requireContext()));
                    ViewGroup providersContainer = binding.providersContainer;
                    providersContainer.removeAllViews();
                    ExampleStrip providers = new ExampleStrip();
                    providers.compact = true;
                    Example[] providerItems = ComplicationInfo.getProviders(type);
                    ProviderCallback providerCallback = new ProviderCallback(0);
                    providers.items = providerItems;
                    providers.callback = providerCallback;
                    providersContainer.addView(providers.build(page.requireContext()));
                    // 0 is View.VISIBLE and 8 is View.GONE, so the providers section is hidden
                    // when the type has no providers.
                    int providersVisibility = ComplicationInfo.getProviders(type).length > 0 ? 0 : 8;
                    binding.providersSection.setVisibility(providersVisibility);
                    // Number of highlighted level icons for this complication type
                    int level;
                    // Example: ranged value (ordinal 2) gets 5, so all five icons use the primary
                    // color, while icon (ordinal 1) gets 1, which lights only the first icon.
                    switch (type.ordinal()) {
                        case 0:
                            level = 4;
                            break;
                        case 1:
                            level = 1;
                            break;
                        case 2:
                            level = 5;
                            break;
                        case 3:
                            level = 4;
                            break;
                        case 4:
                            level = 3;
                            break;
                        case 5:
                            level = 2;
                            break;
                        default:
                            level = 0;
                            break;
                    }
                    int activeColor = ThemeColors.resolveColor(title.getContext(), R.attr.colorPrimary);
                    int inactiveColor = ThemeColors.resolveColor(title.getContext(), R.attr.colorOnSurfaceVariant);
                    ImageView[] levelIcons = {binding.level1, binding.level2, binding.level3, binding.level4,
                            binding.level5};
                    // Icon index i is lit when level is greater than i, so level 3 colors icons 0
                    // to 2 and greys 3 and 4. The loop bound of 5 must match the length of the
                    // icon array.
                    for (int index = 0; index < 5; index++) {
                        levelIcons[index].setColorFilter(level > index ? activeColor : inactiveColor);
                    }
                    return;
                }
        }
    }

    /**
     * Delivers a dialog or sheet result according to kind. Kind 8 forwards the chosen search hit's
     * id, and kind 25 refreshes the tap-action page. The default branch ignores result entirely.
     */
    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 8:
                {
                    // Kind 8 expects result to be a SearchResults.SearchHit, and only its id
                    // reaches the target callback.
                    String userId = ((SearchResults.SearchHit) result).id;
                    ((CloudItemActions.StringCallback) target).accept(userId);
                    return;
                }
            case 25:
                {
                    // Kind 25: the catalog changed while the tap-action page waited for the watch;
                    // its timeout hint is dropped and its list shown.
                    TapActionListFragment page = (TapActionListFragment) target;
                    page.handler.removeCallbacks(page.timeoutRunnable);
                    page.refresh();
                    return;
                }
            // Every other kind treats target as an ElementRemovalCallback.
            default:
                {
                    ((ElementRemovalCallback) target).invoke();
                    return;
                }
        }
    }

    /**
     * The item is ignored. While the target fragment has no query, every item matches; once a
     * query is set, none do.
     */
    @Override
    public boolean matches(Object item) {
        return ((TagHelpFragment) target).query == null;
    }


    /**
     * Kind 3 reads from an ArrayList target, and any other kind reads from an Object array. An
     * index out of range throws the list's or the array's out-of-bounds exception.
     */
    @Override
    public Object itemAt(int index) {
        switch (kind) {
            case 3:
                return ((ArrayList) target).get(index);
            default:
                return ((Object[]) target)[index];
        }
    }

    /**
     * Stores the pair without checking it. A mismatch between kind and target shows up only when a
     * method casts target.
     */
    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
