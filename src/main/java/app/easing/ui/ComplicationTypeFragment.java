/*
 * Shows a bottom sheet titled "Complication type" with a one-section, single-column list in its
 * RecyclerView. The section and the list data come from numbered helper objects, so the rows'
 * content and click behaviour live in those helpers. getResult always returns null, and the
 * secondary action is hidden each time the sheet resumes.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.TaskDispatcher;
import app.astro.ValueResolver;
import app.binding.RecyclerBinding;
import app.calendar.ThemeColors;
import app.listeners.CallbackDispatcher;
import app.listeners.FragmentResultCallback;
import app.text.TextUtils2;
import app.ui3.SectionedList;

public class ComplicationTypeFragment extends BaseBottomSheetDialog {

    public RecyclerBinding binding;

    public ComplicationTypeFragment() {
        self = this;
    }

    @Override
    public final Object getResult() { return null; }

    @Override
    public final View createContent(LayoutInflater inflater) {
        binding = RecyclerBinding.inflate(inflater);

        setTitleText("Complication type");

        helpHandler = new CallbackDispatcher(this, 17);

        // Untinted list with a 16 dp gutter, padded at the start, top and bottom but not the end
        // edge.
        SectionedList list = new SectionedList();
        list.columns = 1;
        list.tintEnabled = false;
        list.gutterDp = 16;
        list.includeStart = true;
        list.includeTop = true;
        list.includeBottom = true;
        list.includeEnd = false;

        list.addSection(new SectionedList.Section<>(
                new FragmentResultCallback(23),
                new TextUtils2(29),
                new TaskDispatcher(this, 19)
        ));

        list.setup((RecyclerView) binding.recycler, new ValueResolver(28), new FitnessReader(1));

        // Elevation is applied after setup, to the same RecyclerView the list was attached to, so
        // it matches the dialog level.
        ThemeColors.applyElevation((RecyclerView) binding.recycler, ThemeColors.ElevationLevel.Dialog);

        return (RecyclerView) binding.root;
    }

    @Override
    public final void onSheetResumed() {
        setSecondaryVisibility(View.GONE);
    }
}
