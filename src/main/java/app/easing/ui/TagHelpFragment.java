/*
 * The sheet takes its title from dataSource. Its list rows are the doc keys: all of them when
 * query is null, otherwise only query. A secondary "Help" action is shown, and each time the sheet
 * resumes it sets the help topic and re-reads the title. getResult always returns an empty string.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.mozilla.javascript.NativeObject;

import app.TaskDispatcher;
import app.binding.RecyclerBinding;
import app.calendar.ThemeColors;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.ClickDispatcher;
import app.listeners.FragmentResultCallback;
import app.ActionCallbacks;
import app.scripting.DataItem;
import app.ui3.SectionedList;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

/**
 * Bottom sheet listing the help entries of a tag, either all of them in their set order or
 * only the one given as query.
 */
public class TagHelpFragment extends BaseBottomSheetDialog {

    public NativeObject scope;
    public String query;
    public DataItem dataSource;

    public TagHelpFragment() {
        self = this;
    }

    @Override
    public final Object getResult() {
        // The result is an empty string rather than null.
        return "";
    }

    public RecyclerBinding binding;

    @Override
    public final View createContent(LayoutInflater inflater) {
        binding = RecyclerBinding.inflate(inflater);
        // dataSource must be set before the content is built, since its title and docs are read
        // here.
        setTitleText(this.dataSource.title);

        setSecondaryText("Help");
        setSecondaryClickListener(new ClickDispatcher(this, 9));
        setCancelableFlags(true, true, true);
        Object[] sorted;
        String text = this.query;
        // With no query every doc key is listed; with a query the array holds just that string,
        // even if docs has no entry for it.
        if (text == null) {
            sorted = this.dataSource.docs.keySet().toArray();
        }
        else {
            sorted = new Object[]{text};
        }

        // Only the full key list is sorted; a one-element array needs no ordering. For example,
        // keys whose orders are 2, 0 and 5 end up in the order 0, 2, 5.
        if (this.query == null) {
            Arrays.sort(sorted, new KeyOrderComparator(this, 0));
        }

        // No gutter and no edge padding, with tinting on and the dialog elevation style, so the
        // rows sit flush in the sheet.
        SectionedList recuperator = new SectionedList();
        recuperator.gutterDp = 0;
        recuperator.columns = 1;
        recuperator.includeStart = false;
        recuperator.includeTop = false;
        recuperator.includeEnd = false;
        recuperator.includeBottom = false;
        recuperator.tintEnabled = true;
        recuperator.style = ThemeColors.ElevationLevel.Dialog;

        recuperator.addSection(new SectionedList.Section<>(
                new TaskDispatcher(this, 22),
                new Interpolation(3),
                new CallbackDispatcher2(this, 20)));

        recuperator.addSection(new SectionedList.Section<>(
                new CallbackDispatcher(this, 27),
                new FragmentResultCallback(29),
                new app.Designer(this, 21)));

        // Both helpers get the same sorted array, so their positions refer to the same key order.
        recuperator.setup((RecyclerView) binding.recycler, new TaskDispatcher(sorted, 23), new ActionCallbacks(sorted, 22));

        return (RecyclerView) binding.root;
    }

    /** Shows the tag's title in the sheet's title bar. */
    public final void refreshHeader() {
        setTitleText(this.dataSource.title);
    }

    @Override
    public final void onSheetResumed() {
        setHelpAction(HelpIntentUtils.HelpTopic.TagHelp);
        refreshHeader();
    }
}
