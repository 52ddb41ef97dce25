// DispatchRunnable.kt's library-internal cases, moved here verbatim: kinds 8, 10, 11, 12 (Crashlytics metadata, Firestore local store, FCM).
/*
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.P_2
import com.google.firebase.messaging.FirebaseMessaging
            8 -> with (target as UserMetadata.a_2) {
                b.set(null)
                var p: Map<String, String>? = null
                // The marked flag is read and cleared under the lock so only one runner takes the
                // pending map; the write happens outside the lock.
                synchronized(this) {
                    if (a.isMarked) {
                        p = a.reference.a()
                        a.set(a.reference, false)
                    }
                }
                if (p != null) {
                    `this$0`.metaDataStore.h(
                        `this$0`.sessionIdentifier,
                        p!!, c
                    )
                }
            }
            10 -> {
                LocalStore.r(target as LocalStore)
            }
            11 -> (target as P_2).a
                .run {
                    // The three tables share uid; mutations and document_mutations key on batch_id
                    // under that uid.
                    execSQL("CREATE TABLE mutation_queues (" +
                            "uid TEXT PRIMARY KEY," +
                            " last_acknowledged_batch_id INTEGER," +
                            " last_stream_token BLOB)")
                    execSQL("CREATE TABLE mutations (" +
                            "uid TEXT," +
                            " batch_id INTEGER, mutations BLOB," +
                            " PRIMARY KEY (uid, batch_id))")
                    execSQL("CREATE TABLE document_mutations (" +
                            "uid TEXT," +
                            " path TEXT," +
                            " batch_id INTEGER," +
                            " PRIMARY KEY (uid, path, batch_id))")
                }
            12 -> FirebaseMessaging.c(target as FirebaseMessaging)
*/
