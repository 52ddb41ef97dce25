// FragmentResultCallback's library-internal part: Crashlytics report JSON object parsing (parse).
/*
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
    @Override
    public Object parse(JsonReader reader)
    {
        switch (mode)
        {
            // Only mode 3 takes d; every other mode goes through a.
            case 3:
                return CrashlyticsReportJsonTransform.d(reader);
            default:
                return CrashlyticsReportJsonTransform.a(reader);
        }
    }
*/
