/*
 * Handles a click on a text layer's text row by choosing which editor to open, if any. handleClick
 * checks, in order, for a locked layer, an automated text property, a tick-mark element and a
 * dynamic element type, and falls back to a free-text dialog. Each dialog gets a result callback
 * built from the FontStyle, the responder and the ChangeCallback, so applying the entered text is
 * left to that callback.
 */
package app.ui.state;

import app.automation.AutomationProperty;
import app.automation.AutomationValue;

import app.dialog.DialogBuilder;
import app.dialog.InputDialogBuilder;
import app.dialog.MessageDialogBuilder2;

import app.dispatch.TaggedCallback;

import app.easing.ui.TagPickerDialog;
import app.easing.ui.TaggedCallbacks;

import app.forecast.ComplicationData;

import app.onboarding.BoundTask;
import app.onboarding.TextResultCallback;

import app.preferences.PreferenceToggle;

import app.settings2.TaggedCallbackAdapter;

import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.FontStyle;
import app.shape.VectorLayer;

import app.stepper.ChipSelector;
import app.stepper.ChipSelector.ChipSelectorBuilder;

import app.ui.pager.ChangeCallback;

import android.content.Context;
import android.text.InputType;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import java.text.DecimalFormat;

public final class TextLayerClickListener implements ChipSelector.ClickHandler {
    public final VectorLayer layer;
    public final LinearLayout container;
    public final ElementType2 elementType;
    public final FontStyle style;
    public final ChipSelectorBuilder host;
    public final ChangeCallback callback;
    public final ComplicationData designer;

    public TextLayerClickListener(VectorLayer layer, LinearLayout container, ElementType2 elementType, FontStyle style, ChipSelectorBuilder host, ChangeCallback callback, ComplicationData designer) {
        this.layer = layer;
        this.container = container;
        this.elementType = elementType;
        this.style = style;
        this.host = host;
        this.callback = callback;
        this.designer = designer;
    }

    @Override
    public void handleClick(TaggedCallbackAdapter responder) {
        // Order matters: a locked layer, or one whose text is driven by automation, opens no
        // editor. TickMark is tested before isDynamic, so tick marks always get the numeric
        // dialog.
        if (layer.locked) {
            MitazoWatchPartDesigner.showLayerIsLockedSnackBar(container);
        } else if (layer.hasProperty(AutomationProperty.Property.FontStyle_Text)) {
            ChipSelectorBuilder.showMessage(container, "The text");
        } else if (elementType == ElementType2.TickMark) {
            _fixTickText(responder);
        } else if (ElementTypes.isDynamic(elementType)) {
            _showTagDialog(responder);
        } else {
            _showTextDialog(responder);
        }
    }

    private void _fixTickText(TaggedCallbackAdapter responder) {
        // The current text is parsed as an integer for the initial value; any failure, including
        // null or "abc", falls back to 12, while "7" gives 7.
        int init;
        try {
            init = Integer.parseInt(style.text);
        } catch (Exception e) {
            init = 12;
        }
        Context context = host.getContext();
        TextResultCallback resultCallback = new TextResultCallback(style, responder, callback, 12);
        InputDialogBuilder dialog = new InputDialogBuilder();
        DecimalFormat format = dialog.decimalFormat;
        // With zero fraction digits, the initial value shows as a whole number, so 7 becomes "7".
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // Both the bounds and their has flags are set, limiting entry to 0 through 60.
        dialog.maxValue = 60;
        dialog.hasMaxValue = true;
        dialog.minValue = 0;
        dialog.hasMinValue = true;
        dialog.text = format.format((float) init);
        dialog.positiveRes = R.string.keywords_ok;
        // Each builder step is reached through self, cast back to MessageDialogBuilder2 so the
        // subclass fields stay reachable.
        DialogBuilder chain = (MessageDialogBuilder2) dialog.self;
        chain.negativeRes = R.string.keywords_cancel;
        chain = (MessageDialogBuilder2) chain.self;
        // The TextResultCallback is wrapped in a PreferenceToggle together with the dialog, rather
        // than being set directly.
        chain.resultCallback = new PreferenceToggle(3, dialog, resultCallback);
        chain.message = "A text layer in a tick mark element can only take the values 0 to 60. " +
                "The text will later be replaced with the number corresponding to it's " +
                "tick position.";
        chain = (MessageDialogBuilder2) chain.self;
        chain.title = "Set tick text";
        MessageDialogBuilder2 last = (MessageDialogBuilder2) chain.self;
        last.hint = "Number between 0 & 60";
        last.show2(context);
    }

    private void _showTextDialog(TaggedCallbackAdapter responder) {
        DialogBuilder dialog = new MessageDialogBuilder2();
        dialog.title = "Enter Text";
        MessageDialogBuilder2 chain = (MessageDialogBuilder2) dialog.self;
        chain.hint = "Text";
        chain.text = style.text;
        chain.positiveRes = R.string.keywords_ok;
        DialogBuilder next = (MessageDialogBuilder2) chain.self;
        next.negativeRes = R.string.keywords_cancel;
        MessageDialogBuilder2 last = (MessageDialogBuilder2) next.self;
        // Takes multi-line plain-text input, prefilled with the current text; a validator is
        // attached before the result callback.
        last.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        last.validator = new TaggedCallbacks(27);
        last.resultCallback = new BoundTask(style, responder, callback, 10);
        last.show2(host.getContext());
    }

    private void _showTagDialog(TaggedCallbackAdapter responder) {
        TagPickerDialog dialog = new TagPickerDialog();
        // Complication elements get complication tags; every other dynamic type gets the general
        // tag list.
        dialog.tagType = elementType == ElementType2.Complication ? TagPickerDialog.TagType.ComplicationsTags :
                TagPickerDialog.TagType.Tags;
        dialog.initialText = style.text;
        dialog.designer = designer;
        // When the editor has automation, the picker gets a Global-example copy of its value, but
        // an empty value clears that back to null, and a null value is kept in the copy. Without
        // editor automation, dialog.automation is not touched here.
        AutomationValue automation = callback.owner.editor.automation;
        if (automation != null) {
            String value;
            dialog.automation = new AutomationValue(value = automation.value, AutomationValue.ExampleType.Global);
            if (value != null && value.length() == 0) {
                dialog.automation = null;
            }
        }
        // The result listener carries the style, responder and callback; the picker is then shown
        // through the host fragment's child fragment manager with an empty tag.
        dialog.resultListener = new TaggedCallback(style, responder, callback, 9);
        ((TagPickerDialog) dialog.self).show2(host.fragment.getChildFragmentManager(), "");
    }
}
