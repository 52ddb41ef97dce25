package app.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport;
import com.mitazo.wristwear.pujieblack.cloud.sync.AuthenticatorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callback.ResultCallback;
import app.common.ActionCallback;

/** Cloud accounts: sign-up writes the profile, sign-in, e-mail verification, recovery, sign-out, sync account. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CloudRepository repo = CloudRepository.instance;
    private final String[] outcome = new String[1];

    @Before
    public void reset() {
        CloudTestSupport.signOut();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActionCallback recorder() {
        return new ActionCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onCancelled() {
                outcome[0] = "cancelled";
            }

            @Override
            public void onError(String error) {
                outcome[0] = error;
            }
        };
    }

    private UserProfile signUp(String email, String password, String username) {
        UserProfile[] result = new UserProfile[1];
        repo.signUp(context, email, password, username, new ResultCallback(20) {
            @Override
            public void onSuccess(Object profile) {
                result[0] = (UserProfile) profile;
            }

            @Override
            public void onFailure(Exception e) {
                outcome[0] = e.getMessage();
            }
        });
        idle();
        return result[0];
    }

    @Test
    public void signUpWritesTheProfileAndTheAccountInfo() {
        UserProfile profile = signUp("ann@example.com", "secret1", "Ann");

        assertNotNull(profile);
        String uid = repo.getUserId();
        assertEquals(uid, profile.name);
        DocumentSnapshot user = read("users/" + uid);
        assertEquals("Ann", user.getString("username"));
        assertEquals("ann", user.getString("username-lower"));
        assertEquals(Long.valueOf(0), user.getLong("nr-presets"));
        DocumentSnapshot info = read("users/" + uid + "/users-info/" + uid);
        assertEquals("ann@example.com", info.getString("email"));
        assertNotNull(info.getString("fcm"));
        // DisplayNameUpdater names the account after the profile.
        assertEquals("Ann", CloudRepository.getCurrentUser().getDisplayName());
    }

    @Test
    public void signUpWithATakenAddressFails() {
        signUp("bob@example.com", "secret1", "Bob");
        repo.clearSession();

        assertNull(signUp("bob@example.com", "other12", "Bobby"));
        assertEquals("The email address is already in use by another account.", outcome[0]);
        assertFalse(CloudRepository.isSignedIn());
    }

    @Test
    public void signInSendsTheVerificationMailOnceAndSignOutEndsTheSession() {
        signUp("cat@example.com", "secret1", "Cat");
        repo.clearSession();
        assertFalse(CloudRepository.isSignedIn());

        repo.signIn(context, "cat@example.com", "secret1", recorder());
        idle();
        assertEquals("ok", outcome[0]);
        String uid = repo.getUserId();
        assertEquals(Boolean.TRUE, read("users/" + uid).getBoolean("ver-sent"));
        assertEquals(1, FirebaseAuth.getInstance().getSentActionCodes("cat@example.com").size());

        repo.clearSession();
        repo.signIn(context, "cat@example.com", "secret1", recorder());
        idle();
        assertEquals(1, FirebaseAuth.getInstance().getSentActionCodes("cat@example.com").size());

        // Following the mail's link verifies the address; the next sign-in records it.
        FirebaseAuth.getInstance().applyActionCode(FirebaseAuth.getInstance().getSentActionCodes("cat@example.com").get(0));
        repo.clearSession();
        repo.signIn(context, "cat@example.com", "secret1", recorder());
        idle();
        assertEquals(Boolean.TRUE, read("users/" + uid).getBoolean("verified"));

        repo.clearSession();
        assertFalse(CloudRepository.isSignedIn());
        assertNull(repo.getUserId());
    }

    @Test
    public void signInWithAWrongPasswordReportsTheError() {
        signUp("dan@example.com", "secret1", "Dan");
        repo.clearSession();

        repo.signIn(context, "dan@example.com", "wrong!!", recorder());
        idle();

        assertEquals("The password is invalid or the user does not have a password.", outcome[0]);
        assertFalse(CloudRepository.isSignedIn());
    }

    @Test
    public void theSyncAccountIsMadeForTheAuthenticatorsType() {
        assertNotNull(Robolectric.buildService(AuthenticatorService.class).create().get().onBind(new Intent()));

        repo.syncAccount(context, "fay@example.com", null, false, recorder());

        assertEquals("ok", outcome[0]);
        Account[] accounts = AccountManager.get(context).getAccountsByType(CloudRepository.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertEquals("fay@example.com", accounts[0].name);
    }

    @Test
    public void passwordRecoveryMailsOnlyKnownAddresses() {
        signUp("eve@example.com", "secret1", "Eve");
        repo.clearSession();

        repo.sendPasswordReset("eve@example.com", recorder());
        idle();
        assertEquals("ok", outcome[0]);
        String code = FirebaseAuth.getInstance().getSentActionCodes("eve@example.com").get(0);
        FirebaseAuth.getInstance().confirmPasswordReset(code, "newpass1");
        repo.signIn(context, "eve@example.com", "newpass1", recorder());
        idle();
        assertTrue(CloudRepository.isSignedIn());

        repo.sendPasswordReset("nobody@example.com", recorder());
        idle();
        assertTrue(outcome[0].startsWith("There is no user record"));
    }

    @Test
    public void googleSignUpMakesTheProfileOnceAndSignInNeedsIt() {
        repo.signInWithGoogle(context, "nobody@gmail.com", false, recorder());
        idle();
        assertEquals("There is no profile for this account, please sign up first", outcome[0]);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        repo.signInWithGoogle(context, "ann@gmail.com", true, recorder());
        idle();
        assertEquals("ok", outcome[0]);
        String uid = repo.getUserId();
        assertTrue(UserProfile.fromSnapshot(read("users/" + uid)).visible);

        repo.signInWithGoogle(context, "ann@gmail.com", true, recorder());
        idle();
        assertTrue(outcome[0].startsWith("There was already an account registered with this Google account"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        repo.signInWithGoogle(context, "ann@gmail.com", false, recorder());
        idle();
        assertEquals("ok", outcome[0]);
        assertEquals(uid, repo.getUserId());
    }
}
