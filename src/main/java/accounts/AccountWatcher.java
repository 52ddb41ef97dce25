package accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;

import app.cloud.CloudRepository;

/**
 * Watches the device's accounts while a cloud screen is open: when the signed-in cloud account's
 * device account is removed (from the system settings), the cloud session ends.
 */
public final class AccountWatcher {
    public static Activity activity;

    public static final OnAccountsUpdateListener listener = new OnAccountsUpdateListener() {
        @Override
        public void onAccountsUpdated(Account[] accounts) {
            if (!CloudRepository.isSignedIn()) {
                return;
            }
            String email = CloudRepository.getCurrentUser().getEmail();
            for (Account account : accounts) {
                if (account.type.equals(CloudRepository.ACCOUNT_TYPE) && account.name.equalsIgnoreCase(email)) {
                    return;
                }
            }
            CloudRepository.instance.clearSession();
            if (activity != null) {
                activity.recreate();
            }
        }
    };

    private AccountWatcher() {
    }

    /** Each details screen registers on its start; a second one must not add the listener twice. */
    public static void register(Activity host) {
        AccountManager.get(host).removeOnAccountsUpdatedListener(listener);
        AccountManager.get(host).addOnAccountsUpdatedListener(listener, null, false);
    }
}
