package app.wear.face.render;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mitazo.wristwear.pujiewatchlib.TapAction;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tap actions the watch offers the phone: its launchable apps.
 */
public final class TapActionStore {
    public static final TapActionStore shared = new TapActionStore();

    public final List<TapAction> actions = new ArrayList<>();

    /** Collects one action of the given type per launcher activity, sorted; keep leaves a collected list as it is. */
    public synchronized void prepareTapActions(Context context, TapActionType type, boolean keep) {
        if (keep && !actions.isEmpty()) {
            return;
        }
        actions.clear();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String name = String.valueOf(info.loadLabel(pm));
            TapAction action = new TapAction(name, info.activityInfo.packageName, type);
            action.mClassName = info.activityInfo.name;
            actions.add(action);
        }
        Collections.sort(actions);
    }

    public synchronized List<TapAction> getActions() {
        return new ArrayList<>(actions);
    }
}
