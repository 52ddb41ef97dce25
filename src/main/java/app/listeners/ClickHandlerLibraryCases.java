// ClickHandler's kinds no caller constructs (10, 13, default: privacy page of the about screen).
/*
         case 10: {
            FeedbackFragment.Callback callback = ((FeedbackFragment)target).callback;
            if (callback!=null)
               callback.dismiss();
            return;
         }
         case 13: {
            ChipSelector hh = (ChipSelector)target;
            hh.setSelected(!hh.chip.checkBox.isChecked());
            return;
         }
         default: {
            final AboutActivity activity = (AboutActivity)target;
            DialogHelper.showWebPage(activity, HelpIntentUtils.intentFor(HelpIntentUtils.HelpTopic.PrivacyPolicy), "Privacy policy");
            return;
         }
import app.stepper.ChipSelector;
import com.mitazo.wristwear.pujieblack.AboutActivity;
import com.mitazo.wristwear.pujieblack.libraries.FeedbackFragment;
*/
