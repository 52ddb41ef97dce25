// TaskRunner's kinds no caller constructs (1, 3, 7, 10, 22).
/*
         case 1:
            AnalyticsLogger.logEvent2(((ComplicationType2)target).requireContext(), "report", "message", "slow to start sub dialog");
            return;
         case 3: {
            CatalogFragment catalog = (CatalogFragment) target;
            int ordinal = catalog.requestType.ordinal();
            // Only these two status ordinals refresh the card and footer; reordering the status
            // enum changes which states match.
            if (ordinal == 17 || ordinal == 19) {
               ViewVisibilityUtils.hideView((MaterialCardView) catalog.binding.card);
               ViewVisibilityUtils.hideLayout(catalog.getActivity(), catalog.binding.footer);
            }
            return;
         }
         case 7: {
            ElementLibraryPicker picker = (ElementLibraryPicker) target;
            ElementLibraryPicker.Result result = picker.result;
            result.mode = ElementLibraryPicker.Mode.ElementLibrary;
            picker.callback.onResult(result);
            picker.finish();
            return;
         }
         case 10: {
            Fragment feedback = (FeedbackFragment) target;
            MailSender.send(feedback.getActivity(), feedback.getString(R.string.feedback_email_subject), feedback.getString(R.string.feedback_email_body), "feedback@mail.example");
            return;
         }
         case 22: {
            final MitazoCustomizer customizer = ((MitazoCustomizer.PanelCallback) target).this$0;
            customizer.getSupportFragmentManager().popBackStack();
            ((LinearLayout) ((ChatResponseCallback)customizer.binding.overlay).root).setVisibility(View.GONE);
            return;
         }
import app.dispatch.CatalogFragment;
import app.dispatch.ChatResponseCallback;
import app.common.AnalyticsLogger;
import app.drawing.ViewVisibilityUtils;
import app.easing.ui.ElementLibraryPicker;
import app.cloud.actions.MailSender;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.libraries.FeedbackFragment;
*/
