// TaggedCallbacks.java's library-internal members, moved here verbatim (kept inside comments; a "/*" line reopens the comment after each javadoc): protobuf and measurement size helpers, WorkManager's foreground-info default, Firebase inject handler, Remote Config and Firestore task continuations, with their imports and implements entries.
/*
import androidx.wear.protolayout.protobuf.CodedOutputStream;
import com.google.android.gms.internal.measurement.zzll;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import concurrent.WorkerHooks;

        , WorkerHooks.Callback
        , Deferred.DeferredHandler
        , Continuation
        , SuccessContinuation

    /**
     * Encoded size of {@code tag} plus the given size and offset.
     */
/*
    public static int computeSizeWithTag(int tag, int size, int offset) {
        return CodedOutputStream.I(tag) + size + offset;
    }

    /**
     * Encoded size of {@code tag} plus the given size and offset.
     */
/*
    public static int computeSizeWithVarint(int tag, int size, int offset) {
        return zzll.zzz(tag) + size
                + offset;
    }

    @Override
    public Object foregroundInfoAsync(WorkerHooks.Completer worker) {
        // The future always fails; the returned string is only a label.
        worker.setException(new IllegalStateException("Expedited WorkRequests require a ListenableWorker "
                + "to provide an implementation for"
                + "`getForegroundInfoAsync()`"));
        final String message = "default failing getForegroundInfoAsync";
        return message;
    }

    @Override
    public void handle(Provider provider) {
    }

    @Override
    public Task then(Object fetchResponse) {
        return FirebaseRemoteConfig.g((ConfigFetchHandler.FetchResponse) fetchResponse);
    }

    @Override
    public Object then(Task task) {
        return FirestoreClient.h(task);
    }
*/
// App cases no caller constructs a kind for, naming classes that exist nowhere (ClockFormat, CrownStyle.Shape, AstroResultData, CategoryList, ResultListItem, BackPressFragment.Listener), with their imports and implements entry:
/*
import app.categories.CategoryList;

import app.shape.ClockFormat;

        , BackPressFragment.Listener

            case 23: {
                ClockFormat.Mode mode = (ClockFormat.Mode) value;
                switch (mode.ordinal()) {
                    case 0:
                        return "Automatic";
                    case 1:
                        return "24 hour";
                    case 2:
                        return "12 hour";
                    case 3:
                        return "12 hour w. Am/Pm";
                    default:
                        return mode.name();
                }
            }

            case 3:
                switch (((CrownStyle.Shape) value).ordinal()) {
                    case 0:
                        return R.drawable.crop_square;
                    case 1:
                        return R.drawable.crop_landscape;
                    default:
                        return R.drawable.circle_outline;
                }

            case 4:
                return item instanceof AstroResultData;
            case 7:
                return item instanceof CategoryList.Category;

            case 5: {
                ResultListItem first = (ResultListItem) item;
                ResultListItem second = (ResultListItem) object;
                // Tag 5 never treats two items as equivalent, so every comparison reports a
                // change.
                return false;
            }

    /**
     * Limits x to [-1, 1]; y is left unchanged.
     */
/*
    @Override
    public void clampX(PointF point) {
        // Clamp X
        if (point.x > 1f) point.x = 1f;
        if (point.x < -1f) point.x = -1f;
    }

*/
