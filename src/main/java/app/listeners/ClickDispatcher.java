/*
 * Routes taps from many screens through one listener class, using an integer kind fixed at
 * construction to choose the action and to decide what type the stored target is cast to. onClick
 * switches on kind, casts the target, and runs that screen's action: opening help or terms pages,
 * starting Google sign-in, scrolling a card row, building value-entry dialogs, confirming a preset
 * delete, going back, or reloading a list. Both fields are final, so an instance always does the
 * same thing on every click. A kind paired with the wrong target type fails with
 * ClassCastException only when the view is clicked.
 */
package app.listeners;

import app.billing.AnalyticsTracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.slider.Slider;
import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import java.text.DecimalFormat;

import app.CloudFeedAdapter;
import app.common.ActionCallback;
import app.cloud.actions.CloudItemActions;
import app.cloud.card.AllLinkViewHolder;
import app.cloud.card.HorizontalCardsHolder;
import app.cloud.card.ListItemViewHolder;
import app.common.ItemType;
import app.dialog.DialogBuilder;
import app.dialog.InputDialogBuilder;
import app.dialog.MessageDialogBuilder2;
import app.dispatch.AccountFragment;
import app.dispatch.HostFragment;
import app.dispatch.MultiCallback;
import app.tapaction.ui.TapActionListFragment;
import app.easing.ui.EasingEditorSheet;
import app.easing.ui.FormatInputListener;
import app.easing.ui.TagHelpFragment;
import app.fonts.SwitchCallbackHolder;
import app.fonts.TextHelpUtils;
import settings.BackPressFragment;
import app.shape.EasingCurve;
import app.stepper.ChipSelector;
import app.stepper.ValueStepper;
import app.ui.InputViewHolder;
import app.ui.items.SettingAdapter;
import app.ui.picker.DialogHelper;
import app.ui2.ApplyCallback;
import app.ui2.WatchFaceHolder;

