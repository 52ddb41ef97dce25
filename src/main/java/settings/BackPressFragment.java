/*
 * Base for a settings page. A subclass supplies a title and a list of setting items. onCreateView
 * inflates a shared layout and passes the items to a SettingsSectionBuilder, which fills the
 * container. It also sets up the title bar with the page title and an arrow_left button. The enter
 * transition is postponed while the view is built and resumed in onViewCreated. The boolean and
 * enum helpers bind each item to the UI SharedPreferences under a SettingKey.
 */
package settings;

import app.astro.ValueResolver;
import app.easing.ui.ValueCallbacks;
import app.cloud.SubscriptionDialogBinding;
import app.dispatch.MultiCallback;
import app.forecast.PrefsProvider;
import app.ui.items.BooleanSetting;
import app.ui.items.EnumSetting;
import app.ui.items.Setting;
import app.listeners.CallbackAdapter;
import app.listeners.CallbackDispatcher3;
import app.listeners.ClickDispatcher;
import app.stepper.SettingsSectionBuilder;
import app.ui.InputFieldHolder;
import app.util.DensityUtils;
import watchface.settings.SettingKey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

public abstract class BackPressFragment extends Fragment {
    /**
     * Set in onCreateView only after all three required child views are found; it stays null
     * before that.
     */
    public InputFieldHolder binding;

    /**
     * Holds settings in insertion order; items starts null and must be set before add is
     * called.
     */
    public static final class ItemList {
        public ArrayList items;

        /**
         * Null items are skipped, so buildItems can pass optional settings straight through.
         */
        public final void add(Setting item) {
            if (item != null) {
                this.items.add(item);
            }
        }
    }

    /**
     * Maps an index to an enum value and is handed to the enum item's ValueCallbacks.
     */
    public interface Formatter {
        Enum enumAt(int i);
    }

    public abstract int getIconRes();

    /**
     * Shown as the title bar text on each onCreateView.
     */
    public abstract String getTitle();

    public abstract String getDescription();

    /**
     * Called once per onCreateView with a fresh ItemList whose list is already empty. Only the
     * returned list's items are shown.
     */
    public abstract ItemList buildItems(Context context, ItemList itemList);

    /**
     * Sets titleRes on the new item and summaryRes on the object its self field points to, then
     * returns that object's self as a BooleanSetting. Both callbacks share the same prefs and key.
     */
    public final BooleanSetting createBooleanItem(SettingKey key, int titleRes, int summaryRes) {
        SharedPreferences prefs = getPreferences();
        Setting setting = new BooleanSetting(new MultiCallback(7, prefs, key), new CallbackDispatcher3(11, prefs, key));
        setting.titleRes = titleRes;
        Setting self = (BooleanSetting) setting.self;
        self.summaryRes = summaryRes;
        return (BooleanSetting) self.self;
    }

    /**
     * Same as createBooleanItem, under the name subclasses use.
     */
    public final BooleanSetting switchSetting(SettingKey key, int titleRes, int summaryRes) {
        return createBooleanItem(key, titleRes, summaryRes);
    }

    /**
     * Like createBooleanItem, but it also stores the enum values and the labeler on the result.
     * The context and the Formatter go to the value callbacks.
     */
    public final EnumSetting enumSetting(Context context, SettingKey key, int titleRes, int summaryRes, Enum[] values, Formatter provider, EnumSetting.Labeler labeler) {
        SharedPreferences prefs = getPreferences();
        EnumSetting setting = new EnumSetting(new CallbackAdapter(6, prefs, key), new ValueCallbacks(provider, prefs, key, context));
        setting.values = values;
        setting.titleRes = titleRes;
        Setting self = (EnumSetting) setting.self;
        self.summaryRes = summaryRes;
        EnumSetting result = (EnumSetting) self.self;
        result.labeler = labeler;
        return result;
    }

    public final SharedPreferences getPreferences() {
        // Fragment.getContext is null when the fragment is not attached, so the item helpers
        // belong in buildItems or later.
        return PrefsProvider.INSTANCE.getUiPrefs(getContext());
    }

    /** The same preferences under the name the pages' callbacks use. */
    public final SharedPreferences getPrefs() {
        return getPreferences();
    }

    public void prepare() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Held until onViewCreated, so the enter transition does not start before the view exists.
        postponeEnterTransition();
        View contentView = inflater.inflate(R.layout.fragment_auto_settings, null, false);
        // id follows the view being checked, so the exception names the first one missing. For
        // example, if container is found but scroller is not, id is R.id.scroller.
        int id = R.id.container;
        LinearLayout container2 = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.container);
        if (container2 != null) {
            id = R.id.scroller;
            ScrollView scroller = (ScrollView) ViewBindings.findChildViewById(contentView, R.id.scroller);
            if (scroller != null) {
                id = R.id.title_bar;
                View titleBar = ViewBindings.findChildViewById(contentView, R.id.title_bar);
                if (titleBar != null) {
                    SubscriptionDialogBinding titleBarBinding = SubscriptionDialogBinding.bind(titleBar);
                    this.binding = new InputFieldHolder((LinearLayout) contentView, container2, titleBarBinding, 0);
                    SettingsSectionBuilder helper = new SettingsSectionBuilder(this, new ValueResolver(7));
                    LinearLayout linearLayout = (LinearLayout) this.binding.container;
                    Context context = inflater.getContext();
                    ItemList itemList = new ItemList();
                    // Must be set before buildItems, or add would throw on the null
                    // list.
                    itemList.items = new ArrayList();
                    // Only the list returned by buildItems is rendered, which need not be
                    // the one passed in.
                    helper.addItems(linearLayout, buildItems(context, itemList).items, false);
                    ((MaterialButton) ((SubscriptionDialogBinding) this.binding.titleBar).purchaseData).setTranslationX((int) DensityUtils.dpToPx(((LinearLayout) this.binding.root).getContext(), 8.0f));
                    ((TextView) ((SubscriptionDialogBinding) this.binding.titleBar).status).setPadding((int) ((LinearLayout) this.binding.root).getContext().getResources().getDimension(R.dimen.dialog_title_settings_offset), 0, 0, 0);
                    ((TextView) ((SubscriptionDialogBinding) this.binding.titleBar).status).setText(getTitle());
                    ((MaterialButton) ((SubscriptionDialogBinding) this.binding.titleBar).purchaseData).setIconResource(R.drawable.arrow_left);
                    ((MaterialButton) ((SubscriptionDialogBinding) this.binding.titleBar).purchase).setVisibility(8);
                    ((MaterialButton) ((SubscriptionDialogBinding) this.binding.titleBar).purchaseData).setOnClickListener(new ClickDispatcher(this, 12));
                    TextView titleView = (TextView) ((SubscriptionDialogBinding) this.binding.titleBar).status;
                    // Gives the title a fixed transition name so a shared-element transition can
                    // match it across pages.
                    ViewCompat.setTransitionName(titleView, "simple_fragment_transition");
                    return (LinearLayout) this.binding.root;
                }
            }
        }
        String missingId = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resumes the transition postponed in onCreateView, now that the view is in place.
        startPostponedEnterTransition();
    }

    /**
     * The back-stack entry of a page opened from the settings list.
     */
    public String getBackStackName() {
        return getClass().getName();
    }
}
