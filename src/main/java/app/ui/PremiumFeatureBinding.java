/*
 * One binding class serves several layouts, told apart by viewType. bind wraps an existing
 * LinearLayout as type 3. inflate builds the premium-feature layout as type 2. The general
 * constructors take any type, and the map constructor makes type 4. primary holds the root or the
 * map delegate. secondary holds a second view or, for type 4, the UI settings built lazily;
 * getRoot casts primary by type.
 */
package app.ui;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.util.SharedHelpers;

import com.mitazo.wristwear.pujieblack.R;







public final class PremiumFeatureBinding implements ViewBinding {

    /**
     * Chosen by the constructor; getRoot and getInterceptor read primary according to it.
     */
    public final int viewType;
    public final Object primary;
    /**
     * Not final because getInterceptor fills it on first use for type 4.
     */
    public Object secondary;

    public static PremiumFeatureBinding bind(View view) {
        // The explicit check makes a null root fail with the message "rootView" instead of failing
        // later.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout linearLayout = (LinearLayout) view;
        // Type 3, with the root as both primary and secondary, so payload is the bound view
        // itself.
        return new PremiumFeatureBinding(3, linearLayout, linearLayout);
    }

    public static PremiumFeatureBinding inflate(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_premium_feature, (ViewGroup) null, false);
        // i keeps the id being searched so the throw can name it.
        int i = R.id.tag;
        TextView textView = (TextView) SharedHelpers.findViewByIdRecursive(linearLayout, R.id.tag);
        if (textView != null) {
            // Type 2: the root is primary, and the tag text is both secondary and payload.
            return new PremiumFeatureBinding(2, linearLayout, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(linearLayout.getResources().getResourceName(i)));
    }

    @Override // app.binding.Callback2
    public View getRoot() {
        // Types 0, 2 and 3, and any other value, cast primary to LinearLayout; only type 1 expects
        // a FrameLayout.
        switch (this.viewType) {
            case 0:
                return (LinearLayout) this.primary;
            case 1:
                return (FrameLayout) this.primary;
            case 2:
                return (LinearLayout) this.primary;
            default:
                return (LinearLayout) this.primary;
        }
    }

    /** The view rows are added to: the second view given (type 3: the bound LinearLayout itself). */
    public Object payload;

    public PremiumFeatureBinding(int i, Object obj, Object obj2) {
        this.viewType = i;
        this.primary = obj;
        this.secondary = obj2;
        this.payload = obj2;
    }

    /**
     * The boolean only selects this overload. Here obj2 becomes primary and obj becomes secondary,
     * the reverse of the three-argument form.
     */
    public PremiumFeatureBinding(int i, Object obj, Object obj2, boolean z) {
        this.viewType = i;
        this.primary = obj2;
        this.secondary = obj;
    }

    /** Type 4: the map of the location picker; root is the map's delegate. */
    public Object root;

    public PremiumFeatureBinding(app.maps.delegate.MapDelegate map) {
        this.viewType = 4;
        this.primary = map;
        this.root = map;
    }

    /** Type 4 only: the map's UI settings, made on the first call and then reused. */
    public app.dispatch.SettingsInterceptor getInterceptor() {
        // The settings are fetched once, kept in secondary, and returned on later calls.
        if (this.secondary == null) {
            try {
                this.secondary = new app.dispatch.SettingsInterceptor(((app.maps.delegate.MapDelegate) this.primary).getUiSettings());
            } catch (android.os.RemoteException e) {
                // RemoteException is a checked exception, so it is rethrown wrapped in the maps
                // library's unchecked RuntimeRemoteException.
                throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
            }
        }
        return (app.dispatch.SettingsInterceptor) this.secondary;
    }
}