/**
 * Carries no state beyond the kind and the target, so several views can share one instance when
 * they need the same action.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Chooses the switch branch in onClick; 2 and 7 have no case of their own, so like any value
     * above 15 they reach the default branch.
     */
    public final int kind;
    /**
     * Held as Object and cast in onClick to whatever type the current kind expects; nothing checks
     * the match at construction.
     */
    public final java.lang.Object target;

    public ClickDispatcher(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind above 15, including negative values, falls through to the default branch, which
        // expects a MitazoIntro target.
        switch (this.kind) {
            // Opens the install-watch-app help topic through the dialog's context; requireContext
            // throws if the dialog is no longer attached.
            case 0: {
                PremiumDialog dialog = (PremiumDialog) target;
                HelpIntentUtils.openUrl(dialog.requireContext(), HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.InstallWatchApp));
                return;
            }
            case 1: {
                ((PremiumDialog.InstallWatchAppListener) target).owner.onInstallWatchAppClicked();
                return;
            }
            // Sign-in always uses the Google provider from this button.
            case 3: {
                AccountFragment.LoginProvider type = AccountFragment.LoginProvider.Google;
                ((AccountFragment) target).signIn(type);
                return;
            }
            case 4: {
                HostFragment hostFragment = (HostFragment) target;
                String topicUrl = HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.TermsAndConditions);
                // Shows the terms inside the app as a web page with a fixed title, not in an
                // external browser.
                DialogHelper.showWebPage(hostFragment.getContext(), topicUrl, "Terms & Conditions");
                return;
            }
            case 5: {
                ListItemViewHolder item = (ListItemViewHolder) target;
                CloudFeedAdapter.FeedCallbacks callbacks = item.listener;
                if (callbacks != null) {
                    // The second argument is always null from this button; with no callbacks set
                    // the click does nothing.
                    callbacks.onItemButtonClicked(item.item, null);
                    return;
                }
                return;
            }
            case 6: {
                // This chain dereferences item and its category before any check, so only the holder
                // itself may be null.
                HorizontalCardsHolder holder = (HorizontalCardsHolder) ((AllLinkViewHolder) target).item.type.holder;
                if (holder != null) {
                    int itemWidth = holder.itemWidth;
                    // Scrolls the row right by exactly one card, so an itemWidth of 300 moves the
                    // list 300 pixels.
                    holder.recycler.smoothScrollBy(itemWidth, 0);
                    return;
                }
                return;
            }
            case 8: {
                EasingEditorSheet sheet = (EasingEditorSheet) target;

                // Custom curves are edited as text control points; every other mode edits one
                // number bounded by the slider.
                if (sheet.shapeType == EasingCurve.SettingsMode.Custom) {
                    MessageDialogBuilder2 builder = new MessageDialogBuilder2();
                    builder.message = "x1;y2;x2;y2 with all x's between 0 and 1";
                    builder.title = "Control points";
                    MessageDialogBuilder2 textStep = (MessageDialogBuilder2) builder.self;
                    textStep.text = sheet.easing.getControlPointsText();
                    // The entered text is checked by a FormatInputListener bound to this sheet
                    // before it is accepted.
                    textStep.validator = new FormatInputListener(sheet);
                    textStep.positiveRes = R.string.keywords_ok;
                    DialogBuilder cancelStep = (MessageDialogBuilder2) textStep.self;
                    cancelStep.negativeRes = R.string.keywords_cancel;
                    DialogBuilder callbackStep = (MessageDialogBuilder2) cancelStep.self;
                    // The accepted text goes to MultiCallback kind 14, which receives the sheet.
                    callbackStep.resultCallback = new app.listeners.MultiCallback(sheet, 14);
                    callbackStep.show2(sheet.requireContext());
                } else {
                    InputDialogBuilder builder = new InputDialogBuilder();
                    // The dialog's bounds are copied from the slider's range, so the typed value
                    // obeys the same limits as dragging.
                    builder.maxValue = ((Slider) sheet.binding.slider).getValueTo();
                    builder.hasMaxValue = true;
                    builder.minValue = ((Slider) sheet.binding.slider).getValueFrom();
                    builder.hasMinValue = true;
                    float value = ((Slider) sheet.binding.slider).getValue();
                    DecimalFormat df = builder.decimalFormat;
                    // The prefilled text is formatted before the fraction digits are set below, so
                    // it uses the format's earlier settings, not the 0 or 2 digits.
                    builder.text = df.format(value);
                    // Step mode shows whole numbers and other modes two decimals: a 1 to 20 Step
                    // range reads "Value (between 1 & 20)", and a 0.5 to 3 range in another mode
                    // reads "Value (between 0.50 & 3.00)".
                    int decimals = sheet.shapeType != EasingCurve.SettingsMode.Step ? 2 : 0;
                    df.setMaximumFractionDigits(decimals);
                    df.setMinimumFractionDigits(decimals);
                    builder.message = "Value (between " + df.format(builder.minValue) + " & " + df.format(builder.maxValue) + ")";
                    builder.positiveRes = R.string.keywords_ok;
                    DialogBuilder cancelStep = (MessageDialogBuilder2) builder.self;
                    cancelStep.negativeRes = R.string.keywords_cancel;
                    DialogBuilder callbackStep = (MessageDialogBuilder2) cancelStep.self;
                    // ActionHandler kind 4 gets the sheet and this builder to apply the entered
                    // value.
                    callbackStep.resultCallback = new app.cloud.actions.ActionHandler(4, sheet, builder);
                    // Only Elastic is titled "Period"; every other non-Custom mode, Step included,
                    // is titled "Steps".
                    callbackStep.title = sheet.shapeType == EasingCurve.SettingsMode.Elastic ? "Period" : "Steps";
                    ((MessageDialogBuilder2) callbackStep.self).show2(sheet.requireContext());
                }
                return;
            }
            case 9: {
                TagHelpFragment fragment = (TagHelpFragment) target;
                HelpIntentUtils.openUrl(fragment.requireContext(), HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.TagHelp));
                return;
            }
            case 10: {
                // Toggles the text help state of the fragment held by the switch holder.
                TextHelpUtils.toggle(((SwitchCallbackHolder) target).fragment);
                return;
            }
            case 11: {
                WatchFaceHolder holder = (WatchFaceHolder) target;
                // Asks for confirmation before deleting the selected part as a preset, passing its
                // name and widget plus an ApplyCallback built on this holder.
                CloudItemActions.confirmDelete(
                        holder.removeButton.getContext(),
                        holder.selectedPart.name,
                        ItemType.Preset,
                        new ApplyCallback(holder),
                        holder.selectedPart.widget);
                return;
            }
            case 12: {
                Fragment fragment = (BackPressFragment) target;
                // Back is only pressed while the fragment is attached; a detached fragment ignores
                // the tap.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                    return;
                }
                return;
            }
            case 13: {
                ChipSelector selector = (ChipSelector) target;
                // Passes the clicked view along with the chip's current label text.
                ChipSelector.Actions.onChipClicked(view, selector.binding.labelView.getText().toString());
                return;
            }
            case 14: {
                ValueStepper stepper = (ValueStepper) target;
                // The int casts truncate, so a minimum of 0.5 shows as "0"; with min 0 and no max
                // the message reads "Value (between 0 & +∞)".
                String str1 = "" + (int) stepper.minValue;
                String str2 = "" + (int) stepper.maxValue;
                String str3 = SettingAdapter.concat5("Value (between ",
                        stepper.hasMin ? str1 : "-∞", " & ",
                        stepper.hasMax ? str2 : "+∞", ")");

                InputDialogBuilder builder = new InputDialogBuilder();
                // An empty or null label falls back to a generic title.
                builder.title = (stepper.label == null || stepper.label.length() <= 0)
                        ? "Enter a new value" : stepper.label;
                MessageDialogBuilder2 textStep = (MessageDialogBuilder2) builder.self;
                textStep.message = str3;
                InputViewHolder ivh = stepper.views;
                // Prefills the dialog with the value currently shown next to the stepper.
                textStep.text = ((TextView) ivh.valueLabel).getText().toString();
                textStep.negativeRes = R.string.keywords_cancel;
                ((MessageDialogBuilder2) textStep.self).positiveRes = R.string.keywords_ok;
                // A bound is set only when the stepper has one, so an open side stays unchecked in
                // the dialog.
                if (stepper.hasMax) {
                    builder.maxValue = stepper.maxValue;
                    builder.hasMaxValue = true;
                }
                if (stepper.hasMin) {
                    builder.minValue = stepper.minValue;
                    builder.hasMinValue = true;
                }
                DecimalFormat df = builder.decimalFormat;
                // Input is formatted with exactly three decimals, for example 2 becomes "2.000".
                df.setMaximumFractionDigits(3);
                df.setMinimumFractionDigits(3);
                // MultiCallback kind 16 receives the stepper and builder to apply the accepted
                // value.
                builder.resultCallback = new MultiCallback(16, stepper, builder);
                builder.show2(((ImageView) ivh.iconView).getContext());
                return;
            }
            // The empty tap-action page's "tap to refresh": its actions are loaded again.
            case 15: {
                ((TapActionListFragment) target).loadActions(((TapActionListFragment) target).page);
                return;
            }
            default: {
                // The default branch also serves kinds 2, 7 and any value out of range, and always
                // shows the install-watch-app help dialog from the intro activity.
                boolean animateOnLaunch = MitazoIntro.animateOnLaunch;
                FragmentActivity activity = (MitazoIntro) target;
                PremiumDialog dialog = new PremiumDialog();
                dialog.dialogType = AnalyticsTracker.DialogType.InstallWatchAppHelp;
                // The dialog is added with an empty tag, so it cannot be found again by tag.
                dialog.show(activity.getSupportFragmentManager(), "");
            }
        }
    }
}
