/*
 * Shows a bottom sheet listing the watch types that RemoteConfigManager provides, in one
 * single-column, tinted section. Row content and taps are handled by numbered helper objects built
 * around the same array. getResult always returns null. Each time the sheet resumes, it sets the
 * cancelable flags, hides the secondary action and applies the title margins.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ActionCallbacks;
import app.binding.RecyclerBinding;
import app.common.RemoteConfigManager;
import app.forecast.DisplayConfig;
import app.listeners.CallbackDispatcher;
import app.listeners.MultiCallback;
import app.text.TextUtils2;
import app.ui3.SectionedList;

/**
 * Bottom sheet for picking the watch type used for previews.
 */
public class WatchTypePickerFragment extends BaseBottomSheetDialog {

    public WatchTypePickerFragment() {
        self = this;
    }

    @Override
    public final Object getResult() { return null; }

    @Override
    public final View createContent(LayoutInflater inflater) {
        setTitleText("Select preview watch type");
        RecyclerBinding binding = RecyclerBinding.inflate(inflater);

        // The array is read once per content build, so a later change in the config does not reach
        // a list that is already showing.
        DisplayConfig[] watchTypes = RemoteConfigManager.getWatchTypes();

        // A 1 dp gutter with padding on all four edges, unlike the flush lists in the other
        // sheets.
        SectionedList list = new SectionedList();
        list.gutterDp = 1;
        list.columns = 1;
        list.includeStart = true;
        list.includeTop = true;
        list.includeEnd = true;
        list.includeBottom = true;
        list.tintEnabled = true;

        list.addSection(new SectionedList.Section<>(
                new FitnessReader(8),
                new TextUtils2(27),
                new CallbackDispatcher(this, 28)));

        // Both helpers wrap the same array, so each row's position indexes the same watch type.
        list.setup((RecyclerView) binding.recycler, new MultiCallback(watchTypes, 22), new ActionCallbacks(watchTypes, 22));

        return (RecyclerView) binding.root;
    }

    @Override
    public final void onSheetResumed() {
        // These are applied on every resume rather than once at creation.
        setCancelableFlags(true, true, true);
        setSecondaryVisibility(View.GONE);
        applyTitleMargins();
    }
}
