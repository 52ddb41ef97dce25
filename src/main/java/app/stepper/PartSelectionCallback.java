/*
 * Handles the options of a part row's OptionsMenu.NineOptionListener: onDisconnected opens the
 * part library, onFailed opens the part designer on the stored document, and onComplete asks
 * before resetting the part to a flat default. Each path that changes the part ends in the
 * factory's applyPart, which stores the document, redraws the row and notifies the listener. The
 * remaining callbacks do nothing. Every field is fixed at construction and shared by these three
 * paths.
 */
package app.stepper;

import app.ui.enums.ComplicationSlot;
import app.ui.enums.FillStyle;
import app.ui.enums.TapDrawerNames;
import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder;
import app.forecast.PrefsUtil;
import app.handlers.ConfirmAction;
import app.listeners.Texts;
import app.menu.OptionsMenu;
import app.shape.ElementType2;
import app.shape.ElementSelection;
import app.shape.ElementTypes;
import app.shape.WatchFaceDocument;
import watchface.settings.WatchSetting;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import org.json.JSONException;

public final class PartSelectionCallback implements OptionsMenu.NineOptionListener {
    public final PartRowFactory factory;
    public final WatchSetting setting;
    /**
     * Chooses between the tap drawer and gradient flat defaults on reset, and is passed on to the
     * designer.
     */
    public final MitazoWatchPartDesigner.PreviewView mode;
    public final boolean confirmRequired;
    public final ChipSelector.ChipItem state;
    /**
     * The row that applyPart redraws after each change.
     */
    public final ChipSelector status;
    public final PartRowFactory.PartListener listener;
    /**
     * The part that was built when the row was created; only its watchPart is read, to filter the
     * library.
     */
    public final WatchFaceDocument document;

    public PartSelectionCallback(WatchSetting setting, MitazoWatchPartDesigner.PreviewView mode, ChipSelector.ChipItem state, ChipSelector status, PartRowFactory.PartListener listener, PartRowFactory factory, WatchFaceDocument document, boolean confirmRequired) {
        this.factory = factory;
        this.setting = setting;
        this.mode = mode;
        this.confirmRequired = confirmRequired;
        this.state = state;
        this.status = status;
        this.listener = listener;
        this.document = document;
    }

    @Override
    public void onStart() {}
    @Override
    public void onStop() {}
    @Override
    public void onConnected() {}

    @Override
    public void onDisconnected() {
        PartRowFactory partRowFactory = this.factory;
        // The host activity is cast to ScreenMetrics, so the fragment must be attached to such an
        // activity.
        ElementDialogs.showLibraryChooser((ScreenMetrics) partRowFactory.host.fragment.getActivity(), null, this.document.watchPart, new ElementDialogs.ItemSelectionListener() {
            @Override
            public void onItemSelected(ElementSelection selection) {
            }

            @Override
            public void onElementSelected(WatchFaceDocument element) {
                try {
                    // The chosen element's JSON is stored under the setting, then applyPart shows
                    // it and notifies; a failed store is printed and the row is still updated.
                    PrefsUtil.putString(PartSelectionCallback.this.factory.prefs, PartSelectionCallback.this.setting, element.toJson(false, false).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PartSelectionCallback.this.factory.applyPart(PartSelectionCallback.this.setting, element, PartSelectionCallback.this.state, PartSelectionCallback.this.status, PartSelectionCallback.this.listener);
            }
        });
    }

    @Override
    public void onSent() {
    }

    @Override
    public void onFailed() {
        try {
            // The designer opens only when a record is stored and parses to a document; otherwise
            // nothing happens, and any exception is printed.
            String shapeRecord = PrefsUtil.getString(this.factory.prefs, this.setting);
            if (shapeRecord != null) {
                WatchFaceDocument stored = WatchFaceDocument.fromJsonString(shapeRecord);
                if (stored != null) {
                    MitazoWatchPartDesigner.LaunchArgs settings = new MitazoWatchPartDesigner.LaunchArgs();
                    settings.type = stored.watchPart;
                    settings.document = stored;
                    settings.mode = this.mode;
                    settings.confirmRequired = this.confirmRequired;
                    // The result handler gets the setting, chip item, row and listener, so an
                    // edited part can be applied to this same row.
                    MitazoWatchPartDesigner.launch((ScreenMetrics) this.factory.host.fragment.getActivity(), settings, new ActivityResultHandler(this, this.setting, this.state, this.status, this.listener));
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onComplete() {
        Context context = this.factory.host.getContext();
        ElementType2 kind = ElementType2.Background;
        DialogBuilder.ConfirmListener onConfirm = new DialogBuilder.ConfirmListener() {
            @Override
            public void invoke() {
                // The stored record is cleared first, then applyPart overwrites it with a flat
                // part drawn in -16777216 for every colour.
                PrefsUtil.putString(PartSelectionCallback.this.factory.prefs, PartSelectionCallback.this.setting, "");
                if (PartSelectionCallback.this.mode == MitazoWatchPartDesigner.PreviewView.TapDrawer) {
                    PartSelectionCallback.this.factory.applyPart(PartSelectionCallback.this.setting, widget.settings.BackgroundLoader.loadFilledBackground(PartSelectionCallback.this.factory.prefs, PartSelectionCallback.this.setting, ComplicationSlot.Flat, TapDrawerNames.tapDrawerName(ComplicationSlot.Flat), -16777216, -16777216, -16777216, null), PartSelectionCallback.this.state, PartSelectionCallback.this.status, PartSelectionCallback.this.listener);
                } else {
                    // Matching the gradient naming in the factory, only CustomTapDrawerBackground
                    // gets the " Tap Drawer" suffix after "Flat".
                    PartSelectionCallback.this.factory.applyPart(PartSelectionCallback.this.setting, widget.settings.BackgroundLoader.loadFilledBackground(PartSelectionCallback.this.factory.prefs, PartSelectionCallback.this.setting, FillStyle.Flat, "Flat" + (PartSelectionCallback.this.setting == WatchSetting.CustomTapDrawerBackground ? " Tap Drawer" : ""), -16777216, -16777216, -16777216, null), PartSelectionCallback.this.state, PartSelectionCallback.this.status, PartSelectionCallback.this.listener);
                }
            }
        };
        // The element kind is fixed to Background, so the title reads "Reset background?"
        // whichever part the row holds.
        String elementName = ElementTypes.getDisplayName(kind).toLowerCase();
        // Each builder step hands back the same builder through its self field.
        DialogBuilder builder = new MessageDialogBuilder();
        builder.title = Texts.concat("Reset ", elementName, "?");
        DialogBuilder withMessage = (MessageDialogBuilder) builder.self;
        withMessage.message = Texts.concat("Are you sure you want to reset this ", elementName,
                " to the default?\n\nIf you made any changes in-place, and did not save them to your library, they will be lost.");
        DialogBuilder withPositive = (MessageDialogBuilder) withMessage.self;
        withPositive.positiveRes = R.string.yes;
        DialogBuilder withNegative = (MessageDialogBuilder) withPositive.self;
        withNegative.negativeRes = R.string.no;
        DialogBuilder finished = (MessageDialogBuilder) withNegative.self;
        // The reset runs only through this ConfirmAction wrapping onConfirm; showing the dialog by
        // itself changes nothing.
        finished.resultCallback = new ConfirmAction(onConfirm, 14);
        finished.show2(context);
    }
}
