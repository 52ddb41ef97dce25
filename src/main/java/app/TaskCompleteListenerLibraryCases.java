// TaskCompleteListener's library-internal case: Firestore TransactionRunner retry (case 1).
/*
import com.google.firebase.firestore.core.TransactionRunner;
            case 1:
                TransactionRunner.c((TransactionRunner) this.target, (Task) this.extra, task);
                return;
*/
