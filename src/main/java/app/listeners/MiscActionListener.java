/*
 * Dispatches a view click to one action, picked by the kind fixed at construction, with the stored
 * target cast to the type that kind expects. The actions include starting a cloud sync, account
 * and feed actions, search input, the tap-action picker, feedback steps, a variable editor, widget
 * updates and the intro animation. Kinds without their own case reach the default branch, which
 * expects an intro screen as target. These are 0, 1, 10, 11, 14, negative values and anything
 * above 22. A mismatched target type throws ClassCastException on the click.
 */
package app.listeners;

import app.dispatch.AccountFragment;
import app.dispatch.ActionHandler;
import app.dispatch.TaskRunner;


import app.cloud.CloudSyncScheduler;

import app.ui.SyncStatusBinding;

import app.ui2.FeedbackHolder;
import app.ui2.WatchPartHolder;

import app.cloud.card.AllLinkViewHolder;
import app.cloud.card.HorizontalCardsHolder;
import app.cloud.card.NewItemHolder;

import app.CloudFeedAdapter;

import app.ui.picker.DialogHelper;

import app.easing.ui.LocationPickerFragment;

import app.fonts.SearchPanel;

import app.tapaction.ui.ElementPagerAdapter;
import app.tapaction.ui.TapActionPickerDialog;

import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder;

import app.forecast.ElementCatalog;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;

import app.customizer.callbacks.WidgetFinishListener;

import app.stepper.ChipSelector;

import app.ui.editor.ColorPanelHolder;

import app.shape.ElementSelection;

import app.render.IntroAnimationTask;

import com.joaomgcd.taskerpluginlibrary.SimpleResultError;
import com.joaomgcd.taskerpluginlibrary.SimpleResult;

import app.widget.SettingsActions;
import app.widget.WidgetState;

import app.ui.picker.DialogHelper.FourOptionListener;

import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.tasker.EditVariableActivity;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


public final class MiscActionListener implements View.OnClickListener {

    /**
     * Selects which branch of onClick runs; it never changes after construction.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type must match the cast made for kind.
     */
    public final Object target;

    /**
     * Arguments come target first and kind second, the reverse of the field order.
     */
    public MiscActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 2:
                ActionHandler actionHandler = (ActionHandler) target;
                // The sync button's tag holds a Boolean flag, and a missing tag counts as false;
                // for example, a tag of true makes content true.
                boolean content = ((LinearLayout) actionHandler.binding.syncPanel.syncButton).getTag() != null
                    && (Boolean) ((LinearLayout) actionHandler.binding.syncPanel.syncButton).getTag();
                // After scheduling, the button is disabled and the status texts are replaced, so
                // the sync cannot be started again from this button while it stays disabled.
                CloudSyncScheduler.scheduleSync(actionHandler.getContext(), false, content, true);
                ((LinearLayout) actionHandler.binding.syncPanel.syncButton).setEnabled(false);
                ((TextView) ((SyncStatusBinding) actionHandler.binding.syncPanel.status).title).setText("One moment please...");
                ((TextView) ((SyncStatusBinding) actionHandler.binding.syncPanel.status).subtitle).setText("Starting sync");
                return;

            case 3:
                DeferredTask deferredTask = (DeferredTask) target;
                deferredTask.run();
                return;

            case 4:
                AccountFragment account = (AccountFragment) target;
                // The mode is changed before refresh so that the refresh already sees
                // forgot-password mode.
                account.mode = AccountFragment.Mode.ForgotPassword;
                account.refresh(true, true);
                return;

            case 5:
                Runnable runnable = (Runnable) target;
                runnable.run();
                return;

            case 6:
                NewItemHolder newItemHolder = (NewItemHolder) target;
                CloudFeedAdapter.FeedCallbacks feedCallbacks = newItemHolder.commentAdapter;
                // With no callbacks set, the click is ignored.
                if (feedCallbacks != null) {
                    feedCallbacks.onItemButtonClicked(newItemHolder.newItem, null);
                }
                return;

