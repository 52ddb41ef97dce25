// DispatchAdapter.java's library-internal members, moved here verbatim (kept inside comments; a "/*" line reopens the comment after each javadoc): the transport event-store row mapper, Firebase component/registrar, platform-info, Storage pause, Firestore, App Check and FCM callbacks, the binder and clock helpers, with their imports and the original implements line.
/*
import android.database.Cursor;
import android.os.Parcel;
import android.util.Base64;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider;
import com.google.firebase.appcheck.internal.AppCheckTokenResponse;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.StorageTask;
import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import binder.BinderInterface;
import codec.PriorityCodec;
import event.TransportEvent;
import persistence.EventStore;
import time.TimeSource;
import transport.Mapper;
import transport.Priority;

public final class DispatchAdapter implements SectionedList.ItemMatcher, SectionedList.ViewFactory, SectionedList.ItemComparator, Mapper, EventStore.RowMapper, BackPressFragment.Formatter, LibraryVersionComponent.VersionExtractor, SuccessContinuation, ComponentRegistrarProcessor, Listener, Continuation, com.google.firebase.storage.m_2.a_2, MessageDialogBuilder2.TextCallback, Setting.Getter, TagSelectorView.IconProvider {

    /**
     * Recycles the parcel after reading, so the caller must not touch it again.
     */
/*
    public static BinderInterface readBinderInterface(Parcel parcel) {
        BinderInterface fromBinder = BinderInterface.Stub.fromBinder(parcel.readStrongBinder());
        parcel.recycle();
        return fromBinder;
    }

    public static void putCurrentTime(TimeSource timeSource, Bundle bundle, String str) {
        // The time source is only null-checked here; the stored value always comes from the system
        // clock.
        timeSource.getClass();
        bundle.putLong(str, System.currentTimeMillis());
    }

    @Override
    public void onFailure(Exception exc) {
    }

    @Override
    public Object apply(Object obj) {
        // Walks every remaining row; column 1 is the backend name and must not be null, column 2
        // the encoded priority.
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            String string = cursor.getString(1);
            if (string != null) {
                Priority decode = PriorityCodec.decode(cursor.getInt(2));
                String string2 = cursor.getString(3);
                // Column 3 holds the Base64-encoded extras, or null when there are none.
                arrayList.add(new TransportEvent(string, string2 == null ? null : Base64.decode(string2, 0), decode));
            } else {
                // A single null backend name aborts the whole read and discards the rows already
                // collected.
                throw new NullPointerException("Null backendName");
            }
        }
        return arrayList;
    }

    @Override // com.google.firebase.storage.m_2.a_2
    public void e(Object obj, Object obj2) {
        ((OnPausedListener) obj).onPaused((StorageTask.ProvideError) obj2);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        return FirebaseCommonRegistrar.d((Context) obj);
    }

    @Override // com.google.firebase.firestore.util.Listener
    public void onValue(Object obj) {
        FirestoreClient.m((String) obj);
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        return DebugAppCheckProvider.c((AppCheckTokenResponse) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        return FcmBroadcastProcessor.d(task);
    }
}
*/
// Its ItemMatcher (matches, with the implements entry): no caller uses a DispatchAdapter as a section matcher, and it names ListItemController.ItemHolder, which exists nowhere.
/*
public final class DispatchAdapter implements SectionedList.ItemMatcher,
    @Override // app.ui3.SectionedList.ItemMatcher
    public boolean matches(Object obj) {
        // Only item holders from the list controller belong to this section.
        return obj instanceof ListItemController.ItemHolder;
    }
*/
