// CollectionViewTask's library-internal cases: ProcessLifecycleOwner dispatch (10), Firestore LocalStore/SQLiteSchema/AsyncQueue (12-14), FCM (15), gRPC session (19).
/*
import app.grpc.GrpcSession;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.SQLiteSchema;
import com.google.firebase.firestore.util.AsyncQueue;
            case 10:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) obj;
                int resumedCount = owner.b;
                LifecycleRegistry registry = owner.f;
                // ON_PAUSE goes out only when b is 0, and c is set just before it. The ON_STOP
                // check below can therefore pass in the same run when a is also 0, and it then
                // sets d.
                if (resumedCount == 0) {
                    owner.c = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            case 12:
                LocalStore.o((LocalStore) obj);
                return;
            case 13:
                SQLiteDatabase sQLiteDatabase = ((SQLiteSchema) obj).a;
                // Creates three index tables and a read_time index on remote_documents, which must
                // already have read_time_seconds and read_time_nanos. There is no IF NOT EXISTS,
                // so running this on a database that already holds these objects throws
                // SQLException.
                sQLiteDatabase.execSQL("CREATE TABLE index_configuration (index_id INTEGER, collection_group TEXT, index_proto BLOB, PRIMARY KEY (index_id))");
                sQLiteDatabase.execSQL("CREATE TABLE index_state (index_id INTEGER, uid TEXT, sequence_number INTEGER, read_time_seconds INTEGER, read_time_nanos INTEGER, document_key TEXT, largest_batch_id INTEGER, PRIMARY KEY (index_id, uid))");
                sQLiteDatabase.execSQL("CREATE TABLE index_entries (index_id INTEGER, uid TEXT, array_value BLOB, directional_value BLOB, document_key TEXT, PRIMARY KEY (index_id, uid, array_value, directional_value, document_key))");
                sQLiteDatabase.execSQL("CREATE INDEX read_time ON remote_documents(read_time_seconds, read_time_nanos)");
                return;
            case 14:
                AsyncQueue.DelayedTask.a((AsyncQueue.DelayedTask) obj);
                return;
            case 15:
                FirebaseMessaging.i((FirebaseMessaging) obj);
                return;
            case 19:
                ((GrpcSession) obj).execute();
                return;
*/
