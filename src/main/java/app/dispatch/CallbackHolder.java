package app.dispatch;

import android.content.Intent;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.common.TypedCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import app.ui.ActionBarItem;
import app.core.TypedHolder;
import app.forecast.RefreshListener;
import app.util.SharedHelpers;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Multi-purpose holder whose behaviour depends on the type of the wrapped target.
 */
public final class CallbackHolder implements TypedCallback, ViewBinding, RefreshListener {
    /**
     * Holds whatever object the current role needs; each method casts it to the type that role
     * expects, so calling a method whose role does not match the stored target throws
     * ClassCastException.
     */
    public Object target;

    public CallbackHolder() {
    }

    public CallbackHolder(Object target) {
        this.target = target;
    }

    /**
     * A constructor for 2 points.
     *
     * @param x0 x of the first point
     * @param y0 y of the first point
     * @param x1 x of the second point
     * @param y1 y of the second point
     */
    public CallbackHolder(float x0, float y0, float x1, float y1) {
        // The target starts null here, so setLine allocates the coefficient array on first use.
        setLine(x0, y0, x1, y1);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onError(final Exception ignored) {
    }

    /**
     * Forwards to the wrapped listener; target must be a RefreshListener.
     */
    @Override
    public void onRefresh() {
        ((RefreshListener) target).onRefresh();
    }

    @Override
    public void onSuccess(final Object o) {
        // Fills the author row of the owning ActivityFragmentHost from the loaded profile; target must be
        // an ActivityFragmentHost and the result a UserProfile.
        UserProfile follower = (UserProfile) o;
        ActivityFragmentHost owner = (ActivityFragmentHost) target;
        CloudRepository.INSTANCE.loadUserImage(owner.binding.authorRow.authorImage, follower.name, null);
        ActivityFragmentHost.setLabelText((TextView) owner.binding.authorRow.authorText.nameText, follower.username);
        ActivityFragmentHost.setLabelText((TextView) owner.binding.authorRow.authorText.infoText, follower.summary());
    }

    /**
     * Inflates the settings card and wraps it with its container view; a layout without the
     * container fails fast with the resource name in the message.
     */
    public CallbackHolder(final LayoutInflater i) {
        final View root = i.inflate(R.layout.settings_card, null, false);
        LinearLayout container;
        container = (LinearLayout) SharedHelpers.findViewByIdRecursive(root, R.id.container);
        if (container == null) {
            final String missingId = root.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        target = new TypedHolder(3, (MaterialCardView) root, container);
    }

    /**
     * Mode 11 sets up an empty concurrent map; any other mode stores the horizontal line y = 0
     * through (0,0) and (1,0). The flag is not read.
     */
    public CallbackHolder(final int mode, final boolean flag) {
        switch (mode) {
            case 11:
                target = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                return;
            default:
                setLine(0.0F, 0.0F, 1.0F, 0.0F);
                return;
        }
    }

    /**
     * Stores the line through two points as coefficients of a*x + b*y + c = 0.
     */
    public void setLine(final float x1, final float y1, final float x2, final float y2) {
        // A null target is allocated as three coefficients; a non-null target that is not a double
        // array throws ClassCastException.
        if ((double[]) target == null) {
            target = new double[3];
        }
        final double[] parameters = (double[]) target;
        // For non-vertical lines the form is slope*x - y + intercept = 0. Example: (0,1) to (2,5)
        // gives slope 2, b -1, c 1.
        if (x1 != x2) {
            parameters[0] = (y2 - y1) / (x2 - x1);
            parameters[1] = -1D;
            parameters[2] = y1 - parameters[0] * x1;
        } else {
            parameters[0] = -1D;
            parameters[1] = 0D;
            parameters[2] = x1;
        }
    }

    /**
     * Sets the given line to the line through (x, y) that is perpendicular to this one.
     */
    public void extendLine(float x, float y, CallbackHolder line) {
        final double[] parameters = (double[]) target;
        double first = parameters[0];
        // Builds the second point one unit to the right of (x, y) with rise b/a, which for b = -1
        // is -1/slope, the perpendicular slope. Example: slope 2 gives rise -0.5.
        if (first != 0) {
            line.setLine(x, y, 1.0F + x, (float) (parameters[1] / first) + y);
        } else {
            // this line is horizontal, so the result is vertical
            line.setLine(x, y, x, 1.0F + y);
        }
    }

    /**
     * Target must be an ArrayList of strings.
     */
    public void addItem(String item) {
        ((ArrayList<String>) target).add(item);
    }



    @Override
    public View getRoot() {
        return (CoordinatorLayout) target;
    }

}
