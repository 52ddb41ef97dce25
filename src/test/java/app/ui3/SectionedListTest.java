package app.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionedListTest {

    @Test
    public void sectionsWithoutASpanFillTheRowAndOthersTakeTheirSpan() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> items = Arrays.asList("Header", 1, 2, 3);
        SectionedList list = new SectionedList();
        list.columns = 3;
        SectionedList.Section<ViewBinding, Object> headers = new SectionedList.Section<>(
                model -> model instanceof String, inflater -> binding(new TextView(context)),
                (view, model, position) -> ((TextView) view.getRoot()).setText((String) model));
        list.addSection(headers);
        SectionedList.Section<ViewBinding, Object> cells = new SectionedList.Section<>(
                model -> model instanceof Integer, inflater -> binding(new TextView(context)),
                (view, model, position) -> ((TextView) view.getRoot()).setText("Item " + model));
        cells.spanProvider = () -> 1;
        list.addSection(cells);

        RecyclerView recycler = new RecyclerView(context);
        list.setup(recycler, items::get, items::size);

        GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(0, recycler.getAdapter().getItemViewType(0));
        assertEquals(1, recycler.getAdapter().getItemViewType(3));
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 1);
        recycler.getAdapter().bindViewHolder(holder, 3);
        assertTrue(((TextView) holder.itemView).getText().toString().endsWith("3"));
    }

    private static ViewBinding binding(View root) {
        return () -> root;
    }
}
