package app.tapaction.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.forecast.ElementCatalog;
import app.shape.ElementSelection;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TapActionPickerDialogTest {

    @Test
    public void tappingAViewActionReturnsItAsTheElementsTapAction() {
        ScreenMetrics host = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        TapActionPickerDialog picker = new TapActionPickerDialog();
        AtomicReference<ElementSelection.StyleChange> picked = new AtomicReference<>();
        picker.resultListener = data -> picked.set((ElementSelection.StyleChange) data);
        picker.show(host.getSupportFragmentManager(), "");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = findList(picker.binding.viewpager);
        assertNotNull("the views page lists its actions", list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View firstRow = list.getLayoutManager().findViewByPosition(0);
        firstRow.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ElementSelection.StyleChange change = picked.get();
        assertNotNull(change);
        assertEquals(-1, change.index);
        assertEquals(ElementCatalog.instance.getActions(ElementCatalog.ActionMode.VIEW_ACTIONS, host).get(0).tapType,
                change.action.tapType);
        assertTrue(change.action.tapType != TapActionType.None);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof TapActionAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
