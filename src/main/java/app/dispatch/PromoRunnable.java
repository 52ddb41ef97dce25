/*
 * Runs one of two actions on a CatalogFragment, chosen by the action code: 0 opens a Google Play
 * listing link carrying campaign query parameters, and any other code shows a sign-in dialog when
 * CloudRepository reports no signed-in user, or otherwise calls the fragment's onSignedIn(true)
 * directly.
 */
package app.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.billing.AnalyticsTracker;
import app.cloud.CloudRepository;
import app.listeners.MultiCallback;

import java.util.HashMap;

public final class PromoRunnable implements Runnable {
        public final int action;
        public final CatalogFragment host;

        public PromoRunnable(CatalogFragment catalogFragment, int i) {
            this.action = i;
            this.host = catalogFragment;
        }

        @Override
        public final void run() {
            switch (this.action) {
                case 0:
                    CatalogFragment catalogFragment = this.host;
                    Context context = catalogFragment.getContext();
                    // Uri.Builder encodes each query value; the resulting string is parsed again
                    // for both intents below.
                    String uri = Uri.parse("https://play.google.com/store/apps/details").buildUpon().appendQueryParameter("id", "com.example.companion").appendQueryParameter("utm_source", "example_app").appendQueryParameter("utm_medium", "in-app-promo").appendQueryParameter("utm_campaign", "cross_promote_w6").build().toString();
                    // Prefer the Play Store app, fall back to any handler of the link.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(uri));
                    // With the package set, startActivity throws ActivityNotFoundException when
                    // the Play Store app is missing, which sends control to the catch.
                    intent.setPackage("com.android.vending");
                    try {
                        context.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        // This second intent has no package, so any app that handles the link can
                        // open it; an exception here is not caught in this method.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                        return;
                    }
                // Every action code other than 0 takes this branch.
                default:
                    CatalogFragment catalogFragment2 = this.host;
                    if (!CloudRepository.isSignedIn()) {
                        // The returned instance is not used; the dialog is shown through the
                        // static showDialog call.
                        AnalyticsTracker.getInstance();
                        FragmentManager childFragmentManager = catalogFragment2.getChildFragmentManager();
                        // The dialog is attached to the fragment's child fragment manager, with a
                        // MultiCallback built from the fragment and code 3.
                        AnalyticsTracker.showDialog(childFragmentManager, "", new MultiCallback(catalogFragment2, 3));
                        return;
                    }
                    catalogFragment2.onSignedIn(true);
                    return;
            }
        }
    }
