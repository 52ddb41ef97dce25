package app.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.mitazo.wristwear.pujieblack.R;

import app.cloud.CloudRepository;
import app.listeners.ClickDispatcher;
import app.listeners.ClickDispatcher2;
import app.listeners.MiscActionListener;
import app.common.ActionCallback;

/**
 * The cloud account screen: sign in, sign up or recover the password with an e-mail address, or
 * sign in with Google. The form shows the fields of its mode; results show in a message with a
 * button to go on.
 */
public class AccountFragment extends Fragment {
    public enum Mode { Login, Signup, ForgotPassword }

    public enum Field { Email, Username, Password }

    public enum LoginProvider { Email, Google }

    /** Request code of the Google sign-in screen. */
    public static final int GOOGLE_SIGN_IN = 9001;

    public Mode mode = Mode.Login;
    public View root;
    public TextView title;
    public EditText email;
    public EditText username;
    public EditText password;
    public View progress;
    public Button submit;
    public TextView switchMode;
    public TextView forgot;
    public View result;
    public TextView resultText;
    public Button resultButton;

    /** Goes back to the sign-in form. */
    public final View.OnClickListener signInAction = v -> {
        mode = Mode.Login;
        refresh(true, true);
    };

    /** Signed in: the cloud screen starts again for the signed-in user. */
    public final View.OnClickListener startAction = v -> {
        if (getActivity() != null) {
            getActivity().recreate();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_account, container, false);
        title = root.findViewById(R.id.account_title);
        email = root.findViewById(R.id.account_email);
        username = root.findViewById(R.id.account_username);
        password = root.findViewById(R.id.account_password);
        progress = root.findViewById(R.id.account_progress);
        submit = root.findViewById(R.id.account_submit);
        switchMode = root.findViewById(R.id.account_switch);
        forgot = root.findViewById(R.id.account_forgot);
        result = root.findViewById(R.id.account_result);
        resultText = root.findViewById(R.id.account_result_text);
        resultButton = root.findViewById(R.id.account_result_button);
        submit.setOnClickListener(v -> submit(Field.Password));
        email.setOnEditorActionListener(new EditorActionHandler(this, 0));
        switchMode.setOnClickListener(new ClickDispatcher2(this, 4));
        forgot.setOnClickListener(new MiscActionListener(this, 4));
        root.findViewById(R.id.account_google).setOnClickListener(new ClickDispatcher(this, 3));
        refresh(false, false);
        return root;
    }

    /** Shows the fields and texts of the current mode. */
    public final void refresh(boolean animate, boolean focus) {
        if (root == null) {
            return;
        }
        result.setVisibility(View.GONE);
        boolean recovery = mode == Mode.ForgotPassword;
        title.setText(mode == Mode.Login ? "Sign in" : mode == Mode.Signup ? "Sign up" : "Recover password");
        submit.setText(mode == Mode.Login ? "Sign in" : mode == Mode.Signup ? "Sign up" : "Send");
        switchMode.setText(mode == Mode.Login ? "No account yet? Sign up" : "Back to sign in");
        username.setVisibility(mode == Mode.Signup ? View.VISIBLE : View.GONE);
        password.setVisibility(recovery ? View.GONE : View.VISIBLE);
        forgot.setVisibility(mode == Mode.Login ? View.VISIBLE : View.GONE);
        if (focus) {
            showField(Field.Email, animate, true);
        }
    }

    public final void showField(Field field, boolean animate, boolean focus) {
        EditText view = fieldView(field);
        view.setVisibility(View.VISIBLE);
        if (focus) {
            view.requestFocus();
        }
    }

    private EditText fieldView(Field field) {
        return field == Field.Email ? email : field == Field.Username ? username : password;
    }

    public final void setBusy(boolean busy) {
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        submit.setEnabled(!busy);
    }

    public static void showError(AccountFragment fragment, Field field, String message) {
        fragment.fieldView(field).setError(message);
    }

    public final void showResult(boolean success, String message, String buttonText, View.OnClickListener action) {
        resultText.setText(message);
        resultButton.setText(buttonText);
        resultButton.setOnClickListener(action);
        result.setVisibility(View.VISIBLE);
    }

    /** Sends the form of the current mode; field is the one an error of the request belongs to. */
    public final void submit(Field field) {
        String address = email.getText().toString().trim();
        if (address.isEmpty()) {
            showError(this, Field.Email, "Please enter your e-mail address");
            return;
        }
        CloudRepository repository = CloudRepository.instance;
        setBusy(true);
        if (mode == Mode.ForgotPassword) {
            repository.sendPasswordReset(address, new PasswordRecoveryCallback(this, address));
        } else if (mode == Mode.Signup) {
            repository.signUp(requireContext(), address, password.getText().toString(), username.getText().toString(),
                    new SignUpCallback(this, field, address));
        } else {
            repository.signIn(requireContext(), address, password.getText().toString(), signedIn(Field.Password));
        }
    }

    /** Signs in by e-mail (shows the form) or with the Google account chosen on Google's screen. */
    public final void signIn(LoginProvider provider) {
        if (provider == LoginProvider.Email) {
            mode = Mode.Login;
            refresh(true, true);
        } else {
            startActivityForResult(GoogleSignIn.getClient(requireContext(), GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), GOOGLE_SIGN_IN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN && data != null) {
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    GoogleSignInAccount account = task.getResult();
                    setBusy(true);
                    CloudRepository.instance.signInWithGoogle(requireContext(), account.getEmail(), mode == Mode.Signup, signedIn(Field.Email));
                }
            });
        }
    }

    private ActionCallback signedIn(Field field) {
        return new ActionCallback() {
            @Override
            public void onSuccess() {
                setBusy(false);
                showResult(true, "Welcome back!", "Start", startAction);
            }

            @Override
            public void onCancelled() {
                setBusy(false);
            }

            @Override
            public void onError(String error) {
                setBusy(false);
                showError(AccountFragment.this, field, error);
            }
        };
    }
}
