/*
 * Finishes setting up the location picker once the map is available. It places a marker at the
 * current camera target, turns off the map toolbar and zoom controls, registers a camera-idle
 * listener, resumes the map view and sizes it to the screen. Every remote map call wraps
 * RemoteException in RuntimeRemoteException, so one failure aborts the rest of setup. When the
 * fragment has a preset location, a callback is posted to the card to apply it after this method
 * returns.
 */
package app.easing.ui;

import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.card.MaterialCardView;

import app.actions.PreferenceToggle;
import app.core.DelayedCallback;
import app.dispatch.SettingsInterceptor;
import app.dynamic.DeferredLifecycle;
import app.dynamic.ResumeStep;
import app.dynamic.WrappedObject;
import app.factory.IconFactory;
import app.icons.IconDescriptor;
import app.maps.CameraIdleAdapter;
import app.maps.MapHostView;
import app.maps.MapReadyListener;
import app.maps.delegate.MapDelegate;
import app.maps.delegate.UiSettingsDelegate;
import app.maps.model.AdvancedMapMarker;
import app.maps.model.MapMarker;
import app.maps.model.MarkerSpec;
import app.ui.PremiumFeatureBinding;

public final class MapReadyCallback implements MapReadyListener {
    public final LocationPickerFragment fragment;
    public final MapHostView mapView;

    public MapReadyCallback(LocationPickerFragment fragment, MapHostView mapView) {
        this.fragment = fragment;
        this.mapView = mapView;
    }

    @Override
    public final void onMapReady(PremiumFeatureBinding premiumFeatureBinding) {
        MapDelegate mapDelegate = (MapDelegate) premiumFeatureBinding.root;
        LocationPickerFragment locationPickerFragment = this.fragment;
        MarkerSpec markerSpec = new MarkerSpec();
        // Anchor (0.5, 1) places the icon's bottom centre on the position, and the info window
        // anchor sits at its top centre.
        markerSpec.anchorU = 0.5F;
        markerSpec.anchorV = 1.0F;
        markerSpec.visible = true;
        markerSpec.flat = false;
        markerSpec.rotation = 0.0F;
        markerSpec.infoWindowAnchorU = 0.5F;
        markerSpec.infoWindowAnchorV = 0.0F;
        markerSpec.alpha = 1.0F;
        markerSpec.collisionBehavior = 0;
        CameraPosition position;
        try {
            position = mapDelegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        LatLng target = position.target;
        // Without a camera target the marker cannot be placed, so setup stops with an exception.
        if (target == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        markerSpec.position = target;
        IconDescriptor icon;
        try {
            zzk iconFactory = IconFactory.delegate;
            // The shared icon factory must already be initialised; otherwise checkNotNull throws
            // before any icon is built.
            Preconditions.checkNotNull(iconFactory, "IBitmapDescriptorFactory is not initialized");
            WrappedObject wrappedIcon = iconFactory.zze(0.0F);
            icon = new IconDescriptor(wrappedIcon);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        markerSpec.icon = icon;
        MapMarker marker;
        try {
            zzaj markerDelegate = mapDelegate.addMarker(markerSpec);
            // A null result from addMarker leaves marker null, and that null is passed on to the
            // idle handler and the delayed callback. markerType is not assigned above, so the
            // advanced wrapper is used only if MarkerSpec defaults it to 1.
            if (markerDelegate != null) {
                if (markerSpec.markerType == 1) {
                    marker = new AdvancedMapMarker(markerDelegate);
                } else {
                    marker = new MapMarker(markerDelegate);
                }
            } else {
                marker = null;
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        SettingsInterceptor interceptor = premiumFeatureBinding.getInterceptor();
        try {
            ((UiSettingsDelegate) interceptor.delegate).disableMapToolbar();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        SettingsInterceptor interceptor2 = premiumFeatureBinding.getInterceptor();
        try {
            ((UiSettingsDelegate) interceptor2.delegate).disableZoomControls();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The idle handler is built with the fragment, map binding and marker, so later camera
        // moves can update the location and move the marker together.
        PreferenceToggle preferenceToggle = new PreferenceToggle(locationPickerFragment, premiumFeatureBinding, marker, 2);
        try {
            mapDelegate.setOnCameraIdleListener(new CameraIdleAdapter(preferenceToggle));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        MapHostView hostView = this.mapView;
        DeferredLifecycle lifecycle = hostView.lifecycle;
        // The resume step runs only after the marker and listeners are installed.
        lifecycle.runStep(new ResumeStep(lifecycle));
        int widthPixels = locationPickerFragment.getThemedContext().getResources().getDisplayMetrics().widthPixels;
        int heightPixels = locationPickerFragment.getThemedContext().getResources().getDisplayMetrics().heightPixels;
        // Portrait screens get a square map as wide as the screen, while landscape or square
        // screens get half the screen height. For example, 1080x2340 gives a 1080 px height and
        // 2340x1080 gives 540 px.
        if (heightPixels > widthPixels) {
            hostView.setLayoutParams(new FrameLayout.LayoutParams(-1, widthPixels));
        } else {
            hostView.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (heightPixels * 0.5F)));
        }
        // A delay of 0 still posts, so the preset location is applied on a later pass of the
        // message loop, after sizing and resume.
        if (locationPickerFragment.location != null) {
            ((MaterialCardView) locationPickerFragment.binding.host).postDelayed(new DelayedCallback(locationPickerFragment, premiumFeatureBinding, marker, 2), 0L);
        }
    }
}
