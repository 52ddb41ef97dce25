package app.tapaction.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;
import com.mitazo.wristwear.pujieblack.WatchTestSupport;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.async.WearSyncManager;
import app.forecast.ElementCatalog;
import app.forecast.TapAction;
import app.util.TapActionStore;
import app.shape.ElementSelection;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** A watch media control goes on to the watch's media apps, whose app it will control. */
    @Test
    public void aWatchMediaControlOffersTheWatchMediaApps() {
        ScreenMetrics host = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        TapActionPickerDialog picker = new TapActionPickerDialog();
        picker.show(host.getSupportFragmentManager(), "");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        picker.onActionSelected(new TapAction("Play/Pause", null, null, TapActionType.MusicPlayPauseWatch, false), false, -1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));

        assertEquals(ElementPagerAdapter.TapActionMode.WatchMediaAppPicker, picker.pagerAdapter.mode);
    }

    /** The watch apps page, refreshed, asks the bound watch face for its apps; the watch program's list reaches the phone and the page lists them. */
    @Test
    public void theWatchAppsPageListsTheWatchsApps() {
        WatchTestSupport.reset(RuntimeEnvironment.getApplication());
        WearSyncManager.instance = null;
        MitazoWatchFaceService.WatchFaceEngine engine = WatchTestSupport.attach();
        WatchTestSupport.settle(40);
        ScreenMetrics host = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        // A phone that holds no watch apps yet.
        TapActionStore.INSTANCE.setActions(host, null, TapActionType.WearApp, false);
        TapActionPickerDialog picker = new TapActionPickerDialog();
        picker.show(host.getSupportFragmentManager(), "");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        picker.binding.tabs.getTabAt(ElementPagerAdapter.pagesFor(ElementPagerAdapter.TapActionMode.Standard).indexOf(ElementCatalog.ActionMode.WEAR_APPS)).select();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TapActionListFragment page = (TapActionListFragment) picker.pagerAdapter.getFragment(picker.binding.tabs.getSelectedTabPosition());
        assertEquals(ElementCatalog.ActionMode.WEAR_APPS, page.page);
        // "No tap actions, tap to refresh..."
        page.stateView.binding.root.performClick();
        for (int i = 0; i < 300 && (page.adapter == null || page.adapter.items.isEmpty()); i++) {
            WatchTestSupport.settle(1);
        }
        engine.detach();

        // The watch's launcher apps: here the program's own start screen.
        assertNotNull(page.adapter);
        TapAction app = page.adapter.items.stream().filter(a -> MitazoIntro.class.getName().equals(a.className)).findFirst().orElse(null);
        assertNotNull(app);
        assertEquals(TapActionType.WearApp, app.tapType);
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
