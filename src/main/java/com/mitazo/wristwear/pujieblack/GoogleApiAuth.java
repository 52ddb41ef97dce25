/*
 * Signs the user into a Google account with fitness access and records the outcome in the UI
 * preferences. The useNewSignIn flag chooses between two flows in onCreate, startSignIn and
 * connectAccount. On the legacy flow, onCreate builds apiClient and starts connecting it; on the
 * other flow it calls connectAccount directly. startSignIn launches the sign-in screen with
 * request code 1 or 3. onActivityResult then stores the account name and an AuthStatus under the
 * Google Fit settings keys and shows a toast that carries a follow-up action. connectAccount keeps
 * or replaces a shared Fit client held in r.f_3 or r.g, and on the legacy flow starts it only when
 * the stored status is Succeeded.
 */
package com.mitazo.wristwear.pujieblack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.watchface.common.data.PreferenceProvider;
import app.watchface.common.data.SettingsStore;
import watchface.settings.SettingKey;
import app.watchface.common.data.status.AuthStatus;
import app.watchface.common.data.status.AuthStatusConverter;
import app.watchface.common.services.fit.FitApiClient;
import app.watchface.common.services.fit.FitConnection;
import app.watchface.common.services.fit.FitSessionClient;
import app.watchface.common.ui.ConnectionCallbacksHandler;
import app.watchface.common.ui.ConnectionFailedHandler;
import app.watchface.common.ui.FitApiConnectListener;
import app.watchface.common.ui.FitConnectionCallback;
import app.watchface.common.ui.FitSessionConnectListener;
import app.watchface.common.ui.FitSignInSucceededAction;
import app.watchface.common.ui.LegacySignInSucceededAction;
import app.watchface.common.ui.SignInFailedAction;
import app.watchface.common.ui.UiHelper;

import b.a.a.i;

import c.d.a.a.b.a.a.a.g;
import c.d.a.a.d.a.c_2;
import c.d.a.a.d.c.r;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Authorize the Google Api for Google Fit permission
 */
public class GoogleApiAuth extends i {

