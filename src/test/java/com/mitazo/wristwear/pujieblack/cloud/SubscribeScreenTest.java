package com.mitazo.wristwear.pujieblack.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.billing.AnalyticsTracker;
import app.common.RemoteConfigManager;
import app.listeners.PremiumDialog;
import app.util.DateUtils;

/** The subscribe screen lists the store's products with prices, buying one ends unpaid; the rewarded-ad option. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeScreenTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private SubscribeActivity activity;
    private PremiumDialog dialog;

    @Before
    public void setUp() {
        AnalyticsTracker.instance = null;
        AnalyticsTracker.getInstance().context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        // The launcher (MitazoIntro) loads the Remote Config defaults (the store's SKUs) at start.
        RemoteConfigManager.instance.getClass();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the subscribe screen as SubscribeActivity.launch does; returns the premium sheet's views. */
    private View openOffer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class)
                .putExtra("dialogIntent", AnalyticsTracker.DialogType.LikeItems.name());
        activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PremiumDialog) dialog = (PremiumDialog) f;
        }
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void buyingOnTheSubscribeScreenEndsUnpaid() {
        View sheet = openOffer();
        List<String> shown = new ArrayList<>();
        texts(sheet, shown);
        // Remote Config's premium products, priced by the store.
        int unlimited = shown.indexOf("Unlimited");
        assertTrue(shown.toString(), unlimited >= 0 && shown.contains("€11.88 / year"));
        // "Unlimited" is a one-time product (type 1): asked as one, the store prices it once.
        assertEquals("€24.99", shown.get(unlimited + 1));
        // Remote Config does not allow rewarded ads by default.
        assertFalse(shown.contains("One time access"));

        clickable(find(sheet, "Unlimited")).performClick();
        find(sheet, "Continue").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The store's purchase flow ends unpaid: premium stays off and the offer stays on screen.
        assertFalse(AnalyticsTracker.isEnabled());
        assertTrue(dialog.isAdded() && dialog.getDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.contains("user cancelled the purchase flow")));
    }

    /**
     * Where Remote Config allows rewarded ads the offer adds the ad option with today's count; its
     * card loads and shows an ad whose reward is counted; at the maximum the option is disabled.
     */
    @Test
    public void rewardedAdIsWatchedAndCountedUpToTheMaximum() {
        Map<String, Object> allow = new HashMap<>();
        allow.put("allow_rewarded_ads", true);
        allow.put("max_rewarded_ads", 3);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(allow);
        SharedPreferences rewards = RuntimeEnvironment.getApplication().getSharedPreferences("MitazoRewardPrefs", 0);
        String today = "" + DateUtils.toLocalDate(ZonedDateTime.now()).getDayOfYear();
        try {
            rewards.edit().putInt(today, 2).commit();
            View sheet = openOffer();
            assertTrue(find(sheet, "2 / 3 for today") != null);
            View adCard = clickable(find(sheet, "One time access"));
            assertTrue(adCard.isEnabled());

            // The ad loads behind a waiting dialog, shows, and its reward is counted for today.
            adCard.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, rewards.getInt(today, 0));
            assertTrue(ShadowLog.getLogsForTag("PJBAds").stream().anyMatch(l -> l.msg.equals("The user earned the reward.")));

            sheet = openOffer();
            assertTrue(find(sheet, "today's max reached") != null);
            View card = find(sheet, "One time access");
            while (card != null && card.isEnabled()) {
                card = (View) card.getParent();
            }
            assertTrue(card != null && !card.hasOnClickListeners());
        } finally {
            allow.put("allow_rewarded_ads", false);
            allow.put("max_rewarded_ads", 10);
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(allow);
            rewards.edit().clear().commit();
        }
    }
}
