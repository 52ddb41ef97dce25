// MathUtils.java's library-internal members, moved here verbatim (kept inside comments): Crashlytics' report transform (DataTransportCrashlyticsReportSender) and JSON readers, with their imports and the original implements line.
/*
import transport.Transform;
import android.util.JsonReader;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

        CommentData.Writer, SectionedList.ItemMatcher, CrashlyticsReportJsonTransform.a_2, Transform,

    @Override
    public Object apply(Object input)
    {
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) input);
    }

    @Override
    public Object f(JsonReader jr)
    {
        switch (type)
        {
            // Type 7 reads with c, every other type with e.
            case 7:
                return CrashlyticsReportJsonTransform.c(jr);
            default:
                return CrashlyticsReportJsonTransform.e(jr);
        }
    }
*/
