/*
 * Static one-call wrappers over platform, ICU and completer methods; each forwards its arguments
 * unchanged and keeps no state, so call order doesn't matter.
 */
package compat;

import android.app.job.JobInfo;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.os.LocaleList;

import java.util.Locale;

import calladapter.DefaultCallAdapters;

public final class ApiHelper2 {
    public static Locale getFirstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static void setTriggerContentUpdateDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentUpdateDelay(delay);
    }

    public static void setStandaloneCapitalization(DateFormat dateFormat) {
        // Standalone capitalization suits a date name shown on its own, such as a month in a
        // header, rather than mid-sentence.
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void complete(DefaultCallAdapters.FutureCompleter futureCompleter, Object value) {
        futureCompleter.complete(value);
    }
}
