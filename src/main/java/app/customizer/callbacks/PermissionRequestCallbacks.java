/*
 * Reacts to three watch face view events for the customizer fragment. Entering shows the fit
 * provider bottom sheet through the fragment's child fragment manager. Exiting asks DeviceUtil for
 * calendar permission, and updating asks for location permission. Each request is made from the
 * fragment's activity with a tagged callback bound to this object.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.calendar.WatchFaceView;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.FitProviderFragment;
import app.settings2.TaggedCallback;
import app.settings2.TaggedCallbackAdapter;

public final class PermissionRequestCallbacks implements WatchFaceView.EventHandler {
	public final CustomizerFragment fragment;

	public PermissionRequestCallbacks(CustomizerFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public final void onEnter() {
		BaseBottomSheetDialog dialog=new FitProviderFragment();
		dialog.resultListener=new com.google.firebase.firestore.b_2(this,6);
		((FitProviderFragment)dialog.self).show(fragment.getChildFragmentManager(),"");
	}

	@Override
	public final void onExit() {
		// The fragment's activity must be a ScreenMetrics, or the cast throws before any request
		// is made.
		DeviceUtil.instance.requestPermission((ScreenMetrics)fragment.getActivity(),DeviceUtil.PermissionRequest.Calendar,true,new TaggedCallback(this,5));
	}

	@Override
	public final void onUpdate() {
		DeviceUtil.instance.requestPermission((ScreenMetrics)fragment.getActivity(),DeviceUtil.PermissionRequest.Location,true,new TaggedCallbackAdapter(this,12));
	}
}
