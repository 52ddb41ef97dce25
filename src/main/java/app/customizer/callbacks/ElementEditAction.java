/*
 * Loads a stored watch-face element and hands it to a WatchPartImport task run on the UI thread.
 * run picks the element by index from the preferences and cache. It builds the import from the
 * element, the hosting activity, the analytics enabled state and the replace flag. Nothing is
 * scheduled when loading yields no element.
 */
package app.customizer.callbacks;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.main.WatchPartImport;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.shape.WatchFaceDocument;
import app.ui.picker.DialogHelper;
import app.billing.AnalyticsTracker;
import watchface.settings.WatchSetting;

public final class ElementEditAction {
	public final DialogHelper.NineOptionListener actions;
	public final SharedPreferences prefs;
	public final WatchSetting cache;
	public final int index;
	public final Fragment fragment;
	public final boolean replace;

	public ElementEditAction(DialogHelper.NineOptionListener actions, SharedPreferences prefs, WatchSetting cache, int index, Fragment fragment, boolean replace) {
		this.actions=actions;
		this.prefs=prefs;
		this.cache=cache;
		this.index=index;
		this.fragment=fragment;
		this.replace=replace;
	}

	public final void run() {
		// Any index other than -1 loads as a company element, and -1 selects the non-company path.
		boolean isCompany=index!=-1;
		WatchFaceDocument doc=ElementDialogs.loadElement(this.prefs,cache,isCompany,index);
		Fragment fragment=this.fragment;
		boolean useDefault=AnalyticsTracker.isEnabled();
		// The hosting activity must be a ScreenMetrics or this cast throws. It runs before the
		// null check, so this holds even when no element loads.
		ScreenMetrics activity=(ScreenMetrics)fragment.getActivity();
		if(doc!=null) {
			WatchPartImport runnable=new WatchPartImport(doc, activity,false,useDefault, this.prefs,cache,replace);
			activity.runOnUiThread(runnable);
		}
	}
}
