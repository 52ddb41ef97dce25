package app.dispatch;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.billing.AnalyticsTracker;
import app.ui3.ViewShaker;
import app.cloud.Preset;
import app.forecast.FileUtils;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.onboarding.SubscribeFragment;
import app.util.DensityUtils;
import app.listeners.PremiumDialog;
import app.render.ShareHelper;
import app.tags.TagCallback;
import app.tags.TagLoader;
import app.views.FaceItemViews;

import com.mitazo.wristwear.pujielib.ui.FlowLayout;

import java.util.ArrayList;

/** Click listener that performs one of several actions, selected by {@code kind}, on the captured objects. */
public final class MultiClickListener implements View.OnClickListener {
    public final Object third;
    public final Object second;
    public final Object first;
    public final int kind;

    /**
     * The argument order (first, second, third) differs from the field order; kind picks the
     * meaning.
     */
    public MultiClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        Object target = first;
        Object extra = third;
        Object data = second;
        switch (this.kind) {
            case 0: {
                AnalyticsTracker.PurchaseListener listener = ((HostFragment) target).listener;
                // The selection slot is filled by ItemClickListener; if it has not been filled,
                // reading product throws.
                HostFragment.Selection selection = ((HostFragment.Selection[]) data)[0];
                listener.purchase(selection.product, selection.offerToken, (String) extra);
                break;
            }
            case 1: {
                ArrayList items = SubscribeFragment.cachedItems;
                DesignerFragment fragment = (SubscribeFragment) target;
                fragment.getClass();
                FaceItemViews views = (FaceItemViews) data;
                Context context = views.root.getContext();
                String name = (String) extra;
                ShareHelper.applySelection(context, name, false);
                View previewView = views.preview;
                // The shake distance is 16 dp converted to pixels, which is 32 px on a density-2
                // screen.
                float distance = DensityUtils.dpToPx(previewView.getContext(), 16.0F);
                ViewShaker.shakeView(previewView, distance, new AccelerateDecelerateInterpolator());
                // Only during the onboarding first try is the face marked and the default-set
                // preference saved.
                if (fragment.host.getIntent() == AnalyticsTracker.DialogType.OnboardingFirstTry) {
                    PrefsProvider prefs = PrefsProvider.INSTANCE;
                    PrefsUtil.putBoolean(prefs.getWidgetOrMainPrefs(previewView.getContext(), false), name, true);
                    PrefsUtil.putBoolean(prefs.getUiPrefs(previewView.getContext()), "WatchFaceDefaultSet", true);
                }
                break;
            }
            default: {
                // Any kind other than 0 or 1 loads tags into the flow layout.
                TagCallback callback = new TagCallback(0, (Preset) data, (FlowLayout) extra);
                TagLoader.load((Context) target, callback);
                break;
            }
        }
    }
}
