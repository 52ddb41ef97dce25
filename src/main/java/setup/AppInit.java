package setup;

import android.content.Context;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import app.cloud.CloudRepository;

/** App-wide set-up the customizer needs: the storage root and the cloud service marked ready. */
public final class AppInit {
    public static void init(Context context) {
        AppContext.init(context);
        CloudRepository.instance.setReady(true);
    }
}
