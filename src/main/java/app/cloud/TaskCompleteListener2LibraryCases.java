// Library-internal case moved verbatim out of TaskCompleteListener2 (default: the API manager's pending completion sources; kept lines; not built).
/*
import com.google.android.gms.tasks.TaskCompletionSource;
            default:
                ((com.google.android.gms.common.api.internal.A_2) this.owner).b.remove((TaskCompletionSource) this.callback);
*/
