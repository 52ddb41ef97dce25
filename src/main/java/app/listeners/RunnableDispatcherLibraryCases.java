// RunnableDispatcher's library-internal cases: Firestore TransactionRunner/overlay migration/remote streams (11-14), FCM service timeout (15), TextInputLayout relayout (18), Toolbar action-view collapse (23).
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
*/
