/*
 * Opens the library item sheet for the edited element when clicked. The sheet receives the
 * preferences chosen for the store's settings target, and its pick goes to an
 * `ElementUpdateCallback`.
 */
package app.ui.editor;

import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;

import app.forecast.PrefsProvider;

public final class OpenPickerClickListener implements View.OnClickListener {
    public final ColorPanelHolder editor;
    public final boolean refreshAfter;
    public final View view;

    public OpenPickerClickListener(View view, ColorPanelHolder editor, boolean refreshAfter) {
        this.editor = editor;
        this.view = view;
        this.refreshAfter = refreshAfter;
    }

    @Override
    public final void onClick(View v) {
        ColorPanelHolder editor = this.editor;
        View view = this.view;
        // The display mode passed here comes from the store's state, not the holder's
        // `displayMode`. The `refreshAfter` flag decides whether the callback rebinds `view`
        // afterwards.
        ElementDialogs.showLibraryItemSheet(view.getContext(), editor.fragmentState.fragment.getChildFragmentManager(),
                PrefsProvider.INSTANCE.getWidgetOrMainPrefs(editor.getContext(), editor.storeProvider.getStore().settingsTarget),
                editor.storeProvider.getStore().state.displayMode, editor.element,
                new ElementUpdateCallback(view, editor, this.refreshAfter));
    }
}
