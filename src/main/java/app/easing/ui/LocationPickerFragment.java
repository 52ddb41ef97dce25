/*
 * Bottom sheet where the user pans a Google map to choose a location that becomes the sheet's
 * result. createContent inflates the card layout, initialises Maps, creates a map view and
 * requests the map asynchronously. MapReadyCallback then adds a marker and a camera-idle listener
 * built from this fragment, the map binding and the marker, which are the same objects
 * updateLocation takes. updateLocation records the camera target into locationData and restarts a
 * 200 ms delayed lookup on the shared handler. validate accepts only once locationData exists, and
 * getResult returns it.
 */
package app.easing.ui;

import android.content.Context;
import android.location.Geocoder;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.cloud.UploadCallback;
import app.dynamic.CreateStep;
import app.dynamic.DeferredLifecycle;
import app.listeners.ActionDispatchListener;
import app.listeners.MiscActionListener;
import app.listeners.RunnableDispatcher;
import app.maps.MapHostView;
import app.maps.MapReadyAdapter;
import app.maps.MapViewLifecycle;
import app.maps.MapsSetup;
import app.maps.delegate.MapDelegate;
import app.maps.delegate.MapViewDelegate;
import app.maps.model.MapMarker;
import app.ads.SyncData;
import app.ui.ActionBarItem;
import app.ui.PremiumFeatureBinding;
import androidx.viewbinding.ViewBindings;

public class LocationPickerFragment extends BaseBottomSheetDialog {
    /**
     * Preset position; when non-null, MapReadyCallback posts a callback to apply it after the map
     * is ready.
     */
    public LatLng location;
    /**
     * Null until the first updateLocation, and validate refuses to save while it is null.
     */
    public LocationData locationData;
    public UploadCallback binding;
    public Geocoder geocoder;
    public LocationListener locationListener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the lookup runnable runs there.
     */
    public final Handler handler = new Handler();
    /**
     * One shared runnable instance, so removeCallbacks in updateLocation can cancel the pending
     * post.
     */
    public final RunnableDispatcher lookupRunnable = new RunnableDispatcher(this, 5);

    public LocationPickerFragment() {
        self = this;
    }

    public static final class LocationData {
        public String addressLine;
        public String city;
        public String postalCode;
        public LatLng latLng;

        /**
         * Marks the location as manual, copies the address fields and coordinates into the
         * SyncData instance, then persists it. latLng must be set, or reading latitude throws
         * NullPointerException. Coordinates are narrowed from double to float, keeping only about
         * seven significant digits, so 51.123456789 is stored as roughly 51.12346.
         */
        public final void saveToSyncData(Context context) {
            SyncData.getInstance(context).phoneSettings.locationManual = true;
            SyncData.getInstance(context).phoneLocation.hasLocation = true;
            SyncData.getInstance(context).phoneLocation.locality = this.city;
            SyncData.getInstance(context).phoneLocation.addressLine = this.addressLine;
            SyncData.getInstance(context).phoneLocation.postalCode = this.postalCode;
            SyncData.getInstance(context).phoneLocation.latitude = (float) this.latLng.latitude;
            SyncData.getInstance(context).phoneLocation.longitude = (float) this.latLng.longitude;
            SyncData.getInstance(context).saveToPrefs(context);
        }

        public final void saveToPrefs(Context context) {
            // Same effect as saveToSyncData.
            saveToSyncData(context);
        }
    }

