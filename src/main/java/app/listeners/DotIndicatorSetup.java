/*
 * Reacts to a tracker update by cancelling the dialog's pending timeout and then, on the UI
 * thread, attaching a pager adapter built from the dialog's items, extras and options. Any
 * previous adapter and its fragments are replaced, and the current page is kept. It then rebuilds
 * one dot view per page, keeps the dots in step with scrolling and swaps the progress frame for
 * the pager. The handler, adapter, dot list and view bindings it touches are all fields of the
 * dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.mitazo.wristwear.pujieblack.R;

import app.billing.AnalyticsTracker;

import java.util.ArrayList;

public final class DotIndicatorSetup implements AnalyticsTracker.UpdateListener {
    public final PremiumDialog dialog;

    public DotIndicatorSetup(PremiumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onUpdated() {
        // Removing the timeout runnable here stops it from running after this update has arrived,
        // even if the UI task below is skipped.
        this.dialog.handler.removeCallbacks(this.dialog.timeoutRunnable);
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).setUserInputEnabled(false);
                // On the first update there is no adapter yet, so one is created and attached
                // directly with nothing to clean up.
                if (DotIndicatorSetup.this.dialog.pageAdapter == null) {
                    DotIndicatorSetup.this.dialog.pageAdapter = new PremiumDialog.PageAdapter(DotIndicatorSetup.this.dialog.getChildFragmentManager(), DotIndicatorSetup.this.dialog.getLifecycle(), DotIndicatorSetup.this.dialog.items, DotIndicatorSetup.this.dialog.extras, DotIndicatorSetup.this.dialog.options);
                    ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).setAdapter(DotIndicatorSetup.this.dialog.pageAdapter);
                } else {
                    // The page index is read before the adapter is detached, so the same page can
                    // be restored once the new adapter is attached.
                    final int currentItem = ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).getCurrentItem();
                    ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).setAdapter(null);
                    // Drop the fragments of the previous adapter before a new one is attached.
                    for (final Fragment fragment : DotIndicatorSetup.this.dialog.getChildFragmentManager().getFragments()) {
                        final androidx.fragment.app.FragmentManager childFragmentManager = DotIndicatorSetup.this.dialog.getChildFragmentManager();
                        // getClass() here only forces a NullPointerException if the manager is
                        // null.
                        childFragmentManager.getClass();
                        final androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        transaction.remove(fragment);
                        // commitAllowingStateLoss lets each removal commit even after the
                        // fragment's state was saved, where commit would throw
                        // IllegalStateException.
                        transaction.commitAllowingStateLoss();
                    }
                    DotIndicatorSetup.this.dialog.pageAdapter = new PremiumDialog.PageAdapter(DotIndicatorSetup.this.dialog.getChildFragmentManager(), DotIndicatorSetup.this.dialog.getLifecycle(), DotIndicatorSetup.this.dialog.items, DotIndicatorSetup.this.dialog.extras, DotIndicatorSetup.this.dialog.options);
                    ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).requestLayout();
                    ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).setAdapter(DotIndicatorSetup.this.dialog.pageAdapter);
                    DotIndicatorSetup.this.dialog.pageAdapter.f();
                    ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).setCurrentItem(currentItem);
                }
                DotIndicatorSetup.this.dialog.updateNavigation();
                ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public final void onPageScrolled(final int position, final float positionOffset, final int offsetPixels) {
                        // A new callback is registered on each update, and the dots are refreshed
                        // on every scroll frame.
                        DotIndicatorSetup.this.dialog.updateDots();
                    }
                });
                DotIndicatorSetup.this.dialog.getClass();
                // The dot list and the container are both reset, so the number of dots matches the
                // current adapter's page count.
                DotIndicatorSetup.this.dialog.dots = new ArrayList();
                ((LinearLayout) DotIndicatorSetup.this.dialog.pagerBinding.dotsContainer).removeAllViews();
                for (int i = 0; i < DotIndicatorSetup.this.dialog.pageAdapter.pages.length; ++i) {
                    final View child = new FrameLayout(DotIndicatorSetup.this.dialog.requireContext());
                    child.setBackgroundResource(R.drawable.dot);
                    float density = DotIndicatorSetup.this.dialog.getResources().getDisplayMetrics().density;
                    // Dots are 10dp square with 5dp margins on each side; at density 2.0 that is a
                    // 20px dot with 10px left and right margins.
                    int size = (int)(density * 10.0f);
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    layoutParams.rightMargin = (layoutParams.leftMargin = (int)(density * 5.0f));
                    // 16 is Gravity.CENTER_VERTICAL, which centres each dot vertically in the row.
                    layoutParams.gravity = 16;
                    child.setLayoutParams(layoutParams);
                    ((LinearLayout) DotIndicatorSetup.this.dialog.pagerBinding.dotsContainer).addView(child);
                    DotIndicatorSetup.this.dialog.dots.add(child);
                }
                DotIndicatorSetup.this.dialog.updateDots();
                // With a single page the dots are hidden (8 is View.GONE); in every case the pager
                // is then made visible (0) and the progress frame gone.
                if (DotIndicatorSetup.this.dialog.pageAdapter.pages.length == 1) {
                    ((LinearLayout) DotIndicatorSetup.this.dialog.pagerBinding.dotsContainer).setVisibility(8);
                }
                ((ViewPager2) DotIndicatorSetup.this.dialog.pagerBinding.viewPager).setVisibility(0);
                ((FrameLayout) DotIndicatorSetup.this.dialog.pagerBinding.progressFrame).setVisibility(8);
            }
        };
        // The task is posted only when the dialog is attached to an activity; otherwise the
        // rebuild is skipped while the timeout stays cancelled.
        if (this.dialog.getActivity() != null) {
            this.dialog.getActivity().runOnUiThread(task);
        }
    }
}
