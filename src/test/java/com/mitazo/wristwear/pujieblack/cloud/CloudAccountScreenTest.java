package com.mitazo.wristwear.pujieblack.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.dispatch.AccountFragment;
import app.forecast.PrefsProvider;

/**
 * The cloud library's account screen, where its start leads when the library asks for an account;
 * signing out is in the designer's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String address = "screen" + System.nanoTime() + "@example.com";

    @Before
    public void accountRequired() {
        CloudTestSupport.signOut();
        CloudRepository.instance.setReady(true);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("cloud_requires_account_free", true));
    }

    @After
    public void accountNotRequired() throws InterruptedException {
        CustomizerTestSupport.settle();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("cloud_requires_account_free", false));
    }

    private org.robolectric.android.controller.ActivityController<CloudActivity> library;

    private AccountFragment openLibrary() {
        library = Robolectric.buildActivity(CloudActivity.class,
                new Intent(context, CloudActivity.class).putExtra("MitazoBlack.FromMain", true)).setup();
        idle();
        return (AccountFragment) library.get().currentFragment;
    }

    private void existingAccount() {
        CloudRepository.instance.signUp(context, address, "secret99", "Old", new ResultCallback(20) {
        });
        idle();
        CloudRepository.instance.clearSession();
        idle();
    }

    @Test
    public void signingUpOnTheAccountScreenWritesTheProfile() {
        AccountFragment account = openLibrary();

        account.switchMode.performClick();
        account.email.setText(address);
        account.username.setText("Newbie");
        account.password.setText("secret99");
        account.submit.performClick();
        idle();

        assertEquals("Welcome! You have been successfully signed up!", account.resultText.getText().toString());
        assertTrue(CloudRepository.isSignedIn());
        DocumentSnapshot[] user = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().document("users/" + CloudRepository.instance.getUserId()).get()
                .addOnSuccessListener(doc -> user[0] = doc);
        idle();
        assertEquals("Newbie", user[0].getString("username"));
    }

    @Test
    public void signingInOnTheAccountScreenSendsTheVerificationEmailOnce() {
        existingAccount();
        int sentBefore = FirebaseAuth.getInstance().getSentActionCodes(address).size();
        AccountFragment account = openLibrary();

        account.email.setText(address);
        account.password.setText("wrong99");
        account.submit.performClick();
        idle();
        assertFalse(CloudRepository.isSignedIn());
        assertEquals("The password is invalid or the user does not have a password.", account.password.getError().toString());

        account.password.setText("secret99");
        account.submit.performClick();
        idle();

        assertEquals("Welcome back!", account.resultText.getText().toString());
        assertTrue(CloudRepository.isSignedIn());
        assertEquals(sentBefore + 1, FirebaseAuth.getInstance().getSentActionCodes(address).size());

        // Start restarts the screen, which then shows the library.
        account.resultButton.performClick();
        idle();
        assertTrue(library.get().currentFragment instanceof cloudui.MainFragment);
    }

    @Test
    public void signingOutFromTheDesignersDrawerEndsTheSession() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.widgetPrefs = null;
        PrefsProvider.INSTANCE.tmpPrefs = null;
        CloudRepository.instance.signUp(context, address, "secret99", "Leaving", new ResultCallback(20) {
        });
        idle();
        Intent intent = new Intent("com.mitazo.wristwear.pujieblack.CONFIG_ON_PHONE").setClassName(context, MitazoCustomizer.class.getName());
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class, intent).setup().get();
        idle();
        DrawerLayout drawer = customizer.binding.drawerLayout;
        drawer.openDrawer(GravityCompat.START, false);

        assertTrue(customizer.binding.navigationView.getMenu().performIdentifierAction(R.id.action_sign_out, 0));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();

        assertFalse(CloudRepository.isSignedIn());
    }

    @Test
    public void aForgottenPasswordSendsTheRecoveryEmail() {
        existingAccount();
        int sentBefore = FirebaseAuth.getInstance().getSentActionCodes(address).size();
        AccountFragment account = openLibrary();

        account.forgot.performClick();
        account.email.setText(address);
        account.submit.performClick();
        idle();

        assertEquals(AccountFragment.Mode.Login, account.mode);
        assertEquals("Instructions for recovering your password have been send to " + address + ".",
                account.resultText.getText().toString());
        assertEquals(sentBefore + 1, FirebaseAuth.getInstance().getSentActionCodes(address).size());
    }
}
