// DeferredAction's library-internal case 0 (FirebaseInstallations) and its import.
/*
import com.google.firebase.installations.FirebaseInstallations;
            case 0:
                FirebaseInstallations.b((FirebaseInstallations) this.target, this.flag);
                break;
*/
