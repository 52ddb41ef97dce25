package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FragmentPageAdapterTest {

    static final class Pages extends FragmentPageAdapter {
        final List<Integer> bound = new ArrayList<>();

        Pages(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public void bindFragment(Fragment fragment, int position) {
            bound.add(position);
        }

        @Override
        public Fragment createFragment(int position) {
            return new Fragment();
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Test
    public void pagesAreFoundByPositionAndRebound() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        ViewPager2 pager = new ViewPager2(activity);
        pager.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        Pages adapter = new Pages(activity);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Fragment first = adapter.getFragment(0);
        assertSame(first, activity.getSupportFragmentManager().findFragmentByTag("f0"));
        assertNull(adapter.getFragment(3));

        List<Integer> existing = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
            if (adapter.getFragment(i) != null)
                existing.add(i);
        adapter.bound.clear();
        adapter.refreshFragments();
        assertTrue(existing.contains(0));
        assertEquals(existing, adapter.bound);
    }
}
