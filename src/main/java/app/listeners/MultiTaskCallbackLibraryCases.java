// MultiTaskCallback's library-internal parts: datatransport SQLiteEventStore (apply kinds 4 and default), Firestore LocalStore supplier, WorkManager future (j) and its constructor; onResult default case (PaletteLoader palette pick, no caller builds it).
/*
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.model.SnapshotVersion;
import com.google.firebase.firestore.remote.RemoteEvent;
import com.google.firebase.firestore.util.Supplier;
    /**
     * Builds the kind 3 variant used by j; the name is stored in arg3 and handed back as the
     * result of j.
     */
/*
    public MultiTaskCallback(l2.a_2 executor, String name, K8.a_2 callback) {
        this.kind = 3;
        this.arg1 = executor;
        this.arg3 = name;
        this.arg2 = callback;
    }
    /**
     * Kind 4 stores one event and returns its row id, or -1 when the store is full; any other kind
     * reads a cursor of drop counts and builds a metrics snapshot.
     */
/*
    @Override
    public Object apply(Object p0) {
        Object _this = this.arg3;
        X2.c_2.a_2 cacheFull = X2.c_2.a_2.CACHE_FULL;
        Object db = this.arg2;
        Object backend = this.arg1;
        switch (this.kind) {
            case 4:
                SQLiteDatabase db_1 = (SQLiteDatabase) p0;
                b3.i_2 backend_1 = (b3.i_2) backend;
                // Database size in bytes is page_size times page_count; for example 1000 pages of
                // 4096 bytes give 4,096,000 bytes.
                long format = backend_1.f().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long currentValue = backend_1.f().compileStatement("PRAGMA page_size").simpleQueryForLong() * format;
                b3.e_2 config = backend_1.d;
                long maxValue = config.e();
                U2.g_2 event = (U2.g_2) db;
                // At or above the configured maximum the event is not written; one drop is
                // recorded against the transport with the cache-full reason.
                if (currentValue >= maxValue) {
                    backend_1.e(1L, cacheFull, event.k());
                    return -1L;
                } else {
                    U2.d_2 transportEvent = (U2.d_2) _this;
                    // Reuses an existing transport context row when one matches; otherwise a new
                    // one is inserted, with next_request_ms starting at 0.
                    Long l = b3.i_2.g(db_1, transportEvent);
                    long id;
                    if (l != null) {
                        id = l;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", transportEvent.a);
                        values.put("priority", Integer.valueOf(e3.a_2.a(transportEvent.c)));
                        values.put("next_request_ms", 0);
                        byte[] extras = transportEvent.b;
                        if (extras != null) {
                            // Extras are optional and stored as Base64 text only when present.
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        id = db_1.insert("transport_contexts", (String)null, values);
                    }
                    int packageEvents = config.d();
                    byte[] bytePayload = event.d().b;
                    // The payload is stored in the event row only when it fits into a single chunk.
                    boolean inline = (bytePayload.length <= packageEvents);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("context_id", Long.valueOf(id));
                    contentValues.put("transport_name", event.k());
                    contentValues.put("timestamp_ms", Long.valueOf(event.e()));
                    contentValues.put("uptime_ms", Long.valueOf(event.l()));
                    contentValues.put("payload_encoding", event.d().a.a);
                    contentValues.put("code", event.c());
                    contentValues.put("num_attempts", 0);
                    contentValues.put("inline", Boolean.valueOf(inline));
                    // A non-inline event keeps an empty payload column; its bytes live in
                    // event_payloads and are read back by sequence_num.
                    contentValues.put("payload", inline ? bytePayload : new byte[0]);
                    contentValues.put("product_id", event.i());
                    contentValues.put("pseudonymous_id", event.j());
                    contentValues.put("experiment_ids_clear_blob", event.f());
                    contentValues.put("experiment_ids_encrypted_blob", event.g());
                    long l1 = db_1.insert("events", (String)null, contentValues);
                    if (!inline) {
                        int i = bytePayload.length;
                        // Chunk count rounds up; a 2500-byte payload with a chunk size of 1000
                        // gives 3 chunks of 1000, 1000 and 500 bytes.
                        int totalPage = (int) Math.ceil((double) i / (double) packageEvents);
                        // sequence_num starts at 1 and the last chunk is cut at the payload
                        // length, so chunks never overlap or run past the end.
                        for (int i1 = 1; i1 <= totalPage; ++i1) {
                            byte[] bytes = Arrays.copyOfRange(bytePayload, (i1 - 1) * packageEvents, Math.min(i1 * packageEvents, i));
                            ContentValues values1 = new ContentValues();
                            values1.put("event_id", Long.valueOf(l1));
                            values1.put("sequence_num", i1);
                            values1.put("bytes", bytes);
                            db_1.insert("event_payloads", (String)null, values1);
                        }
                    }
                    // Each metadata entry becomes its own row tied to the new event id.
                    Iterator iterator = Collections.unmodifiableMap(event.b()).entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        ContentValues values = new ContentValues();
                        values.put("event_id", Long.valueOf(l1));
                        values.put("name", (String)entry.getKey());
                        values.put("value", (String)entry.getValue());
                        db_1.insert("event_metadata", (String)null, values);
                    }
                    return l1;
                }
            default:
                Cursor cursor = (Cursor) p0;
                b3.i_2 this_1 = (b3.i_2) backend;
                this_1.getClass();
                HashMap hashMap = (HashMap) db;
                // Columns are read by position: 0 is the log source, 1 the reason code, 2 the
                // count.
                while (cursor.moveToNext()) {
                    final String str = cursor.getString(0);
                    int n = cursor.getInt(1);
                    X2.c_2.a_2 reason = X2.c_2.a_2.REASON_UNKNOWN;
                    // Codes 0 and anything outside 1 to 6 map to REASON_UNKNOWN; out-of-range
                    // codes are also logged.
                    if (n != 0) {
                        if (n == 1) {
                            reason = X2.c_2.a_2.MESSAGE_TOO_OLD;
                        } else if (n == 2) {
                            reason = cacheFull;
                        } else if (n == 3) {
                            reason = X2.c_2.a_2.PAYLOAD_TOO_BIG;
                        } else if (n == 4) {
                            reason = X2.c_2.a_2.MAX_RETRIES_REACHED;
                        } else if (n == 5) {
                            reason = X2.c_2.a_2.INVALID_PAYLOD;
                        } else if (n == 6) {
                            reason = X2.c_2.a_2.SERVER_ERROR;
                        } else {
                            Y2.a_2.a(n, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    final long n2 = cursor.getLong(2);
                    // Groups drop records by log source, keeping cursor order within each source.
                    if (!hashMap.containsKey(str)) {
                        hashMap.put(str, new ArrayList<>());
                    }
                    ((List) hashMap.get(str)).add(new X2.c_2(n2, reason));
                }
                Iterator iterator2 = hashMap.entrySet().iterator();
                X2.a_2.a_3 builder;
                while (true) {
                    final boolean hasNext = iterator2.hasNext();
                    builder = (X2.a_2.a_3) _this;
                    if (!hasNext) {
                        break;
                    }
                    Map.Entry entry2 = (Map.Entry)iterator2.next();
                    int unused = X2.d_2.c;
                    new ArrayList<>();
                    final String key_1 = (String) entry2.getKey();
                    List value = (List) entry2.getValue();
                    X2.d_2 sourceMetrics = new X2.d_2(key_1, Collections.unmodifiableList(value));
                    builder.b.add(sourceMetrics);
                }
                long currentTime = this_1.b.d();
                final SQLiteDatabase db_3 = this_1.f();
                // The single-row state read runs in its own transaction; the query is expected to
                // return a row, since the cursor result is not checked before reading column 0.
                db_3.beginTransaction();
                X2.f_2 globalLogEventState;
                try {
                    final Cursor rawQuery = db_3.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        globalLogEventState = new X2.f_2(rawQuery.getLong(0), currentTime);
                    } finally {
                        rawQuery.close();
                    }
                    db_3.setTransactionSuccessful();
                } finally {
                    db_3.endTransaction();
                }
                // The snapshot carries the last upload time together with the current time taken
                // before the read.
                builder.a = globalLogEventState;
                final long compileStatement = this_1.f().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Storage metrics reuse the same size calculation as the insert path.
                long current = this_1.f().compileStatement("PRAGMA page_size").simpleQueryForLong() * compileStatement;
                long nextCallTime = b3.e_2.a.b;
                X2.e_2 storageMetrics = new X2.e_2(current, nextCallTime);
                builder.c = new X2.b_2(storageMetrics);
                builder.d = this_1.e.get();
                return new X2.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
        }
    }
    @Override
    public Object get() {
        final RemoteEvent remoteEvent = (RemoteEvent) this.arg2;
        return LocalStore.g((LocalStore) this.arg1, remoteEvent, (SnapshotVersion) this.arg3);
    }
    /**
     * Cancelling the completer sets the shared flag, which the queued task can check before
     * reporting.
     */
