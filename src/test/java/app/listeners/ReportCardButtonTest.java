package app.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.CloudFeedAdapter;
import app.cloud.CloudItem;
import app.cloud.Report;
import app.cloud.card.ItemViewHolder;
import app.watchface.ImageWatchView;

/** Report cards (moderation feed): the e-mail button marks the report deleted and hands it to the feed's host. */
@RunWith(RobolectricTestRunner.class)
public class ReportCardButtonTest {

    @Test
    public void emailButtonMarksReportDeletedAndPassesItOn() {
        View button = new View(RuntimeEnvironment.getApplication());
        ItemViewHolder holder = new ItemViewHolder(button);
        Report report = new Report();
        report.notified = true;
        report.archived = true;
        holder.binding = report;
        final ArrayList<CloudItem> passed = new ArrayList<>();
        holder.listener = new CloudFeedAdapter.FeedCallbacks() {
            @Override public void onLoadError(@NonNull Exception e, @Nullable View statusView) { }
            @Override public void onItemSelected(@NonNull CloudItem item) { }
            @Override public void onItemChanged(@NonNull CloudItem item) { }
            @Override public void onItemDetailsRequested(@NonNull CloudItem item) { }
            @Override public int getSpacing() { return 0; }
            @Override public void bindWatchView(@Nullable CloudItem item, @NonNull ImageWatchView watchView) { }
            @Override public void onItemButtonClicked(@NonNull CloudItem item, @NonNull View v) { passed.add(item); }
            @Override public int getColumnCount() { return 1; }
        };

        new ShareListener(holder, 8).onClick(button);

        assertTrue(report.deleted);
        assertFalse(report.notified);
        assertFalse(report.archived);
        assertSame(report, passed.get(0));
    }

    @Test
    public void unboundCardIgnoresClick() {
        View button = new View(RuntimeEnvironment.getApplication());
        ItemViewHolder holder = new ItemViewHolder(button);
        Report report = new Report();
        holder.binding = report;

        new ShareListener(holder, 8).onClick(button);

        assertFalse(report.deleted);
    }
}
