/*
 * Plays two roles: a view binding for the subscription dialog layout, and a holder of subscription
 * purchase state that describeStatus turns into plan and status text. bind looks up each required
 * child and throws, naming the first missing id; the no-argument constructor instead starts a
 * state holder with a fresh SyncFlags in status. The untyped fields hold views after bind but
 * purchase data and flags in the state role, so each reader casts to the type its role expects.
 * describeStatus builds the Purchase from purchaseData and signature on first use.
 */
package app.cloud;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.easing.ui.MultiRoleHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscriptionDialogBinding implements ViewBinding {
    /**
     * Untyped so each slot can hold a view after bind or subscription data otherwise; rootView is
     * set only by bind.
     */
    public Object rootView;
    public Object optionContainer;
    public Object purchase;
    public Object purchaseData;
    public Object signature;
    public Object status;
    public Object email;
    public Object fcm;
    /** The title bar's views under the names the bottom sheets use: root, save and action buttons. */
    public Object root;
    public Object primaryButton;
    public Object actionButton;

    public SubscriptionDialogBinding() {
        this.purchaseData = null;
        this.signature = null;
        this.status = new SyncFlags();
    }

    /**
     * Looks up children in order: the option container, the action, close and save buttons, then
     * the title. i tracks the id being checked, so the exception names the first one missing; a
     * layout without the close button throws naming that id. The action button is stored in three
     * fields.
     */
    public static SubscriptionDialogBinding bind(View view) {
        int i = R.id.additional_option_container;
        LinearLayout optionContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.additional_option_container);
        if (optionContainer != null) {
            i = R.id.btn_action;
            MaterialButton btnAction = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_action);
            if (btnAction != null) {
                i = R.id.btn_close;
                MaterialButton btnClose = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_close);
                if (btnClose != null) {
                    i = R.id.btn_save;
                    MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_save);
                    if (btnSave != null) {
                        i = com.google.firebase.abt.R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, com.google.firebase.abt.R.id.title);
                        if (title != null) {
                            // Uses the empty constructor so status is not preset to a SyncFlags
                            // before the title view is stored.
                            SubscriptionDialogBinding subscriptionDialogBinding = new SubscriptionDialogBinding(0);
                            subscriptionDialogBinding.rootView = (FrameLayout) view;
                            subscriptionDialogBinding.optionContainer = optionContainer;
                            subscriptionDialogBinding.signature = btnAction;
                            subscriptionDialogBinding.purchaseData = btnClose;
                            subscriptionDialogBinding.purchase = btnSave;
                            subscriptionDialogBinding.status = title;
                            subscriptionDialogBinding.root = view;
                            subscriptionDialogBinding.primaryButton = btnAction;
                            subscriptionDialogBinding.actionButton = btnAction;
                            return subscriptionDialogBinding;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        // Valid only on a bound instance; a state-only one has a null rootView.
        return (FrameLayout) this.rootView;
    }

    /**
     * Returns "Not subscribed" when no Purchase can be formed. The plan comes from the last
     * product id: one containing year gives Yearly, else unlimited gives Unlimited, else
     * Quarterly. The first set flag in status picks the status text. With none set, Unlimited or
     * an auto-renewing purchase reads Active and anything else reads Cancelled, so a yearly
     * purchase that does not renew gives "Yearly • Cancelled".
     */
    public String describeStatus() {
        // Parses lazily, only when no Purchase exists yet and both the raw data and the signature
        // are present.
        if (this.purchase == null && this.purchaseData != null && this.signature != null) {
            parsePurchase();
        }
        Purchase current = (Purchase) this.purchase;
        if (current == null) {
            return "Not subscribed";
        }
        String plan = "";
        for (String product : current.getProducts()) {
            if (product.contains("year")) {
                plan = "Yearly";
            } else if (product.contains("unlimited")) {
                plan = "Unlimited";
            } else {
                plan = "Quarterly";
            }
        }
        SyncFlags state = (SyncFlags) this.status;
        String statusText = state.failed ? "Cancelled" : state.synced ? "Error" : state.pending ? "Expired" : plan.contentEquals("Unlimited") || ((Purchase) this.purchase).isAutoRenewing() ? "Active" : "Cancelled";
        return MultiRoleHelper.concat(plan, " \u2022 ", statusText);
    }

    /**
     * purchaseData must be a HashMap of the purchase JSON fields. A JSONException from building
     * the Purchase is printed and leaves purchase as it was.
     */
    public void parsePurchase() {
        if (this.purchaseData != null) {
            try {
                this.purchase = new Purchase(new JSONObject((HashMap) this.purchaseData).toString(), (String) this.signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves every field null, status included.
     */
    public SubscriptionDialogBinding(int i) {}
}
