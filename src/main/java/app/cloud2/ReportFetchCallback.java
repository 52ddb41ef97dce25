/*
 * Second step of the report-reply chain. It takes the reporter's loaded profile and requests that
 * user's subscription, giving both this callback and the profile to ReportEmailCallback, which
 * writes the email.
 */
package app.cloud2;

import app.callback.ResultCallback;

import app.cloud.CloudRepository;
import app.cloud.UserProfile;

public final class ReportFetchCallback extends ResultCallback {

    public final ReportAction action;

    public ReportFetchCallback(ReportAction action) {
        super(20);
        this.action = action;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfile user = (UserProfile) result;
        CloudRepository.instance.fetchSubscription(user, false, new ReportEmailCallback(this, user));
    }
}
