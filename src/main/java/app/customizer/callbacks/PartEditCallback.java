/*
 * Links the complication type picked in a bottom sheet to the part editor. The constructor
 * captures the activity, library, key, title, subtitle, flag and result callback. onResult passes
 * them unchanged to ElementDialogs.openPartEditor together with the chosen type.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.complications.ComplicationType;
import app.easing.ui.BaseBottomSheetDialog;
import app.preset.WatchPartLibrary;
import app.ui.picker.DialogHelper;

public final class PartEditCallback implements BaseBottomSheetDialog.OnResultListener {
	public final ScreenMetrics activity;
	public final WatchPartLibrary prefs;
	public final String key;
	public final String title;
	public final String subtitle;
	public final boolean flag;
	public final DialogHelper.StringResultCallback listener;

	public PartEditCallback(ScreenMetrics activity,WatchPartLibrary prefs,String key,String title,String subtitle,boolean flag,DialogHelper.StringResultCallback listener) {
		this.activity=activity;
		this.prefs=prefs;
		this.key=key;
		this.title=title;
		this.subtitle=subtitle;
		this.flag=flag;
		this.listener=listener;
	}

	@Override
	public final void onResult(Object x) {
		// The sheet must deliver a ComplicationType. Any other object fails this cast before the
		// editor opens.
		ComplicationType type=(ComplicationType)x;
		WatchPartLibrary prefs=this.prefs;
		DialogHelper.StringResultCallback l=this.listener;
		ElementDialogs.openPartEditor(activity,prefs,type,key,title,subtitle,flag,l);
	}
}
