/*
 * Builds a designer's status line and writes it into the holder's preview title. The line holds
 * the days since last seen and the username, with a "U • " prefix when the user is unverified. It
 * then adds either the subscription status or, with no parsed purchase, trial details fetched from
 * the trials collection. The holder's item must be set before onSuccess runs.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.SubscriptionDialogBinding;
import app.cloud.TrialLicense;
import app.cloud.UserDocumentListener;
import app.ui.PreviewBinding;

import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public final class TrialStatusCallback extends ResultCallback {
    public final DesignerViewHolder holder;

    public TrialStatusCallback(DesignerViewHolder holder) {
        super(19);
        this.holder = holder;
    }

    @Override
    public final void onSuccess() {
        DesignerViewHolder holder = this.holder;

        try {
            long jCurrentTimeMillis = System.currentTimeMillis() - holder.item.lastSeen;
            String str;
            // Integer division truncates to whole days. For example, a user last seen 2.5 days ago
            // gives 216000000 / 86400000 = 2, shown as "2 • name".
            long jE = jCurrentTimeMillis / 86400000;

            if (jE < 100) {
                StringBuilder sb = new StringBuilder();

                sb.append(jE);
                sb.append(" • ");
                sb.append(holder.item.username);

                str = sb.toString();
            } else {
                str = "(100+) • " + holder.item.username;
            }

            // The unverified marker goes in front of the day count, giving "U • 2 • name".
            if (!holder.item.verified) {
                str = "U • " + str;
            }

            SubscriptionDialogBinding subscription = holder.item.subscription;

            if (subscription != null) {
                // The purchase is parsed only when it is still null and both the raw data and the
                // signature exist. If it is still null afterwards, the trial path below runs.
                if (((Purchase) subscription.purchase) == null && ((HashMap) subscription.purchaseData) != null && ((String) subscription.signature) != null) {
                    subscription.parsePurchase();
                }

                if (((Purchase) subscription.purchase) != null) {
                    StringBuilder sb2 = new StringBuilder();

                    sb2.append(str);
                    sb2.append(" - ");
                    sb2.append(subscription.describeStatus());
                    ((TextView) ((PreviewBinding) holder.binding.preview).content.title).setText(sb2.toString());
                    return;
                }
            }

            ((TextView) ((PreviewBinding) holder.binding.preview).content.title).setText(str);

            String str2 = holder.item.name;
            // str is reassigned above, so the anonymous callback cannot capture it, but the copy
            // in str3 is effectively final and can be captured.
            String str3 = str;

            ResultCallback resultCallback = new ResultCallback(20) {
                @Override
                public final void onSuccess(Object object) {
                    if (object != null) {
                        TrialLicense trialLicense = (TrialLicense) object;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(str3);
                        int i = 0;

                        if (!trialLicense.isTrialActive()) {
                            i = (int) ((trialLicense.trialEndMillis - System.currentTimeMillis()) / 86400000);
                        }

                        // A negative trialEndMillis shows "Unlimited Trial" and takes priority.
                        // Otherwise i is appended, and i stays 0 while isTrialActive() returns
                        // true.
                        if (trialLicense.trialEndMillis < 0) {
                            sb3.append(" • Unlimited Trial");
                            ((TextView) ((PreviewBinding) holder.binding.preview).content.title).setText(sb3.toString());
                            return;
                        }

                        sb3.append(" • Trial left ");
                        sb3.append(i);

                        ((TextView) ((PreviewBinding) holder.binding.preview).content.title).setText(sb3.toString());
                    }
                }
            };

            FirebaseFirestore.getInstance().collection("trials").document(str2).get()
                    .addOnCompleteListener(new UserDocumentListener(resultCallback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