    /**
     * Built only on the legacy path of onCreate and stays null otherwise, so startSignIn and
     * connectAccount check it for null and h() before any use.
     */
    public c_2 apiClient;
    public String logTag = "PJB";
    /**
     * Set at the start of onCreate and cleared by connectAccount only after the legacy client
     * passes its check, so a failed check leaves it true.
     */
    public boolean connectPending = false;
    /**
     * Its initial false value selects the legacy flow in onCreate, startSignIn and connectAccount.
     */
    public boolean useNewSignIn = false;
    /**
     * Created during construction with this activity, before onCreate runs, and exposed through
     * getFitCallback.
     */
    public FitConnection.Listener fitCallback = new FitConnectionCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_api_auth);

        // Set before the client exists so that the check after building it goes on to start the
        // connection.
        connectPending = true;

        if (useNewSignIn){
            // This path never builds apiClient, so the field stays null and the legacy branches of
            // startSignIn and connectAccount would log and return.
            connectAccount(true);
        }
        else {
            // build the old way..
            GoogleSignInOptions.a_2 optionsBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.f);
            // The requested options start from GoogleSignInOptions.f and add GoogleSignInOptions.b
            // plus the fitness activity read scope below.
            optionsBuilder.a.add(GoogleSignInOptions.b);
            Scope scope = new Scope(1, "https://www.googleapis.com/auth/fitness.activity.read");
            Scope[] extraScopes = new Scope[0];
            optionsBuilder.a.add(scope);
            // extraScopes is empty, so this addAll leaves the scope set unchanged.
            optionsBuilder.a.addAll(Arrays.asList(extraScopes));
            GoogleSignInOptions options = optionsBuilder.a();

            c_2.a_2 clientBuilder = new c_2.a_2(this);
            c.d.a.a.d.a.a_2 signInApi = c.d.a.a.b.a.a_2.e;
            Scope[] apiScopes = new Scope[0];
            r.a(signInApi, "Api must not be null");
            r.a(options, "Null options are not permitted for this Api");
            // The same options object is both stored in the builder's map under signInApi and
            // passed with an empty extra-scope array.
            clientBuilder.j.put(signInApi, options);
            clientBuilder.a(signInApi, options, apiScopes);
            clientBuilder.a(new ConnectionCallbacksHandler(this));
            // Both handlers receive this activity, so connection results come back into it.
            clientBuilder.a(this, 0, new ConnectionFailedHandler(this));
            apiClient = clientBuilder.a();

            // Still true at this point because it was set at the top of onCreate.
            if (connectPending)
                apiClient.c();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String accountName = null;
        // Request code 1 comes from the new-sign-in branch of startSignIn. Any non-OK result for
        // it leaves the settings untouched and the activity open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK){
                // When no account is returned, accountName stays null and that null is what gets
                // stored below.
                GoogleSignInAccount account = a.a.b.a.c_2.a((Context) this);
                if (account != null)
                    accountName = account.e;

                SettingsStore.putString(PreferenceProvider.instance.getUiPreferences(this),
                        SettingKey.UISettings_GoogleFitAccountName.toString(), accountName);
                // Succeeded is recorded for any OK result, whether or not an account object was
                // found.
                SettingsStore.putString(PreferenceProvider.instance.getUiPreferences(this),
                        SettingKey.UISettings_GoogleFitAuthenticated.toString(),
                        AuthStatusConverter.toText(AuthStatus.Succeeded));

                UiHelper.showToast(this, "Connection Succeeded!", Toast.LENGTH_SHORT,
                        new FitSignInSucceededAction(this, this, accountName));
            }
        }
        else if (requestCode == 3) {
            // Request code 3 comes from the legacy branch of startSignIn; the sign-in result is
            // read out of the returned intent.
            c.d.a.a.b.a.a.d_2 signInResult = ((g) c.d.a.a.b.a.a_2.f).a(data);
            if (signInResult.a.E()) {
                GoogleSignInAccount signedInAccount = signInResult.b;
                if (signedInAccount != null)
                    accountName = signedInAccount.e;

                SettingsStore.putString(PreferenceProvider.instance.getUiPreferences(this),
                        SettingKey.UISettings_GoogleFitAccountName.toString(), accountName);
                SettingsStore.putString(PreferenceProvider.instance.getUiPreferences(this),
                        SettingKey.UISettings_GoogleFitAuthenticated.toString(),
                        AuthStatusConverter.toText(AuthStatus.Succeeded));

                UiHelper.showToast(this, "Connection Succeeded!", Toast.LENGTH_SHORT,
                        new LegacySignInSucceededAction(this, this, accountName));
            }
            else {
                // A failed legacy sign-in clears the stored account name and records Failed, so
                // connectAccount's legacy branch will later report not authorized.
                SettingsStore.putString(PreferenceProvider.instance.getUiPreferences(this),
                        SettingKey.UISettings_GoogleFitAccountName.toString(), null);
                SettingsStore.putString(PreferenceProvider.instance.getUiPreferences(this),
                        SettingKey.UISettings_GoogleFitAuthenticated.toString(),
                        AuthStatusConverter.toText(AuthStatus.Failed));

                UiHelper.showToast(this, "Connection Failed", Toast.LENGTH_LONG, new SignInFailedAction(this));
            }
        }
        else{
            // Any other request code, for example 0, ends the activity with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Static read access to the shared Fit listener of the given activity.
     */
    public static FitConnection.Listener getFitCallback(GoogleApiAuth auth) {
        return auth.fitCallback;
    }

    public static c_2 getApiClient(GoogleApiAuth auth) {
        return auth.apiClient;
    }

    public static boolean isConnectPending(GoogleApiAuth auth) {
        return auth.connectPending;
    }

    /**
     * Static entry point that runs connectAccount on the given activity with the interactive flag.
     */
    public static void connect(GoogleApiAuth auth, boolean interactive) {
        auth.connectAccount(interactive);
    }

    public static void startSignIn(GoogleApiAuth auth) {
        if (auth.useNewSignIn) {
            // Fitness options are built from four DataType entries, and their scope set later
            // becomes the sign-in scopes.
            c.d.a.a.g.c_2.a_2 fitnessBuilder = new c.d.a.a.g.c_2.a_2(null);
            fitnessBuilder.a(DataType.a, 0);
            fitnessBuilder.a(DataType.w, 0);
            fitnessBuilder.a(DataType.b, 0);
            fitnessBuilder.a(DataType.t, 0);
            c.d.a.a.g.c_2 fitnessOptions = fitnessBuilder.a();

            r.a(auth, "Please provide a non-null Activity");
            r.a(fitnessOptions, "Please provide a non-null GoogleSignInOptionsExtension");
            // The scope set of the fitness options is copied into an array so it can be passed as
            // the varargs list.
            List list = new ArrayList<>(fitnessOptions.b);
            Scope[] scopes = (Scope[]) list.toArray(new Scope[list.size()]);
            r.a(auth, "Please provide a non-null Activity");
            r.a(scopes, "Please provide at least one scope");

            GoogleSignInOptions.a_2 optionsBuilder = new GoogleSignInOptions.a_2();
            // The first scope goes in separately alongside the full array; when the array is
            // empty, the builder gets no scopes.
            if (scopes.length > 0) {
                optionsBuilder.a(scopes[0], scopes);
            }

            c.d.a.a.b.a.a.b_2 signInClient = new c.d.a.a.b.a.a.b_2(auth, optionsBuilder.a());
            Context clientContext = signInClient.a_5;
            Intent intent;
            // The intent depends on the value of signInClient.c() mapped through the lookup table:
            // case 1 tags the intent with the APPAUTH_SIGN_IN action, case 2 uses it unchanged,
            // and every other value tags it NO_IMPL.
            switch (c.d.a.a.b.a.a.i.a[signInClient.c() - 1]) {
                case 1: {
                    GoogleSignInOptions signInOptions = signInClient.c_4;
                    c.d.a.a.b.a.a.a.i.a.a("getFallbackSignInIntent()");
                    intent = c.d.a.a.b.a.a.a.i.a(clientContext, signInOptions);
                    intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                }
                break;
                case 2:
                    intent = c.d.a.a.b.a.a.a.i.a(clientContext, signInClient.c_4);
                    break;
                default: {
                    GoogleSignInOptions signInOptions = signInClient.c_4;
                    c.d.a.a.b.a.a.a.i.a.a("getNoImplementationSignInIntent()");
                    intent = c.d.a.a.b.a.a.a.i.a(clientContext, signInOptions);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                }
                break;
            }
            // Request code 1 is what onActivityResult matches for this flow.
            auth.startActivityForResult(intent, 1);
        }
        else {
            c_2 client = auth.apiClient;
            // Sign-in needs the legacy client both built and passing h(); otherwise the method
            // only logs and launches nothing.
            if (client != null && client.h()) {
                c.d.a.a.b.a.a.a_2 signInApi = c.d.a.a.b.a.a_2.f;
                c_2 currentClient = auth.apiClient;
                // Request code 3 routes the result to the legacy branch of onActivityResult.
                auth.startActivityForResult(((g) signInApi).a(currentClient), 3);
            }
            else {
                Log.e(auth.logTag, "Google API client not initialized or not connected");
            }
        }
    }

    public final void connectAccount(boolean interactive) {
        boolean newSignIn = this.useNewSignIn;
        String empty = "";
        if (newSignIn) {
            FitSessionConnectListener listener = new FitSessionConnectListener(this, interactive);
            // An existing session client is kept only when its account name is null or empty;
            // otherwise it is released and a new one is created without an account.
            FitSessionClient sessionClient = r.f_3;
            if (sessionClient == null) {
                r.f_3 = new FitSessionClient(getApplicationContext(), null);
            }
            else {
                String currentAccount = sessionClient.accountName;
                if (!(currentAccount == null ? "" : currentAccount).contentEquals("")) {
                    r.f_3.release();
                    r.f_3 = new FitSessionClient(getApplicationContext(), null);
                }
            }
            FitSessionClient activeClient = r.f_3;
            Context applicationContext = getApplicationContext();
            // The listener is attached before start so that it receives the outcome of this start.
            activeClient.listener = listener;
            boolean settingsLoaded = SettingsStore.loaded;
            if (AuthStatusConverter.fromText(SettingsStore.getString(
                    PreferenceProvider.instance.getUiPreferences(applicationContext),
                    SettingKey.UISettings_GoogleFitAuthenticated)) == AuthStatus.Succeeded) {
                activeClient.start(applicationContext);
            }
            else {
                activeClient.start(applicationContext);
            }
        }
        else {
            c_2 client = this.apiClient;
            // Returns early when the client is missing or h() is false, leaving connectPending set
            // and the shared client untouched.
            if (client == null || !client.h()) {
                Log.e(logTag, "Google API client not initialized or not connected");
                return;
            }

            connectPending = false;
            // May be null when no sign-in has stored a name yet.
            String accountName = PreferenceProvider.instance.getUiPreferences(this)
                    .getString(SettingKey.UISettings_GoogleFitAccountName.toString(), null);
            FitApiConnectListener listener = new FitApiConnectListener(this, interactive);
            FitApiClient existingClient = r.g;
            if (existingClient == null) {
                r.g = new FitApiClient(getApplicationContext(), accountName);
            }
            else {
                String currentAccount = existingClient.accountName;
                // Null names count as empty on both sides. For example, a stored name of user1
                // against a client holding null does not match, so the old client is released and
                // a new one is built for user1.
                if (!(currentAccount == null ? "" : currentAccount).contentEquals(accountName != null ? accountName : empty)) {
                    r.g.release();
                    r.g = new FitApiClient(getApplicationContext(), accountName);
                }
            }
            FitApiClient fitClient = r.g;
            Context applicationContext = getApplicationContext();
            fitClient.listener = listener;
            // Marks the shared client as in use before it connects or starts.
            fitClient.active = true;
            boolean settingsLoaded = SettingsStore.loaded;
            if (AuthStatusConverter.fromText(SettingsStore.getString(
                    PreferenceProvider.instance.getUiPreferences(applicationContext),
                    SettingKey.UISettings_GoogleFitAuthenticated)) == AuthStatus.Succeeded) {
                // The underlying client is connected first if needed; only an already connected
                // client is started directly.
                if (!fitClient.client.isConnected()) {
                    fitClient.client.connect();
                }
                else {
                    fitClient.start(applicationContext);
                }
            }
            else {
                // Without a stored Succeeded status nothing is connected; the listener is told
                // instead, with the interactive flag it was created with.
                listener.onNotAuthorized();
            }
        }
    }
}
