// Stand-in for the Maps SDK's MapsInitializer: readies the icon factory markers are made with.
package app.maps;

import android.content.Context;

import com.google.android.gms.internal.maps.zzk;

import app.factory.IconFactory;

public final class MapsSetup {
    private MapsSetup() {
    }

    public static void initialize(Context context) {
        if (IconFactory.delegate == null) {
            IconFactory.delegate = new zzk();
        }
    }
}
