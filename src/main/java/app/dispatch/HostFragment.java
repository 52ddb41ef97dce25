package app.dispatch;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

import app.billing.AnalyticsTracker;
import app.cloud.CardViews;
import app.cloud.CatalogConfig;
import app.listeners.ClickDispatcher;
import app.listeners.RewardedAdFragment;

/**
 * The subscription offer page of the premium sheet: one card per store product (OptionsPopulator);
 * a tapped card (or Continue) buys through the sheet, whose billing answer the premium gate checks.
 */
public final class HostFragment extends RewardedAdFragment {

    /** TypeOptions adds the free-trial card (onboarding); TypePurchase shows the products only. */
    public enum OptionType {
        TypeOptions, TypePurchase
    }

    /** A chosen product, with the offer token of a subscription phase (null for one-time products). */
    public static class Selection {
        public final ProductDetails product;
        public final String offerToken;

        public Selection(ProductDetails product, String offerToken) {
            this.product = product;
            this.offerToken = offerToken;
        }
    }

    /** A card on the page and the product it sells. */
    public static final class CardEntry extends Selection {
        public final CardViews views;

        public CardEntry(CardViews views, ProductDetails product, String offerToken) {
            super(product, offerToken);
            this.views = views;
        }
    }

    /** Passes the page's requests on to the sheet that holds it. */
    public final class Presenter implements AnalyticsTracker.ActionHandler, AnalyticsTracker.PurchaseListener {
        public Object host() {
            return getParentFragment() != null ? getParentFragment() : getActivity();
        }

        /** The ad card: a rewarded ad loads and shows; its reward is counted for today. */
        @Override
        public void onPrimaryAction() {
            showRewardedAd();
        }

        @Override
        public void onSecondaryAction() {
            if (host() instanceof AnalyticsTracker.ActionHandler) ((AnalyticsTracker.ActionHandler) host()).onSecondaryAction();
        }

        @Override
        public AnalyticsTracker.DialogType getIntent() {
            return host() instanceof AnalyticsTracker.ActionHandler ? ((AnalyticsTracker.ActionHandler) host()).getIntent() : dialogType;
        }

        @Override
        public void onSubscribe() {
            if (host() instanceof AnalyticsTracker.ActionHandler) ((AnalyticsTracker.ActionHandler) host()).onSubscribe();
        }

        @Override
        public void purchase(ProductDetails product, String offerToken, String tag) {
            if (host() instanceof AnalyticsTracker.PurchaseListener) ((AnalyticsTracker.PurchaseListener) host()).purchase(product, offerToken, tag);
        }

        /** Continue with the free version: the sheet goes on (or closes on its last page). */
        public void onMenuAction() {
            if (host() instanceof AnalyticsTracker.ActionHandler) ((AnalyticsTracker.ActionHandler) host()).onPrimaryAction();
        }

        public void onCloseRequested() {
            onSecondaryAction();
        }

        public void dismiss() {
            onSecondaryAction();
        }

        public void onClose() {
            onSecondaryAction();
        }
    }

    public final Presenter listener = new Presenter();
    public final Presenter presenter = listener;
    public final Presenter callback = listener;
    public AnalyticsTracker.DialogType dialogType = AnalyticsTracker.DialogType.FreeVersionGetPremiumAccess;
    /** The card chosen for Continue. */
    public final CardEntry[] selection = new CardEntry[1];
    public final ArrayList cardList = new ArrayList();

    /** Builds one offer card; kind is 1 for one-time products, 0 for subscription phases and extras. */
    public static CardViews createCard(LayoutInflater inflater, String name, String price, String slogan, int kind, String reduction) {
        View row = inflater.inflate(R.layout.premium_option_card, null, false);
        row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        CardViews views = new CardViews(row);
        ((TextView) row.findViewById(R.id.premium_option_name)).setText(name);
        ((TextView) row.findViewById(R.id.premium_option_price)).setText(price);
        if (reduction != null) {
            TextView reductionView = row.findViewById(R.id.premium_option_reduction);
            reductionView.setText(reduction);
            reductionView.setPaintFlags(reductionView.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            reductionView.setVisibility(View.VISIBLE);
        }
        if (slogan != null) {
            TextView sloganView = row.findViewById(R.id.premium_option_slogan);
            sloganView.setText(Html.fromHtml(slogan));
            sloganView.setVisibility(View.VISIBLE);
        }
        return views;
    }

    /** Marks the card as chosen (the others not) and returns its entry. */
    public CardEntry selectCard(ArrayList cardList, CardViews cardView) {
        CardEntry chosen = null;
        for (Object item : cardList) {
            CardEntry entry = (CardEntry) item;
            entry.views.card.setSelected(entry.views == cardView);
            if (entry.views == cardView) chosen = entry;
        }
        return chosen;
    }

    public Selection selectOffer(ArrayList cardList, CatalogConfig config) {
        return selectCard(cardList, (CardViews) config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.premium_offer_page, container, false);
        String message = getArguments() != null ? getArguments().getString("message") : null;
        if (getArguments() != null && getArguments().getString("dialogIntent") != null) {
            dialogType = AnalyticsTracker.DialogType.valueOf(getArguments().getString("dialogIntent"));
        }
        TextView messageView = root.findViewById(R.id.premium_offer_message);
        messageView.setText(message != null ? Html.fromHtml(message) : "");
        root.findViewById(R.id.premium_offer_later).setOnClickListener(new MenuClickListener(this, 0));
        root.findViewById(R.id.premium_offer_privacy).setOnClickListener(new MenuClickListener(this, 1));
        root.findViewById(R.id.premium_offer_terms).setOnClickListener(new ClickDispatcher(this, 4));
        LinearLayout options = root.findViewById(R.id.premium_offer_options);
        boolean showAlternative;
        try {
            showAlternative = FirebaseRemoteConfig.getInstance().getBoolean("allow_rewarded_ads");
        } catch (Exception e) {
            e.printStackTrace();
            showAlternative = false;
        }
        OptionType optionType = dialogType == AnalyticsTracker.DialogType.OnboardingFirstTry || dialogType == AnalyticsTracker.DialogType.OnboardingManual
                ? OptionType.TypeOptions : OptionType.TypePurchase;
        boolean alternative = showAlternative;
        AnalyticsTracker.getInstance().loadProducts(requireActivity(), products -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                if (!isAdded()) return;
                cardList.clear();
                new OptionsPopulator(this, options, alternative, products == null ? null : new ArrayList(products), inflater, selection, cardList, message, optionType).run();
            });
        });
        return root;
    }
}
