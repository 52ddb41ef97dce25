// Library-internal lines moved verbatim out of FailureDispatcher (default case: Firebase Auth's internal recaptcha state; kept lines; not built).
/*
import com.google.firebase.auth.internal.zzax;
                zzax.zza(context);
*/
