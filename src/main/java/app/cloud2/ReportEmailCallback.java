/*
 * Builds and sends a reply email to the user who filed a report, once that user's subscription has
 * been fetched. The text greets the user by username, names what was reported, and quotes the
 * report's reason. It is sent through MailSender with the subject "Report #" plus the report name,
 * to the email in the user's subscription. The report, target and activity all come from the
 * ReportAction reached through the fetch callback.
 */
package app.cloud2;

import app.callback.ResultCallback;

import app.cloud.CommentItem;
import app.cloud.Preset;
import app.cloud.Report;
import app.cloud.UserProfile;
import app.cloud.actions.MailSender;
import app.common.ItemType;
import app.easing.ui.MultiRoleHelper;
import app.forecast.PrefsUtil;
import app.settings2.OptionHelper;
import app.text.TextUtils2;

public final class ReportEmailCallback extends ResultCallback {

    public final ReportFetchCallback fetchCallback;
    public final UserProfile user;

    public ReportEmailCallback(ReportFetchCallback fetchCallback, UserProfile user) {
        super(19);
        this.fetchCallback = fetchCallback;
        this.user = user;
    }

    @Override
    public final void onSuccess() {
        StringBuilder builder = new StringBuilder("Dear ");
        UserProfile user = this.user;
        String greeting = builder.append(user.username).append(",\n\n").toString();
        ReportFetchCallback fetchCallback = this.fetchCallback;
        Report report = fetchCallback.action.report;
        // A report with a parentUid is about a comment. Otherwise the item type's display name
        // fills in the reported thing.
        StringBuilder intro = TextUtils2.builderOf(MultiRoleHelper.concat(greeting, "We are emailing you in response to your report on the ",
                report.parentUid != null ? "comment" : report.itemType.displayName()));
        Report current = fetchCallback.action.report;
        String subject;
        // The target's type must follow the report: a CommentItem when parentUid is set, a
        // UserProfile for ItemType.User, otherwise a Preset. A mismatch throws ClassCastException.
        // For a preset named Sunrise the line becomes " Sunrise."
        if (current.parentUid != null) {
            subject = " which stated: \n\n" + ((CommentItem) fetchCallback.action.target).text;
        } else if (current.itemType == ItemType.User) {
            StringBuilder nameBuilder = new StringBuilder(" ");
            subject = nameBuilder.append(((UserProfile) fetchCallback.action.target).username).append(".").toString();
        } else {
            StringBuilder nameBuilder = new StringBuilder(" ");
            subject = nameBuilder.append(((Preset) fetchCallback.action.target).name2).append(".").toString();
        }
        // Joins blank-line-separated paragraphs in order: intro with subject, the reason heading
        // with the reason, two fixed closing paragraphs, then a thanks line using the app name in
        // lower case.
        String mail = new StringBuilder(OptionHelper.concat(OptionHelper.concat(TextUtils2.builderOf(OptionHelper.concat(OptionHelper.concat(intro.append(subject).toString(), "\n\n"),
                "In your report you state that:\n\n")).append(fetchCallback.action.report.reason).toString(),
                "\n\nWe evaluated your report and conclude that <ENTER CONCLUSION>. Therefore we <ENTER ACTION>"),
                "\n\nWe hope you agree with our conclusion.")).append("\n\nThanks for using and participating in the ")
                .append(PrefsUtil.appName.toLowerCase()).append("!\n\nThe Acme - Watch Face Team").toString();
        MailSender.send(fetchCallback.action.activity, "Report #" + fetchCallback.action.report.name,
                mail,
                (String) user.subscription.email);
    }
}
