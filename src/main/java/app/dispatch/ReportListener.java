/*
 * Turns text entered in a report dialog into a Report for the current item and submits it through
 * the cloud repository. The report records the preset name as the group uid, the item type, the
 * reason, the current time in milliseconds and the reporting user's id. A short message follows
 * success or an error, and cancellation is silent.
 */
package app.dispatch;

import app.cloud.CloudRepository;
import app.cloud.Report;
import app.common.ActionCallback;
import app.ui.picker.DialogHelper;
import app.messages.MessageUtils;

public final class ReportListener implements DialogHelper.StringCallback {
    public final ActivityFragmentHost fragment;

    public ReportListener(ActivityFragmentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextEntered(String reason) {
        Report report = new Report();
        ActivityFragmentHost host = fragment;
        report.groupUid = host.preset.name;
        report.itemType = host.itemType;
        report.reason = reason;
        report.reportedDate = System.currentTimeMillis();
        report.reportedBy = CloudRepository.INSTANCE.getUserId();
        CloudRepository.submitReport(report, new ActionCallback() {
            @Override
            public final void onCancelled() {
            }

            @Override
            public final void onError(String s) {
                ReportListener outer = ReportListener.this;
                // The fragment may have lost its view by the time the callback runs, so the
                // message is shown only while a view exists. Any exception from showing it is
                // swallowed.
                if (outer.fragment.getView() != null) {
                    try {
                        StringBuilder sb = new StringBuilder("Report failed :( ");
                        sb.append(s);
                        MessageUtils.show(outer.fragment.getView(), sb.toString(), null, null);
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public final void onSuccess() {
                ReportListener outer = ReportListener.this;
                // The same view check and swallowed exception apply to the thank-you message.
                if (outer.fragment.getView() != null) {
                    try {
                        MessageUtils.show(outer.fragment.getView(), "Thanks!! We will process your report shortly.", null, null);
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }
}
