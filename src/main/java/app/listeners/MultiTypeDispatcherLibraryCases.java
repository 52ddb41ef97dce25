// MultiTypeDispatcher's library-internal parts: Crashlytics report JSON parsing (f) and MaskableFrameLayout's corner-size operator (d).
/*
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
    @Override
    public Object f(JsonReader jsonReader) {
        return CrashlyticsReportJsonTransform.i(jsonReader);
    }
    @Override
    public b5.d_2 d(b5.d_2 event) {
        int i = MaskableFrameLayout.f;
        // Only events of type a_2 are rewrapped as c_2 carrying the same a field; every other
        // event is returned unchanged.
        if (event instanceof b5.a_2) {
            b5.a_2 raw = (b5.a_2) event;
            return new b5.c_2(raw.a);
        }
        return event;
    }
*/