            case 7:
                AllLinkViewHolder linkHolder = (AllLinkViewHolder) target;
                // The cards holder comes from the item's type; when it is null, nothing scrolls.
                HorizontalCardsHolder cardsHolder = (HorizontalCardsHolder) linkHolder.item.type.holder;
                if (cardsHolder != null) {
                    // Scrolls by the negated scrollOffset; for example, with scrollOffset 120 the
                    // first argument is -120, the second is 0, and the last flag is false.
                    int offset = -cardsHolder.scrollOffset;
                    cardsHolder.scroller.scrollByOffset(offset, 0, false);
                }
                return;

            case 8:
                FourOptionListener options = (FourOptionListener) target;
                // Reports the third option to the listener.
                options.onOptionThree();
                return;

            case 9:
                String faqUrl = HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.FaqOpr);
                // The target is passed as the first argument of openUrl together with the FAQ page
                // address.
                HelpIntentUtils.openUrl(
                    (ScreenMetrics) target,
                    faqUrl);
                return;



            case 12:
                LocationPickerFragment picker = (LocationPickerFragment) target;
                picker.deliverResult();
                return;

            case 13:
                TaskRunner task = (TaskRunner) target;
                task.run();
                return;


            case 15:
                SearchPanel panel = (SearchPanel) target;
                // contentEquals("") is true only for empty text. A non-empty field is cleared; an
                // empty one gets focus and the soft keyboard instead.
                if (!panel.binding.searchInput.getText().toString().contentEquals("")) {
                    panel.binding.searchInput.setText("");
                } else {
                    panel.binding.searchInput.requestFocus();
                    ((InputMethodManager) panel.binding.searchInput.getContext().getSystemService("input_method")).showSoftInput(
                        panel.binding.searchInput, 1);
                }
                return;

            case 16:
                TapActionPickerDialog tapActionPicker = (TapActionPickerDialog) target;
                // The mode comes from the adapter's modes list at the selected tab's index, so
                // that list's order must match the tab order.
                ElementCatalog.ActionMode mode = (ElementCatalog.ActionMode) tapActionPicker.pagerAdapter.modes
                    .get(tapActionPicker.binding.tabs.getSelectedTabPosition());
                // The default-actions tab shows an explanatory dialog instead of a page.
                if (mode == ElementCatalog.ActionMode.DEFAULT_ACTIONS) {
                    DialogBuilder dialog = new MessageDialogBuilder();
                    dialog.title = "Default Tap Actions";
                    DialogBuilder dialogWithMessage = (MessageDialogBuilder) dialog.self;
                    dialogWithMessage.message = "You can assign up to <b>6 default tap actions</b> in the <i>Tap Actions</i> section in the Settings. <br/><br/>When you share a watch face, these will reflect the default tap actions of the user who is using the watch face.";
                    DialogBuilder dialogWithButton = (MessageDialogBuilder) dialogWithMessage.self;
                    dialogWithButton.positiveRes = R.string.keywords_ok;
                    ((MessageDialogBuilder) dialogWithButton.self).show2(tapActionPicker.getContext());
                } else {
                    ElementPagerAdapter pagerAdapter = tapActionPicker.pagerAdapter;
                    int selectedTabPosition = tapActionPicker.binding.tabs.getSelectedTabPosition();
                    Fragment fragment = pagerAdapter.getFragment(selectedTabPosition);
                    // If the adapter has no fragment for the selected tab, the click is ignored.
                    if (fragment != null) {
                        pagerAdapter.showFragment(fragment, selectedTabPosition);
                    }
                }
                return;
            case 17:
                FeedbackHolder feedback = (FeedbackHolder) target;
                // Step 0 moves to 2, and steps 1 and 2 finish the sequence. showStep runs
                // afterwards in every case, even after finishSequence.
                int stage = feedback.step;
                if (stage == 0) {
                    feedback.step = 2;
                } else if (stage == 1) {
                    feedback.finishSequence();
                } else if (stage == 2) {
                    feedback.finishSequence();
                }
                feedback.showStep();
                return;
            case 18:
                WatchPartHolder watchPart = (WatchPartHolder) target;
                DialogHelper.showMessageDialog(watchPart.cloudSynced.getContext(), "Cloud sync", "This item is synced to the cloud");
                return;
            case 19:
                EditVariableActivity editVariable = (EditVariableActivity) target;
                // An error result shows a message asking for a valid variable name; any other
                // result needs no further action here.
                SimpleResult varResult = editVariable.variableAction.finishForTasker();
                if (varResult instanceof SimpleResultError) {
                    editVariable.showError("Please enter a valid variable name");
                }
                return;

            case 20:
                CustomizerFragment customizer = (CustomizerFragment) target;
                MitazoCustomizer.LaunchOptions info = customizer.settings;
                // Outside the widget designer, the click flips the display's enabled flag and
                // saves it; for example, true becomes false.
                if (!info.isWidgetDesigner) {
                    customizer.presenter.getState().setEnabled(!customizer.presenter.getState().config.display.enabled, true);
                    customizer.presenter.save();
                } else {
                    Context ctx = customizer.getContext();
                    // From API 31 on, exact alarms need an explicit grant. Without it, a dialog
                    // explains this and links to the settings, and the widget is not updated.
                    if (Build.VERSION.SDK_INT >= 31 && !((AlarmManager) ctx.getSystemService("alarm")).canScheduleExactAlarms()) {
                        DialogHelper.showLinkDialog(ctx, "Schedule update", "To be able to <b>update the time in your Mitazo clock widget correctly</b>, we need permission to schedule a timer to update the widget. <br><br>In the next screen, <b>please allow Mitazo Watch Faces access to schedule Alarms & reminders</b>.", R.drawable.outline_widgets_24, false, "", new SettingsActions(ctx));
                    } else if (info.appWidgetId != -1) {
                        MitazoBlackWidget widget = MitazoBlackWidget.INSTANCE;
                        Context activityContext = customizer.getActivity();
                        SharedPreferences widgetPrefs = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(customizer.getActivity(), true);
                        int widgetId = info.appWidgetId;
                        WidgetFinishListener finishListener = new WidgetFinishListener(customizer);

                        try {
                            WidgetState widgetState = widget.getWidgetState(activityContext, widgetId);
                            // All current preferences are copied into the widget's own preferences
                            // before updateWidget runs.
                            ImageCodec.applyToPreferences(widgetPrefs.getAll(), widgetState.getPreferences(activityContext));
                            widget.updateWidget(activityContext, AppWidgetManager.getInstance(activityContext.getApplicationContext()), widgetId, true, true, finishListener);
                        } catch (Exception e) {
                            // update failures are ignored
                        }
                    }
                }
                return;
            case 21:
                ChipSelector selector = (ChipSelector) target;
                // Inverts the chip's checked state.
                selector.setChecked(!selector.isChecked());
                return;

            case 22:
                ColorPanelHolder holder = (ColorPanelHolder) target;
                com.mitazo.wristwear.pujieblack.ui.main.MainFragmentState panelState = holder.panelState;
                ElementSelection controller = holder.elementModel;
                ItemStore.DisplayMode displayMode = panelState.displayMode;
                // Opens the panel fragment's editor in the current display mode for the panel's
                // element selection.
                panelState.fragment.openEditor(displayMode, controller);
                return;

            // Every other kind lands here, so target must then be a MitazoIntro. The animation task
            // is posted to run after focus has been cleared.
            default:
                // Kinds 0, 1, 10, 11, 14, negative values and anything above 22 arrive here.
                MitazoIntro intro = (MitazoIntro) target;
                intro.binding.cardView.clearFocus();
                intro.binding.cardView.post(new IntroAnimationTask(intro, 1));
        }
    }
}
