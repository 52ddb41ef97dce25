package app.easing.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.AnalyticsTracker;
import app.dispatch.HostFragment;
import app.listeners.PremiumDialog;

/** The web help sheet: the offer page of the first start's onboarding opens its terms and privacy pages in it. */
@RunWith(RobolectricTestRunner.class)
public class WebHelpSheetTest {

    @Before
    public void setUp() {
        com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport.freshPrefs();
        AnalyticsTracker.instance = null;
        AnalyticsTracker.getInstance().context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment page(PremiumDialog sheet) {
        return sheet.getChildFragmentManager().findFragmentByTag("f" + sheet.pageAdapter.getItemId(sheet.pagerBinding.viewPager.getCurrentItem()));
    }

    /** Taps the link and returns the address the web help sheet it opens loads. */
    private static String openedPage(SubscribeActivity activity, View link) {
        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetDialog web = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetDialog) web = (BottomSheetDialog) f;
        }
        assertNotNull(web);
        assertTrue(web.getDialog().isShowing());
        String url = shadowOf(webView(web.getDialog().getWindow().getDecorView())).getLastLoadedUrl();
        web.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return url;
    }

    @Test
    public void offerPagesTermsAndPrivacyOpenInTheWebSheet() {
        // The first start opens the onboarding.
        MitazoIntro intro = Robolectric.buildActivity(MitazoIntro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent onboarding;
        do {
            onboarding = shadowOf(intro).getNextStartedActivity();
        } while (!SubscribeActivity.class.getName().equals(onboarding.getComponent().getClassName()));
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, onboarding).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PremiumDialog sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PremiumDialog) sheet = (PremiumDialog) f;
        }
        // Swiped on to the sample faces page, whose Finish leads to the subscription offer.
        sheet.pagerBinding.viewPager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        withText(page(sheet).getView(), "Finish").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View offer = ((HostFragment) page(sheet)).getView();

        String terms = openedPage(activity, offer.findViewById(R.id.premium_offer_terms));
        assertTrue(terms, terms.startsWith("https://pujieblack.com/legal/terms/?surface="));
        String privacy = openedPage(activity, offer.findViewById(R.id.premium_offer_privacy));
        assertTrue(privacy, privacy.startsWith("https://pujieblack.com/legal/privacy/?surface="));
    }
}
