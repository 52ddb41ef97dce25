/*
 * Serves several callback roles on one untyped target, each method casting it to what its role
 * needs: a WatchFaceView to redraw, a generic EnumSet type for Gson's instance creation, a
 * CommentBodyHolder whose button shows report results, or a Fragment for permission results. The
 * ViewGroup constructor stores that group's overlay as the target. Each method must be used with a
 * target of the matching kind; any other fails with a ClassCastException.
 */
package app.cloud.card;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonIOException;

import app.calendar.WatchFaceView;
import app.common.ActionCallback;
import app.messages.MessageUtils;
import app.json.InstanceFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class ReportTaskAdapter implements ActionCallback, InstanceFactory {

    public final Object target;

    public ReportTaskAdapter(Object target) {
        this.target = target;
    }



    public void release() {
        ((WatchFaceView) target).drawFrame();
    }

    @Override
    public void onCancelled() {
    }


    @Override
    public Object createEnumSet() {
        // For a target type such as EnumSet<Color>, the argument is Color.class and an empty set
        // of it is returned; a raw EnumSet or a type-variable argument is rejected.
        Type t = (Type) target;

        if (!(t instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + t.toString());
        } else {
            Type elementType = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (!(elementType instanceof Class)) {
                throw new JsonIOException("Invalid EnumSet type: " + t.toString());
            } else {
                return EnumSet.noneOf((Class) elementType);
            }
        }
    }

    @Override
    public void onError(String message) {
        // The result message is shown anchored on the card's report button, with the error text
        // appended.
        MaterialButton button = (MaterialButton) ((CommentBodyHolder) target).binding.subtitleText;
        MessageUtils.show(button,
                "Report failed :( " + message, null, null);
    }


    @Override
    public void onSuccess() {
        MaterialButton button = (MaterialButton) ((CommentBodyHolder) target).binding.subtitleText;
        MessageUtils.show(button, "Thanks!! We will " +
                "process your report shortly.", null, null);
    }

    /**
     * Stores the group's overlay, not the group itself.
     */
    public ReportTaskAdapter(ViewGroup viewGroup) {
        this.target = viewGroup.getOverlay();
    }

    /** Health Connect's permission answer for the fit-provider sheet (the target): connected only when every name asked for was granted. */
    public void onPermissionResult(java.util.Set<String> required, java.util.Set<String> granted) {
        new app.dispatch.MultiCallback<Object>(0, required, new app.holder.FragmentRef((androidx.fragment.app.Fragment) target)).onActivityResult(granted);
    }
}
