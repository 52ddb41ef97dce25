/*
 * Adapts a wrapped n_2 to LifecycleEventObserver. The constructor reads its class's CallbackInfo
 * from the shared ClassesInfoCache map and builds it through cache.a when the map has none. Each
 * event runs the handlers listed for that event, then those listed for ON_ANY, so ON_ANY handlers
 * fire on every event.
 */
package androidx.lifecycle;

import java.util.HashMap;
import java.util.List;

@Deprecated
public final class z_2 implements LifecycleEventObserver {
    public final n_2 a;
    public final ClassesInfoCache.CallbackInfo b;

    public z_2(n_2 wrapped) {
        this.a = wrapped;
        ClassesInfoCache cache = ClassesInfoCache.c;
        Class cls = wrapped.getClass();
        ClassesInfoCache.CallbackInfo callbackInfo = (ClassesInfoCache.CallbackInfo) cache.a.get(cls);
        this.b = callbackInfo == null ? cache.a(cls, null) : callbackInfo;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        HashMap handlers = this.b.a;
        List eventHandlers = (List) handlers.get(event);
        n_2 wrapped = this.a;
        ClassesInfoCache.CallbackInfo.a(eventHandlers, source, event, wrapped);
        ClassesInfoCache.CallbackInfo.a((List) handlers.get(Lifecycle.Event.ON_ANY), source, event, wrapped);
    }
}