    public interface LocationListener {
        void onLocationChanged();
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        // Inflated without a parent; the root must be a MaterialCardView that contains a title
        // TextView.
        View inflate = inflater.inflate(com.mitazo.wristwear.pujieblack.R.layout.bottomsheet_maps_location_dialog, null, false);
        MaterialCardView materialCardView = (MaterialCardView) inflate;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, com.google.firebase.abt.R.id.title);
        // Fails fast, naming the missing resource, when the layout lacks the title view.
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(com.google.firebase.abt.R.id.title)));
        }
        // The card is passed for both host and extra, so the map added later goes into the same
        // card that createContent returns.
        this.binding = new UploadCallback(materialCardView, materialCardView, textView, 2);
        Context themedContext = getThemedContext();
        // Maps initialisation runs under the MapsSetup class lock, so concurrent callers cannot
        // initialise it at the same time.
        synchronized (MapsSetup.class) {
            MapsSetup.initialize(themedContext);
        }
        // A Geocoder is created only when the platform reports one; otherwise geocoder stays null.
        if (Geocoder.isPresent()) {
            this.geocoder = new Geocoder(getThemedContext());
        }
        setTitleText("Location");
        ((TextView) this.binding.owner).setText("Move the map to your location..");
        Context themedContext2 = getThemedContext();
        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        googleMapOptions.c = 1;
        googleMapOptions.e = Boolean.FALSE;
        googleMapOptions.s = Boolean.TRUE;
        MapHostView mapHostView = new MapHostView(themedContext2, googleMapOptions);
        MapViewLifecycle lifecycle = mapHostView.lifecycle;
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        // StrictMode is relaxed only while the map view's create step runs, and the old policy is
        // restored in finally even if that step throws.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            lifecycle.runStep(new CreateStep(lifecycle));
            // A null delegate after the create step means no map was created, so the view shows an
            // unavailable message instead.
            if (lifecycle.delegate == null) {
                DeferredLifecycle.showUnavailableMessage(mapHostView);
            }
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
        MapReadyCallback mapReadyCallback = new MapReadyCallback(this, mapHostView);
        // Throws unless called on the main thread.
        Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
        app.maps.MapLifecycleDelegate mapDelegate = lifecycle.delegate;
        // With a live delegate, the map is requested now. Otherwise the callback waits in
        // pendingCallbacks until a delegate exists.
        if (mapDelegate != null) {
            try {
                ((MapViewDelegate) mapDelegate.content).getMapAsync(new MapReadyAdapter(mapReadyCallback));
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
        } else {
            lifecycle.pendingCallbacks.add(mapReadyCallback);
        }
        // -1 is MATCH_PARENT for both sides; MapReadyCallback replaces the height once the map is
        // ready.
        mapHostView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        consumeTouchEvents(mapHostView);
        mapHostView.setNestedScrollingEnabled(false);
        ((MaterialCardView) this.binding.extra).addView(mapHostView, 0);
        consumeTouchEvents(mapHostView);
        // Labels the secondary button; its click handler is attached in setupButtons.
        setSecondaryText("Automatic");
        return (MaterialCardView) this.binding.host;
    }

    @Override
    public final Object getResult() {
        return this.locationData;
    }

    @Override
    public final void setupButtons() {
        // The primary button is relabelled Save, its icon is removed and it is made visible (0 is
        // View.VISIBLE) before its click handler is attached.
        setSecondaryClickListener(new ActionDispatchListener(this, 11));
        ((MaterialButton) this.titleBarBinding.primaryButton).setText("Save");
        ((MaterialButton) this.titleBarBinding.primaryButton).setIcon(null);
        ((MaterialButton) this.titleBarBinding.primaryButton).setVisibility(0);
        ((MaterialButton) this.titleBarBinding.primaryButton).setOnClickListener(new MiscActionListener(this, 12));
        BottomSheetBehavior behavior = getBottomSheetBehavior();
        if (behavior != null) {
            // With collapsing skipped, the sheet moves between expanded and hidden without
            // stopping at a peek height.
            behavior.setSkipCollapsed(true);
        }
    }

    @Override
    public final void validate(BaseBottomSheetDialog.ResultCallback toolbarResultCallback) {
        // Accepts only after at least one camera update has created locationData; otherwise shows
        // the rejection message.
        if (this.locationData != null) {
            toolbarResultCallback.accept();
        } else {
            toolbarResultCallback.reject("Please move the map to your location, or tap automatic to give permission to retrieve you location automatically.");
        }
    }

    public final void updateLocation(PremiumFeatureBinding premiumFeatureBinding, MapMarker marker) {
        // Created on the first camera update; later calls reuse the same object and overwrite its
        // position.
        if (this.locationData == null) {
            this.locationData = new LocationData();
        }
        LocationData data = this.locationData;
        CameraPosition position;
        try {
            position = ((MapDelegate) premiumFeatureBinding.root).getCameraPosition();
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
        data.latLng = position.target;
        // When a marker exists, it is given the new camera target; a null target is rejected
        // before that call.
        if (marker != null) {
            LatLng latLng = this.locationData.latLng;
            if (latLng == null) {
                throw new IllegalArgumentException("latlng cannot be null - a position is required.");
            }
            try {
                marker.delegate.zzw(latLng);
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
        }
        // Restart the delayed lookup after each camera move.
        this.handler.removeCallbacks(this.lookupRunnable);
        // Debounce: each move cancels the pending lookup and reposts it, so it runs only 200 ms
        // after the last move. For example, moves at 0, 150 and 300 ms produce one run at 500 ms.
        this.handler.postDelayed(this.lookupRunnable, 200L);
    }
}
