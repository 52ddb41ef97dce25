// DeferredActionTask.java's library-internal cases 1-3 (Health Connect permission token, Firebase executor wrapper, Crashlytics), moved here verbatim with their imports.
/*
import com.google.firebase.concurrent.g_2$a;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import android.os.RemoteException;
import android.content.SharedPreferences;
import app.async.TaskWrapper;
import app.health.HealthDataService;
import app.health.TokenCallback;

            case 1:
                TokenCallback performClick = (TokenCallback) obj2;
                HealthDataService setToken = (HealthDataService) obj;
                String tokenKey = (String) obj3;

                Context type = setToken.context;
                SharedPreferences preferences = type.getSharedPreferences("PermissionTokenManager.healthdata", 0);
                // commit writes synchronously, so the token is stored before success is reported.
                preferences.edit().putString("token", tokenKey).commit();

                try {
                    // This branch never runs; it only lets the catch of the checked
                    // RemoteException compile.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    performClick.onSuccess();
                } catch (RemoteException exception) {
                    Interpolation.logError("HealthDataSdkService#setPermissionToken failed: ", exception.getMessage(), "b");
                }
                break;
            case 2:
                Runnable command = (Runnable) obj3;
                // Wraps the command with its callback and runs it on the holder's executor.
                Object callback = (g_2$a) obj2;

                TaskWrapper wrapped = new TaskWrapper(4, command, callback);
                com.google.firebase.concurrent.f_2 holder3 = (com.google.firebase.concurrent.f_2) obj;
                holder3.a.execute(wrapped);
                break;
            case 3:
                CrashlyticsCore.k((CrashlyticsCore) obj, (String) obj3, (String) obj2);
                break;
*/
// Its default case (the "Share as.." dialog): no caller constructs a kind other than 0 and 4, and it names classes that exist nowhere (RenderResultHolder, ShareCallback); moved verbatim with their imports.
/*
import app.render.RenderResultHolder;
import app.share.ShareCallback;

            default:
                DialogBuilder sharedDialog = new CustomViewDialogBuilder();
                sharedDialog.title = "Share as..";
                CustomViewDialogBuilder compatible = (CustomViewDialogBuilder) sharedDialog.self;

                // cb.host holds the menu and extra and owner hold its two buttons; the buttons are
                // wired after show2 so their handlers get the live dialog.
                UploadCallback cb = (UploadCallback) obj;
                LinearLayout publishMenu = (LinearLayout) cb.host;
                compatible.customView = publishMenu;
                RenderResultHolder.Entry copy = (RenderResultHolder.Entry) obj3;

                ShareCallback shareCallback = new ShareCallback(copy, 17);
                compatible.dismissListener = shareCallback;
                androidx.appcompat.app.AlertDialog dialog = compatible.self.show2((Activity) obj2);

                ClickHandler2 digital = new ClickHandler2(5, dialog, copy);
                LinearLayout digitalBtn = (LinearLayout) cb.extra;
                digitalBtn.setOnClickListener(digital);

                MenuClickListener analog = new MenuClickListener(dialog, copy);
                LinearLayout analogBtn = (LinearLayout) cb.owner;
                analogBtn.setOnClickListener(analog);

                break;
*/
