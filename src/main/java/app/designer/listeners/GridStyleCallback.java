/*
 * Links a style pager to the drawing surface's grid style. getLayerModel hands out the surface's
 * own grid style object, and refresh, called after a change, redraws the surface, flags the style
 * as changed and schedules a delayed task dispatching back to this callback.
 */
package app.designer.listeners;

import app.async.DelayedTaskRunner;
import app.dispatch.DispatchRunnable;
import app.shape.CanvasModel;
import app.ui.pager.StylePagerAdapter;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

/**
 * Supplies the grid style and redraws the surface when it changes.
 */
public final class GridStyleCallback implements StylePagerAdapter.PageHost
{
	public final MitazoWatchPartDesigner designer;

	public GridStyleCallback(final MitazoWatchPartDesigner designer) {
		this.designer = designer;
	}

	@Override
    public final void refresh() {
		designer.binding.drawingSurface.invalidate();
		// The flag is set before the delayed task is scheduled, so it is already true when that
		// task runs.
		designer.styleChanged = true;

		DelayedTaskRunner.schedule(300, new DispatchRunnable(this, 17), "SaveStyleChange");
	}

	@Override
    public final CanvasModel getLayerModel() {
		return designer.binding.drawingSurface.getGridStyle();
	}
}
