// ReportTaskAdapter's library-internal members, moved here verbatim (kept inside comments): GoogleApiClient pending-task check, WorkManager job refresh, Firebase Auth token continuation, with their imports and the implements entries Continuation, RefreshListener.
/*
import com.google.android.gms.common.api.internal.V_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.internal.zzaj;
import com.google.firebase.auth.internal.zzam;
import com.mitazo.wristwear.pujieblack.jobs.MitazoWorkManager$Job$Callback;
import app.forecast.RefreshListener;
    public boolean hasPendingTask() {
        return ((V_2) target).d != null && ((V_2) target).d.d();
    }
    @Override
    public void onRefresh() {

        ((MitazoWorkManager$Job$Callback) target).refresh();

    }
    @Override
    public Object then(Task task) {
        // A failed task is passed on as a failed task, so the caller sees the original exception.
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            com.google.android.gms.common.internal.q_2.i(e);
            return Tasks.forException(e);
        } else {
            zzaj fu = (zzaj) target;
            String token = ((GetTokenResult) task.getResult()).getToken();
            // On success the token string is combined with data from target into the next task's
            // result.
            return Tasks.forResult(zzam.zza(token, zzaj.zza(fu)));
        }
    }

*/
