// CompleteDispatcher's library-internal case: FCM service-finish task (case 1).
/*
            case 1: {
                ((com.google.firebase.messaging.z_2.a_2) target).b.trySetResult(null);
                return;
            }
*/