/*
    @Override
    public Object j(z.b_2.a_2 contextData) {
        final AtomicBoolean amount = new AtomicBoolean(false);
        // Flags the task as cancelled once the completer is cancelled.
        final ActionRunner withResources = new ActionRunner(amount, 13);
        final a2.g_2 INSTANCE = a2.g_2.INSTANCE;
        final z.a_2 completionListener = contextData.c;
        // Without a completion listener cancellation cannot reach the task; the work is still
        // queued.
        if (completionListener != null) {
            completionListener.addListener(withResources, INSTANCE);
        }
        ((k2.n_2)((l2.a_2) arg1)).execute(new SendStatusUpdater(amount, contextData, (K8.a_2) arg2, 1));
        return (String) arg3;
    }
    // MultiTaskCallback.onResult default case (palette picked through PaletteLoader; no caller builds it):
import app.ui.loading.PaletteLoader;
            default: {
                PaletteLoader.Result result2 = (PaletteLoader.Result) result;
                Palette palette = result2.source.paletteAt(result2.index);
                String key = result2.source.key;
                ((AtomicReference) obj).set(key);
                String name = palette.getName();
                TaggedCallbackAdapter callback = (TaggedCallbackAdapter) obj2;
                if (name != null) {
                    ChipSelector chip3 = (ChipSelector) callback.target;
                    chip3.setText(name);
                }
                ChipSelector.ChipSelectorBuilder.PaletteCallback e = (ChipSelector.ChipSelectorBuilder.PaletteCallback) obj3;
                e.onPalettePicked(palette);
            }
*/
