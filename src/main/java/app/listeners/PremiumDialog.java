package app.listeners;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

import app.billing.AnalyticsTracker;
import app.billing.BillingFlowLauncher;
import app.billing.BillingManager;
import app.billing.PurchaseCheckCallback;
import app.easing.ui.BaseBottomSheetDialog;
import app.onboarding.DataPermissionFragment;
import app.onboarding.GoogleApiSignInHolder;
import app.onboarding.SetupFragment;
import app.onboarding.SubscribeFragment;
import app.onboarding.WelcomeFragment;

/**
 * The premium sheet: a pager of pages chosen by the dialog type (the onboarding pages, the watch
 * app install help or the subscription offer). The pages are built once Remote Config has
 * answered (or after 3 s); the pages call back through ActionHandler, and a purchase goes through
 * the billing client, whose answer the premium gate checks.
 */
public final class PremiumDialog extends BaseBottomSheetDialog<PremiumDialog, Boolean>
        implements AnalyticsTracker.ActionHandler, AnalyticsTracker.PurchaseListener {

    public enum Page {
        Welcome, Setup, DataPermission, InstallWatchApp, Faces, Subscription
    }

    public AnalyticsTracker.DialogType dialogType = AnalyticsTracker.DialogType.FreeVersionGetPremiumAccess;
    public String message;
    public PagerBinding pagerBinding;
    /** The same views, as the remote-config completion reads them. */
    public PagerBinding pagesBinding;
    public PageAdapter pageAdapter;
    public ArrayList<Page> items = new ArrayList<>();
    public String extras;
    public AnalyticsTracker.DialogType options;
    public ArrayList<View> dots = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutRunnable = () -> new DotIndicatorSetup(this).onUpdated();

    public PremiumDialog() {
        this.self = this;
    }

    /** The pager's views. */
    public static final class PagerBinding {
        public final LinearLayout content;
        public final FrameLayout progressFrame;
        public final ViewPager2 viewPager;
        public final ViewPager2 pager;
        public final LinearLayout dotsContainer;

        public PagerBinding(View root) {
            this.content = (LinearLayout) root;
            this.progressFrame = root.findViewById(R.id.premium_progress);
            this.viewPager = root.findViewById(R.id.premium_pager);
            this.pager = viewPager;
            this.dotsContainer = root.findViewById(R.id.premium_dots);
        }
    }

    /** One fragment per page; the dialog type and message go to the pages as arguments. */
    public static final class PageAdapter extends FragmentStateAdapter {
        public final Page[] pages;
        public final String message;
        public final AnalyticsTracker.DialogType type;
        public final FragmentManager fragmentManager;

        public PageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList<Page> items, String message, AnalyticsTracker.DialogType type) {
            super(fragmentManager, lifecycle);
            this.fragmentManager = fragmentManager;
            this.pages = items.toArray(new Page[0]);
            this.message = message;
            this.type = type;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment page;
            switch (pages[position]) {
                case Welcome: page = new WelcomeFragment(); break;
                case Setup: page = new SetupFragment(); break;
                case DataPermission: page = new DataPermissionFragment(); break;
                case InstallWatchApp: page = new GoogleApiSignInHolder(); break;
                case Faces: page = new SubscribeFragment(); break;
                // The subscription offer page (app.dispatch.HostFragment) is made by its name through
                // the fragment factory.
                default: page = fragmentManager.getFragmentFactory().instantiate(PremiumDialog.class.getClassLoader(), "app.dispatch.HostFragment"); break;
            }
            Bundle args = new Bundle();
            args.putString("message", message);
            args.putString("dialogIntent", type.name());
            page.setArguments(args);
            return page;
        }

        @Override
        public int getItemCount() {
            return pages.length;
        }

        public final void f() {
            notifyDataSetChanged();
        }
    }

    /** The install button of the watch-app page. */
    public static final class InstallWatchAppListener implements View.OnClickListener {
        public final PremiumDialog owner;

        public InstallWatchAppListener(PremiumDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            owner.onInstallWatchAppClicked();
        }
    }

    /** The pages for each dialog type: onboarding walks through setup before the offer. */
    public static ArrayList<Page> pagesFor(AnalyticsTracker.DialogType type) {
        ArrayList<Page> pages = new ArrayList<>();
        switch (type) {
            case OnboardingFirstTry:
            case OnboardingManual:
                pages.add(Page.Welcome);
                pages.add(Page.Setup);
                pages.add(Page.DataPermission);
                pages.add(Page.InstallWatchApp);
                pages.add(Page.Faces);
                pages.add(Page.Subscription);
                break;
            case InstallWatchAppHelp:
                pages.add(Page.InstallWatchApp);
                break;
            default:
                pages.add(Page.Subscription);
                break;
        }
        return pages;
    }

    @Override
    public View createContent(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_premium_pages, null, false);
        pagerBinding = new PagerBinding(root);
        pagesBinding = pagerBinding;
        // Shown by the premium gate, the dialog type comes as an argument.
        if (getArguments() != null && getArguments().getString("dialogIntent") != null) {
            dialogType = AnalyticsTracker.DialogType.valueOf(getArguments().getString("dialogIntent"));
            message = getArguments().getString("message", message);
        }
        items = pagesFor(dialogType);
        extras = message;
        options = dialogType;
        handler.postDelayed(timeoutRunnable, 3000L);
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new CompleteDispatcher(this, 0));
        return root;
    }

    @Override
    public Boolean getResult() {
        return AnalyticsTracker.isEnabled();
    }

    @Override
    public AnalyticsTracker.DialogType getIntent() {
        return dialogType;
    }

    /** The page asks to go on: the next page slides in, the last one closes the sheet. */
    @Override
    public void onPrimaryAction() {
        if (pageAdapter != null && pagerBinding.viewPager.getCurrentItem() < pageAdapter.pages.length - 1) {
            new RunnableDispatcher(this, 0).run();
        } else {
            deliverResult();
            dismiss();
        }
    }

    @Override
    public void onSecondaryAction() {
        dismiss();
    }

    /** A page asks for the subscription offer: the pager moves to the last page, which holds it. */
    @Override
    public void onSubscribe() {
        if (pageAdapter != null) {
            pagerBinding.viewPager.setCurrentItem(pageAdapter.pages.length - 1, false);
            updateNavigation();
            updateDots();
        }
    }

    @Override
    public void purchase(ProductDetails product, String offerToken, String tag) {
        Context context = requireContext();
        BillingManager manager = new BillingManager(context, new PurchaseCheckCallback(AnalyticsTracker.getInstance(), context));
        manager.executeWhenReady(new BillingFlowLauncher(manager, offerToken, product, requireActivity()));
        AnalyticsTracker.PurchaseListener listener = AnalyticsTracker.getInstance().purchaseListener;
        if (listener != null) {
            listener.purchase(product, offerToken, tag);
        }
    }

    /** The premium gate confirmed the purchase: the sheet gives its result and closes. */
    public void onPurchaseConfirmed() {
        deliverResult();
        dismiss();
    }

    public void onInstallWatchAppClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void fadeOutPages(boolean toLeft, AnimatorListenerAdapter listener) {
        fadeSlideOut(toLeft, listener);
    }

    /** Back goes one page back; on the first page it closes the sheet. */
    public void handleBack() {
        int current = pagerBinding.viewPager.getCurrentItem();
        if (current > 0) {
            pagerBinding.viewPager.setCurrentItem(current - 1, false);
            updateNavigation();
            updateDots();
        } else {
            dismiss();
        }
    }

    /** The back arrow shows after the first page, the close button on it. */
    public void updateNavigation() {
        if (pagerBinding.viewPager.getCurrentItem() > 0) {
            setIconAction(R.drawable.chevron_left, view -> handleBack());
        } else {
            setupCloseButton();
        }
    }

    public void updateLayout() {
        requestHostLayout();
    }

    /** The dot of the current page is opaque, the others faded. */
    public void updateDots() {
        int current = pagerBinding.viewPager.getCurrentItem();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setAlpha(i == current ? 1.0f : 0.3f);
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroyView();
    }
}
