/*
 * Holds several unrelated kinds of data in one class, chosen by the type code each constructor
 * sets: view bindings for a scroll container, a list screen and a row, a ViewPager inset handler,
 * a weather API client with its query map, an error reporter and easing-editor shape callbacks.
 * All of them live in the untyped primary and secondary slots, and each method casts those slots
 * to what its own use needs. A method called on a holder built for another use therefore throws
 * ClassCastException.
 */
package app.core;

import app.easing.ui.EasingEditorSheet;


import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.CanvasImageButton;

import java.util.Collections;
import java.util.Objects;

import app.shape.VectorLayer;
import app.shape.AnchorPoint;
import app.shape.ShapeLayer;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Executor;


import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;


import app.forecast.ErrorReporter;
import app.ui.ContainerView;
import app.designer.listeners.ShapeActions;
import app.weather.ApiClientHolder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import api.WeatherApi;

public final class TypedHolder implements OnApplyWindowInsetsListener, ViewBinding,
        ShapeActions {

    /**
     * Constructors here set 1, 2, 4, 5 or 12; the two general constructors take the type from the
     * caller.
     */
    public final int type;
    public Object primary;
    public Object secondary;
    /** The tap-action list screen's views (type 2) under the names that screen reads. */
    public Object root;
    public Object list;
    /** The same screen's root under the name the app-list task reads. */
    public Object container;
    /** The remove button of a tag-help row, which the row's task gives a stroked background. */
    public Object imageButton;

    public TypedHolder(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Returns the "message" field of a JSON body, for example {"message":"bad key"} gives a
     * Throwable with "bad key". Text that is not JSON or has no message field is printed as a
     * stack trace and yields the fixed fallback, so the result is never null.
     */
    public static Throwable parseErrorMessage(String raw) {
        Throwable throwable = null;

        try {
            JSONObject jsonRaw = new JSONObject(raw);
            throwable = new Throwable(jsonRaw.getString("message"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return throwable != null ? throwable : new Throwable("An unexpected error occurred.");
    }

    /**
     * Inflates with no parent, then requires the container child; if it is absent, the
     * NullPointerException names the missing resource. The result is type 4, with the ScrollView
     * as primary and the container as secondary.
     */
    public static TypedHolder inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.settings_scroll_container, null, false);

        int resId = R.id.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, resId);
        if (container == null) {
            String name = rootView.getResources().getResourceName(resId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new TypedHolder(4, (ScrollView) rootView, container);
    }

    // The root view's class depends on which layout this binding holds
    @Override
    public View getRoot() {
        // Type 5 and every other type not listed fall to the default branch, which needs primary
        // to be a LinearLayout.
        switch (this.type) {
            case 2:
                return (RelativeLayout) this.primary;
            case 3:
                return (MaterialCardView) this.primary;
            case 4:
                return (ScrollView) this.primary;
            default:
                return (LinearLayout) this.primary;
        }
    }

    /**
     * The shape callbacks this holder does not act on are left empty.
     */
    @Override
    public void applyAnchor(AnchorPoint anchorPoint) {}

    @Override
    public void applyShape(VectorLayer vectorLayer) {}

    /** A changed path changes the curve points the easing editor shows. */
    @Override
    public void onPathChanged() {
        refreshView();
    }

    @Override
    public void onRotationChanged() {}

    /**
     * Needs primary to be a ShapeLayer; only its dirty3 flag is set.
     */
    @Override
    public void clearSelection() {
        ((ShapeLayer)this.primary).dirty3 = true;
    }

    /**
     * Needs secondary to be the EasingEditorSheet; it rereads the shape points first, then updates
     * the label.
     */
    @Override
    public void refreshView() {
        ((EasingEditorSheet)this.secondary).readShapePoints();
        ((EasingEditorSheet)this.secondary).updateLabel();
    }

    @Override
    public void dismissPopup() {}

    /**
     * The pager applies the insets itself first, and consumed insets are returned as they are.
     * Otherwise the rect starts from the pager's insets, and each child receives those same insets
     * rather than what an earlier child left. Each side keeps the smallest value any child
     * returns. Example: top 60, one child returns 60 and another 0, so top becomes 0. With no
     * children the insets come back unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat windowInsetsCompat2 = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        if (windowInsetsCompat2.isConsumed()) {
            return windowInsetsCompat2;
        }
        // The rect is reused on every call, but all four sides are overwritten before the loop, so
        // no values carry over from an earlier call.
        Rect rect = (Rect) this.primary;
        rect.left = windowInsetsCompat2.getSystemWindowInsetLeft();
        rect.top = windowInsetsCompat2.getSystemWindowInsetTop();
        rect.right = windowInsetsCompat2.getSystemWindowInsetRight();
        rect.bottom = windowInsetsCompat2.getSystemWindowInsetBottom();
        ViewPager viewPager = (ViewPager) this.secondary;
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat windowInsetsCompat3 = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), windowInsetsCompat2);
            rect.left = Math.min(windowInsetsCompat3.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(windowInsetsCompat3.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(windowInsetsCompat3.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(windowInsetsCompat3.getSystemWindowInsetBottom(), rect.bottom);
        }
        return windowInsetsCompat2.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void onDeselect() {}

    /**
     * Needs a Context as primary and an ErrorReporter as secondary. The count goes up before
     * complete(), so complete sees this response counted; the message may be null.
     */
    public void showError(Throwable throwable) {
        String message = throwable.getMessage();
        ErrorReporter reporter = (ErrorReporter) this.secondary;
        ErrorReporter.reportError((Context) this.primary, message);
        reporter.responseCount++;
        reporter.complete();
    }

    /**
     * The same slots as the first constructor, taken in reverse order; the boolean is not read and
     * only tells the two overloads apart.
     */
    public TypedHolder(int type, Object secondary, Object primary, boolean swapped) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Builds the weather client as type 12. The Retrofit instance is created only while the shared
     * field is null, so later holders reuse the first base URL, converter and executor.
     */
    public TypedHolder(String apiKey) {
        this.type = 12;
        if (ApiClientHolder.retrofit == null) {
            // The base URL comes from the weather.owm.url setting; it must end in a slash so the
            // relative endpoint paths resolve under it. Callbacks run on the main thread, as on a device.
            ApiClientHolder.retrofit = new Retrofit.Builder().baseUrl(ApiClientHolder.baseUrl())
                    .addConverterFactory(GsonConverterFactory.create(ApiClientHolder.gson()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .client(new OkHttpClient()).build();
        }
        Retrofit retrofit = ApiClientHolder.retrofit;
        // Primary becomes the generated WeatherApi service; secondary is a new map holding the key
        // under "appId".
        this.primary = retrofit.create(WeatherApi.class);
        HashMap hashMap = new HashMap();
        this.secondary = hashMap;
        hashMap.put("appId", apiKey);
    }

    /**
     * Type 1: the rect created here is the scratch space each inset pass reuses.
     */
    public TypedHolder(ViewPager viewPager) {
        this.type = 1;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * Type 2: the layout is stored as primary, root and container, and the RecyclerView as both
     * secondary and list.
     */
    public TypedHolder(RelativeLayout relativeLayout, ContainerView containerView, RecyclerView recyclerView) {
        this.type = 2;
        this.primary = relativeLayout;
        this.secondary = recyclerView;
        this.root = relativeLayout;
        this.list = recyclerView;
        this.container = relativeLayout;
    }

    /**
     * Type 5: primary is the row root, which getRoot returns through its default branch; the
     * button is stored as both secondary and imageButton.
     */
    public TypedHolder(LinearLayout linearLayout, CanvasImageButton canvasImageButton, MaterialButton materialButton, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.type = 5;
        this.primary = linearLayout;
        this.secondary = canvasImageButton;
        this.imageButton = canvasImageButton;
    }
}
