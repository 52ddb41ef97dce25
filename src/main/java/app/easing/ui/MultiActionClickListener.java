/*
 * Click handler shared by several unrelated screens, dispatching on the kind chosen at
 * construction; target and argument carry the objects each case casts back. The cases deliver a
 * picked indicator, remove a path-effect point, insert text into an editor input, record library
 * part usage, open the add-element list sheet, attach a chip callback and reapply colours to an
 * element. Kinds 4, 6, 7 and any other unlisted value do nothing.
 */
package app.easing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.mitazo.wristwear.pujieblack.libraries.LibraryManager.LibraryCallback;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import app.calendar.ThemeColors;
import app.cloud.CloudRepository;
import app.cloud.actions.ActionHandler;
import app.scripting.DataItem;
import app.dispatch.ActivityFragmentHost;
import app.dispatch.SuccessCallback;
import app.fonts.TextHelpUtils;
import app.listeners.CallbackAdapter;
import app.onboarding.ResultCallback;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.settings2.TaggedCallbackAdapter;
import app.shape.ElementSelection;
import app.shape.ElementTypes;
import app.shape.ShapeDocument;
import app.stepper.ChipSelector;
import app.ui.ActionBarItem;
import app.ui.ComplicationItemBinding;
import app.ui.editor.ColorPanelHolder;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui2.WatchPartHolder;
import app.util.StringSupport;
import app.preset.WatchPartLibrary;

import java.util.Date;
import java.util.HashMap;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiActionClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                IndicatorPickerFragment indicatorPickerFragment = (IndicatorPickerFragment) this.target;
                BaseBottomSheetDialog.OnResultListener<IndicatorTypes> resultListener = indicatorPickerFragment.resultListener;
                // With no listener, the click is ignored and the sheet stays open. Otherwise the
                // indicator is delivered first and the sheet is then dismissed.
                if (resultListener != null) {
                    resultListener.onResult((IndicatorTypes) this.argument);
                    indicatorPickerFragment.dismissSheet();
                    return;
                }
                return;
            case 1:
                PathEffectSheet pathEffectSheet = (PathEffectSheet) this.target;
                // The point is removed from the list, then setupRecycler rebuilds the rows from
                // the updated points.
                pathEffectSheet.points.remove((PathEffectSheet.Point2) this.argument);
                pathEffectSheet.setupRecycler();
                return;
            case 2:
                AccountManager accountManager = (AccountManager) this.target;
                AccountManager.InsertSpec insertSpec = (AccountManager.InsertSpec) this.argument;
                DataItem dataItem = insertSpec.item;
                // A data item, when present, goes to the insert listener, and the text, suffix and
                // offset fields are not used.
                if (dataItem != null) {
                    accountManager.insertListener.onInsert(dataItem);
                    return;
                }
                // getSelectionStart returns a negative value when there is no cursor; moving it to
                // 0 gives the edits below a valid position.
                if (accountManager.binding.input.getSelectionStart() < 0) {
                    accountManager.binding.input.setSelection(0);
                }
                if (insertSpec.replace) {
                    // Replace mode starts replaceOffset characters from the cursor and spans
                    // replaceLength characters. For example, cursor 10, offset -3 and length 3
                    // replace characters 7 to 10 with text plus suffix.
                    int selectionStart = accountManager.binding.input.getSelectionStart() + insertSpec.replaceOffset;
                    accountManager.binding.input.getText().replace(selectionStart, insertSpec.replaceLength + selectionStart, StringSupport.newBuilder(insertSpec.text).append(insertSpec.suffix).toString());
                } else {
                    accountManager.binding.input.getText().insert(accountManager.binding.input.getSelectionStart(), StringSupport.newBuilder(insertSpec.text).append(insertSpec.suffix).toString());
                }
                // The new selection starts selectionOffset characters from wherever the cursor
                // sits after the edit and spans selectionLength characters; a length of 0 only
                // places the caret.
                int selectionStart2 = accountManager.binding.input.getSelectionStart() + insertSpec.selectionOffset;
                accountManager.binding.input.setSelection(selectionStart2, insertSpec.selectionLength + selectionStart2);
                return;
            case 3:
                WatchPartHolder watchPartHolder = (WatchPartHolder) this.target;
                LibraryCallback libraryCallback = (LibraryCallback) this.argument;
                // Only when a library callback exists: the part's last-used time is set to the
                // current epoch milliseconds and stored under its name joined with the type slug.
                // The callback is notified after that.
                if (libraryCallback != null) {
                    WatchPartLibrary.LibraryPart entry = watchPartHolder.state;
                    Context context = watchPartHolder.itemView.getContext();
                    SharedPreferences preferences = PrefsProvider.INSTANCE.getUsageFreqPrefs(context);
                    entry.lastUsed = new Date().getTime();
                    PrefsUtil.putLong(preferences, entry.name + ElementTypes.getSlug(entry.type), entry.lastUsed);
                    libraryCallback.onUsed(watchPartHolder.state);
                }
                return;
            case 5:
                HashMap<MainFragment.PageType, MitazoWatchPartDesigner.PreviewView> hashMap = MainFragment.pageDesigners;
                MainFragment mainFragment = (MainFragment) this.target;
                FragmentManager childFragmentManager = mainFragment.getChildFragmentManager();
                ItemStore.DisplayMode displayMode = (ItemStore.DisplayMode) this.argument;
                // Compact display mode turns on the sheet's edit mode, and the store's enabled
                // flag sets its pro mode, before the sheet is shown on the child fragment manager.
                boolean active = displayMode.isCompact();
                boolean enabled = mainFragment.store.getState().enabled;
                ActionHandler actionHandler = new ActionHandler(14, mainFragment, displayMode);
                ListSheetDialog listSheetDialog = new ListSheetDialog();
                listSheetDialog.editMode = active;
                listSheetDialog.proMode = enabled;
                listSheetDialog.onResultListener = new CallbackAdapter(14, actionHandler, childFragmentManager);
                ((ListSheetDialog) listSheetDialog.self).show(childFragmentManager, "");
                return;
            case 8:
                ChipSelector chipSelector = (ChipSelector) this.argument;
                // Registers a callback adapter wrapping the chip with the chip listener held in
                // target.
                TaggedCallbackAdapter callbackAdapter = new TaggedCallbackAdapter(chipSelector, 14);
                ((ChipSelector.ChipListener) this.target).addCallback(callbackAdapter);
                return;
            case 9:
                ColorPanelHolder colorPanelHolder = (ColorPanelHolder) this.target;
                // The colour config is applied first. The card's checked state then mirrors the
                // element's highlighted flag, and that step is skipped when no element is
                // selected.
                colorPanelHolder.appManager.getController().apply(colorPanelHolder.colorConfig, colorPanelHolder.elementModel);
                ElementSelection elementModel = colorPanelHolder.elementModel;
                if (elementModel != null) {
                    ComplicationItemBinding itemBinding = (ComplicationItemBinding) ((ActionBarItem) this.argument).binding;
                    boolean highlighted = elementModel.highlighted;
                    ThemeColors.setCardChecked(itemBinding.cardView, highlighted);
                }
                return;
        }
    }
}
