/*
 * Lays out an item's tag chips in wrapped rows inside the tag container as a one-shot
 * global-layout callback, once the container's width is known. It walks every constant of the
 * given enum and adds a chip for each tag value the item has. Chips are placed through margins
 * rather than a flowing layout, and each chip's click goes to the host's tag listener. When no
 * chip is added, a message explaining why is shown instead.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.calendar.ThemeColors;
import app.cloud.CloudRepository;
import app.common.ValueProvider;
import app.presets.TagViewFactory;
import app.util.DensityUtils;

import com.mitazo.wristwear.pujieblack.R;

public final class TagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final ActivityFragmentHost host;
	public final Class enumClass;
	public final int widthLimit;
	
	public TagLayoutListener(ActivityFragmentHost host, Class enumClass, int widthLimit) {
		this.host = host;
		this.enumClass = enumClass;
		this.widthLimit = widthLimit;
	}
	
	@Override
	public final void onGlobalLayout() {
		ActivityFragmentHost host = this.host;
		// Unregistering first makes this run once; otherwise every later layout pass would add
		// duplicate chips.
		host.binding.tagContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int containerWidth = host.binding.tagContainer.getMeasuredWidth();
		int spacingPx = (int) DensityUtils.dpToPx(host.binding.tagContainer.getContext(), 8.0F);
		ValueProvider[] tags = (ValueProvider[]) enumClass.getEnumConstants();
		int visibleChipCount = 0;
		int accumulatedWidth = 0;
		int rowY = 0;
		int rowX = 0;
		for (ValueProvider tag : tags) {
			if (host.item.hasTag(tag.getValue())) {
				visibleChipCount++;
				String tagLabel = tag.getLabel();
				
				View chipView = TagViewFactory.createTagView(host.getContext(), tagLabel);
				host.binding.tagContainer.addView(chipView);
				// Integer.MIN_VALUE is the AT_MOST mode, so a chip is never wider than widthLimit,
				// while its height is unconstrained.
				int widthLimitSpec = View.MeasureSpec.makeMeasureSpec(this.widthLimit, Integer.MIN_VALUE);
				chipView.measure(widthLimitSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
				
				// For example, with a container 300 px wide, spacing 16 and chips 120 wide, the
				// first two chips fit at x = 0 and 136 (272 < 300). The third reaches 408, so it
				// starts a new row at x = 0, one chip height plus 16 lower.
				int chipWidth = chipView.getMeasuredWidth();
				int chipHeight = chipView.getMeasuredHeight();
				
				// wrap to a new row when the chip no longer fits
				if (accumulatedWidth + chipWidth + spacingPx < containerWidth) {
					accumulatedWidth += chipWidth + spacingPx;
				} else {
					rowX = 0;
					accumulatedWidth = chipWidth + spacingPx;
					rowY += spacingPx + chipHeight;
				}
				
				((RelativeLayout.LayoutParams) chipView.getLayoutParams()).setMargins(rowX, rowY, spacingPx, 0);
				rowX += chipWidth + spacingPx;
				int viewId = chipView.getId();
				chipView.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public final void onClick(View view) {
								ActivityFragmentHost clickHost = host;
								// Listener and item are checked at tap time, since either may be
								// null by then.
								if ((clickHost.tagListener != null) && (clickHost.item != null)) {clickHost.tagListener.onTagSelected(tag);
								}
							}
						});
			}
		}
		
		if (visibleChipCount == 0) {
			TextView noTagsView = new TextView(host.getContext());
			if (host.isLocal) {
				noTagsView.setText("Tags are not available for local items");
			} else if (host.item.uuid.contentEquals(CloudRepository.instance.getUserId())) {
				noTagsView.setText("This item has no tags assigned, please click the edit icon in the top to assign some tags");
			} else {
				noTagsView.setText("This item has no tags assigned");
			}
			noTagsView.setTextColor(ThemeColors.resolveColor(host.getContext(), R.attr.colorOnSurface));
			noTagsView.setTextSize(2, 13.0F);
			host.binding.tagContainer.addView(noTagsView);
			noTagsView.getLayoutParams().width = -1;
			noTagsView.getLayoutParams().height = -2;
			noTagsView.setSingleLine(false);
			host.binding.tagContainer.requestLayout();
		}
	}
}
