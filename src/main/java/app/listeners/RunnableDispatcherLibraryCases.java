// RunnableDispatcher's library-internal cases: Firestore TransactionRunner/overlay migration/remote streams (11-14), FCM service timeout (15), TextInputLayout relayout (18), Toolbar action-view collapse (23).; and the kinds no caller constructs (1, 10, 17, 21, 22, 24).
/*
import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.core.TransactionRunner;
import com.google.firebase.firestore.local.SQLiteOverlayMigrationManager;
import com.google.firebase.firestore.util.Assert;
            case 11: {
                TransactionRunner.b((TransactionRunner) target);
                return;
            }
            case 12: {
                SQLiteOverlayMigrationManager.a((SQLiteOverlayMigrationManager) target);
                return;
            }
            case 13: {
                com.google.firebase.firestore.remote.a_2.a((com.google.firebase.firestore.remote.a_2) target);
                return;
            }
            case 14: {
                com.google.firebase.firestore.remote.q_2 stream = (com.google.firebase.firestore.remote.q_2) target;
                // The timer reference is cleared first so the state check below sees that it has
                // fired.
                stream.c = null;
                Assert.hardAssert(stream.a == OnlineState.UNKNOWN,
                        "Timer should be canceled if we transitioned to a different state.");
                Locale locale = Locale.ENGLISH;
                String message = "Backend didn't respond within 10 seconds\n";
                stream.a(message);
                // The reason is reported before the stream is moved to OFFLINE.
                stream.b(OnlineState.OFFLINE);
                return;
            }
            case 15: {
                com.google.firebase.messaging.z_2.a_2 wrapper = (com.google.firebase.messaging.z_2.a_2) target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + wrapper.a.getAction() + " finishing.");
                // trySetResult is used so that a late normal finish of the same task does not
                // throw.
                wrapper.b.trySetResult(null);
                return;
            }
            case 18: {
                ((TextInputLayout) target).d.requestLayout();
                return;
            }
            case 23: {
                Toolbar.f_2 expanded = ((Toolbar) target).c0;
                // When no action view is expanded there is nothing to collapse.
                androidx.appcompat.view.menu.h_2 item = (expanded == null) ? null : expanded.b;
                if (item != null) {
                    item.collapseActionView();
                }
                return;
            }
            case 1: {
                ActivityFragmentHost host = (ActivityFragmentHost) target;
                ViewVisibilityUtils.hideLayout(host.getActivity(), host.binding.container);
                return;
            }
            case 10: {
                CancellableTask task = (CancellableTask) target;
                // A null task is skipped instead of raising an exception.
                if (task != null) {
                    task.cancel(null);
                    return;
                }
                return;
            }
            case 17: {
                PopupHost host = (PopupHost) target;
                boolean popupShowing = host.textView.isPopupShowing();
                // The old popupShowing value is still stored while updatePopupState runs and is
                // only overwritten afterwards.
                host.updatePopupState(popupShowing);
                host.popupShowing = popupShowing;
                return;
            }
            case 21: {
                ((DesignerHost) target).designer.binding.editor.refresh(true);
                return;
            }
            case 22: {
                ObservableOwner.ChangeObserver outer = (ObservableOwner.ChangeObserver) target;
                ObservableOwner owner = outer.owner;
                // Notification is reposted to the owner's handler so observers run on that
                // handler's thread.
                owner.handler.post(owner.new NotifyTask());
                return;
            }
            case 24: {
                BannerBinding banner = (BannerBinding) ((CloudActivity) target).binding.banner;
                if (banner != null) {
                    ((LinearLayout) banner.container).setVisibility(8);
                }
                return;
            }
import app.dispatch.ActivityFragmentHost;
import app.dispatch.BannerBinding;
import app.dropdown.PopupHost;
import app.designer.listeners.DesignerHost;
import app.observable.ObservableOwner;
import app.tasks.CancellableTask;
import android.util.Log;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import java.util.HashMap;
import java.util.Locale;
*/
