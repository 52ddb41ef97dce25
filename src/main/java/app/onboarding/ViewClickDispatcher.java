/*
 * Handles clicks for several screens, chosen by kind, with target, payload and extra cast to the
 * types that kind expects. Kind 0 sends a built-in face from the onboarding grid to the watch and
 * shakes its card, and during first-try onboarding it also saves that face as the default. Kind 1
 * opens the easing editor for a setting, kind 2 updates a tag selector's check boxes and kind 3
 * shows a help dialog. Every other kind answers a backup import's duplicate-entry prompt by
 * copying the entry.
 */
package app.onboarding;

import app.billing.AnalyticsTracker;

import app.backup.BackupImporter;
import app.dispatch.BaseOptionsFragment;
import app.util.DensityUtils;
import app.easing.ui.EasingEditorSheet;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.forecast.SettingsSerializer;
import app.forecast.SettingsStore;
import app.ui.ItemBinding2;
import app.listeners.MultiTaskCallback;
import app.listeners.PremiumDialog;
import app.shape.EasingCurve;
import app.stepper.HiddenRowHolder;
import app.stepper.SettingsSectionBuilder;
import app.stepper.TagSelectorView;
import app.transfer.WatchSender;
import app.ui.enums.ConfigSection;
import app.ui.enums.ThemeNames;
import app.ui.items.ClearableSetting;
import app.stepper.ChipSelector;
import app.ui.items.Setting;
import app.ui.picker.DialogHelper;
import app.ui3.ViewShaker;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.IOException;
import java.util.zip.ZipEntry;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public ViewClickDispatcher(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // target must be a SubscribeFragment; only its listener is read.
                BaseOptionsFragment fragment = (SubscribeFragment) this.target;
                ItemBinding2 binding = (ItemBinding2) payload;
                Context context = binding.root.getContext();
                ConfigSection section = (ConfigSection) this.extra;
                WatchSender.sendFace(context, ThemeNames.fromSection(section), false);
                View card = binding.card;
                // The shake distance is 16 dp, converted to pixels for the card's display.
                ViewShaker.shakeView(card, DensityUtils.dpToPx(card.getContext(), 16.0F), new AccelerateDecelerateInterpolator());
                // Only on the first-try onboarding path does the sent face also become the stored
                // settings, and WatchFaceDefaultSet records that a default now exists.
                if (fragment.listener.getIntent() == AnalyticsTracker.DialogType.OnboardingFirstTry) {
                    String json = SettingsSerializer.serialize(card.getContext(), section);
                    PrefsProvider prefs = PrefsProvider.INSTANCE;
                    SettingsStore.save(prefs.getWidgetOrMainPrefs(card.getContext(), false), json, true);
                    PrefsUtil.putBoolean(prefs.getUiPrefs(card.getContext()), "WatchFaceDefaultSet", true);
                }
                break;
            }
            case 1: {
                SettingsSectionBuilder builder = (SettingsSectionBuilder) this.target;
                EasingEditorSheet sheet = new EasingEditorSheet();
                Setting setting = (ClearableSetting) payload;
                // The sheet opens on the setting's current curve, so getter must return an
                // EasingCurve.
                sheet.setEasing((EasingCurve) setting.getter.get());
                // The builder, setting and chip selector go to MultiTaskCallback, which receives
                // the sheet's result. The sheet is then shown under an empty tag, in the child
                // fragment manager of the fragment that owns the builder.
                sheet.resultListener = new MultiTaskCallback(builder, setting, (ChipSelector) extra, 9);
                ((EasingEditorSheet) sheet.self).show(builder.viewFactory.fragment.getChildFragmentManager(), "");
                break;
            }
            case 2: {
                TagSelectorView selector = (TagSelectorView) this.target;
                boolean singleSelect = !selector.multiSelect;
                CompoundButton button = (CheckBox) payload;
                if (singleSelect) {
                    button.setChecked(true);
                    if (button.isChecked()) {
                        // uncheck every other option in the group
                        for (int i = 0; i < selector.flowLayout.getChildCount(); i++) {
                            View child = selector.flowLayout.getChildAt(i);
                            if (button != child && child instanceof CompoundButton) {
                                ((CompoundButton) child).setChecked(false);
                            }
                        }
                        // The listener is notified only in single-select mode and receives the
                        // option's enum from extra; it may be null.
                        TagSelectorView.SelectionListener listener = selector.selectionListener;
                        if (listener != null) {
                            listener.onSelected((Enum) extra);
                        }
                    }
                } else {
                    // Multi-select flips the box (its click action is in ViewClickDispatcherLibraryCases); the
                    // selection listener is not called here.
                    button.setChecked(!button.isChecked());
                }
                break;
            }
            case 3: {
                // payload and extra are the two strings given to the dialog, which is shown with
                // the row's context.
                DialogHelper.showHelpDialog(((HiddenRowHolder) this.target).binding.root.getContext(), (String) payload, (String) extra, null);
                break;
            }
            default: {
                // payload is the prompt's listener, whose importer runs the copy; extra is the
                // duplicate entry, and target is the importer showing the prompt.
                BackupImporter.DuplicateDialogListener action = (BackupImporter.DuplicateDialogListener) payload;
                ZipEntry entry = (ZipEntry) extra;
                BackupImporter importer = (BackupImporter) this.target;
                try {
                    if (((MaterialCheckBox) importer.binding.optionCheckBox).isChecked()) {
                        // When the option box is checked, every later duplicate is replaced too.
                        importer.duplicateAction = 0;
                    }
                    // The prompt is hidden before the task starts so no second answer can be given
                    // for this entry.
                    importer.setProgressVisible(false);
                    action.importer.new CopyEntryTask().execute(entry, Boolean.FALSE, Boolean.TRUE);
                } catch (Exception e1) {
                    // An IOException is printed and the click ends; any other exception is
                    // rethrown.
                    if (!(e1 instanceof IOException)) {
                        throw e1;
                    }
                    e1.printStackTrace();
                }
                break;
            }
        }
    }
}
