package app.core;

import app.easing.ui.EasingEditorSheet;

import W.J_2;
import W.T_2;
import W.v_2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.JsonIOException;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.CanvasImageButton;

import java.util.Collections;
import java.util.Objects;

import app.shape.VectorLayer;
import app.shape.AnchorPoint;
import app.shape.ShapeLayer;

import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;


import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.Session;

import app.forecast.ErrorReporter;
import app.ui.ContainerView;
import app.designer.listeners.ShapeActions;
import app.weather.ApiClientHolder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import api.WeatherApi;

/**
 * One class reused for several unrelated roles; type selects the role and fixes what primary and
 * secondary hold, so casts in each method assume the matching constructor was used.
 */
public final class TypedHolder implements v_2, G1.a_2,
        ShapeActions, Continuation, j2.b_2, k9.f_2 {
    /**
     * Process-wide singleton for the sign-in store role, created lazily under the class lock.
     */
    public static TypedHolder instance;

    public final int type;
    public Object primary;
    public Object secondary;

    public TypedHolder(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Never returns null: malformed JSON or a missing "message" key yields a generic Throwable
     * instead.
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
     * Binding for the settings scroll container; primary is the ScrollView root and secondary its
     * container child.
     */
    public static TypedHolder inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.settings_scroll_container, null, false);

        int resId = R.id.container;
        LinearLayout container = (LinearLayout) A3.f_2.w(rootView, resId);
        // A layout without the container id fails fast with the resource name rather than
        // returning a half-bound holder.
        if (container == null) {
            String name = rootView.getResources().getResourceName(resId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new TypedHolder(4, (ScrollView) rootView, container);
    }

    /**
     * Uses the application context so the singleton does not keep an activity alive.
     */
    public static synchronized TypedHolder getInstanceForApp(Context context) {
        return getInstance(context.getApplicationContext());
    }

    public static synchronized TypedHolder getInstance(Context context) {
        if (instance == null) {
            instance = new TypedHolder(context);
        }
        return instance;
    }

    /**
     * Inserts a dependency inside a database transaction; n marks success and j ends it in
     * finally, so a failed insert is not committed.
     */
    @Override
    public void a(j2.a_2 dependency) {
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        workDatabase_Impl.c();
        try {
            ((j2.c_2) this.secondary).f(dependency);
            workDatabase_Impl.n();
        } finally {
            workDatabase_Impl.j();
        }
    }

    // The root view's class depends on which layout this binding holds
    @Override
    public View b() {
        // Types 2, 3 and 4 hold a specific root class; every other type is assumed to hold a
        // LinearLayout.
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

    @Override
    public Object c(Object responseBody) {
        ResponseBody value = (ResponseBody) responseBody;
        ResponseBody.BomAwareReader reader = value.a;
        // The reader is cached on the body so a second call reuses it instead of reopening the
        // source.
        if (reader == null) {
            i9.i_2 source = value.c();
            MediaType mediaType = value.b();
            Charset charset;
            if (mediaType != null) {
                charset = R8.a_2.b;
                // Parameters are stored as name/value pairs
                String[] parameters = mediaType.c;
                // Pairs are scanned by stepping two at a time from 0 up to lastPairIndex; with no
                // parameters the loop is skipped.
                int lastIndex = parameters.length - 1;
                int index = 0;
                int lastPairIndex = X3.b_2.i(0, lastIndex, 2);
                String charsetName;
                search: {
                    if (lastPairIndex >= 0) {
                        while (true) {
                            // Only the name slot is compared, so the charset value is the next
                            // element.
                            if (R8.k.f(parameters[index], "charset")) {
                                index++;
                                charsetName = parameters[index];
                                break search;
                            }
                            if (index == lastPairIndex) {
                                break;
                            }
                            index += 2;
                        }
                    }
                    charsetName = null;
                }
                if (charsetName != null) {
                    try {
                        // An unknown or illegal charset name leaves the default charset in place.
                        charset = Charset.forName(charsetName);
                    } catch (IllegalArgumentException ignored) {}
                }
                if (charset == null) {
                    charset = R8.a_2.b;
                }
            } else {
                charset = R8.a_2.b;
            }
            reader = new ResponseBody.BomAwareReader(source, charset);
            value.a = reader;
        }
        ((Y5.f_2) this.primary).getClass();
        g6.a_2 jsonReader = new g6.a_2(reader);
        try {
            Object result = ((Y5.s_2) this.secondary).a(jsonReader);
            // Trailing content after the value is rejected so a partly parsed document is not
            // accepted as success.
            if (jsonReader.g0() == g6.b_2.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            value.close();
        }
    }

    @Override
    public ArrayList d(String id) {
        s1.l_2 statement = s1.l_2.c(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        statement.w(1, id);
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor query = workDatabase_Impl.k(statement);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            statement.e();
        }
    }

    @Override
    public void applyAnchor(AnchorPoint anchorPoint) {}

    @Override
    public void applyShape(VectorLayer vectorLayer) {}

    @Override
    public void clearSelection() {
        ((ShapeLayer)this.primary).dirty3 = true;
    }

    @Override
    public void refreshView() {
        ((EasingEditorSheet)this.secondary).readShapePoints();
        ((EasingEditorSheet)this.secondary).updateLabel();
    }

    @Override
    public boolean i(String workSpecId) {
        boolean z = true;
        s1.l_2 statement = s1.l_2.c(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        statement.w(1, workSpecId);
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor cursor = workDatabase_Impl.k(statement);
        try {
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) == 0) {
                    z = false;
                }
            } else {
                z = false;
            }
            return z;
        } finally {
            cursor.close();
            statement.e();
        }
    }

    @Override
    public boolean j(String workSpecId) {
        s1.l_2 statement = s1.l_2.c(1, "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
        statement.w(1, workSpecId);
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.primary;
        workDatabase_Impl.b();
        Cursor cursor = workDatabase_Impl.k(statement);
        boolean result;
        try {
            result = cursor.moveToFirst() ? cursor.getInt(0) == 0 ? false : true : false;
        } finally {
            cursor.close();
            statement.e();
        }
        return result;
    }

    @Override
    public void dismissPopup() {}

    @Override
    public T_2 l(View view, T_2 windowInsetsCompat) {
        T_2 windowInsetsCompat2 = J_2.i(view, windowInsetsCompat);
        // Consumed insets are returned unchanged; no child dispatch is done.
        if (windowInsetsCompat2.a.m()) {
            return windowInsetsCompat2;
        }
        Rect rect = (Rect) this.primary;
        rect.left = windowInsetsCompat2.b();
        rect.top = windowInsetsCompat2.d();
        rect.right = windowInsetsCompat2.c();
        rect.bottom = windowInsetsCompat2.a();
        ViewPager viewPager = (ViewPager) this.secondary;
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T_2 windowInsetsCompat3 = J_2.b(viewPager.getChildAt(i), windowInsetsCompat2);
            rect.left = Math.min(windowInsetsCompat3.b(), rect.left);
            rect.top = Math.min(windowInsetsCompat3.d(), rect.top);
            rect.right = Math.min(windowInsetsCompat3.c(), rect.right);
            rect.bottom = Math.min(windowInsetsCompat3.a(), rect.bottom);
        }
        return windowInsetsCompat2.f(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void onDeselect() {}

    public void showError(Throwable throwable) {
        String message = throwable.getMessage();
        ErrorReporter reporter = (ErrorReporter) this.secondary;
        ErrorReporter.reportError((Context) this.primary, message);
        // The failure is counted before proceeding so the reporter can react to repeated errors.
        reporter.responseCount++;
        reporter.complete();
    }

    /**
     * Clears stored sign-in data under the store's lock, then drops the cached account held in
     * secondary.
     */
    public synchronized void clearPreferences() {
        BackgroundRenderer preferences = (BackgroundRenderer) this.primary;
        ReentrantLock reentrantLock = preferences.a;
        ReentrantLock reentrantLock2 = reentrantLock;
        reentrantLock2.lock();
        try {
            preferences.b.edit().clear().apply();
        } finally {
            reentrantLock.unlock();
        }
        this.secondary = null;
    }

    @Override
    public Object then(Task task) {
        GetTokenResult result = (GetTokenResult) task.getResult();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(((FirebaseUser)this.secondary).zza());
        String token = result.getToken();
        com.google.android.gms.common.internal.q_2.i(token);
        return firebaseAuth.zza((ActionCodeSettings)this.primary, token);
    }

    /**
     * The flag only selects this argument order; its value is ignored.
     */
    public TypedHolder(int type, Object secondary, Object primary, boolean swapped) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    public TypedHolder(Context context) {
        this.type = 0;
        BackgroundRenderer preferences = BackgroundRenderer.a(context);
        this.primary = preferences;
        this.secondary = preferences.b();

        // Stored options are parsed only to check them; a parse failure is ignored and nothing is
        // kept.
        String account = preferences.d("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(account)) {
            String androidJson = preferences.d(BackgroundRenderer.f("googleSignInOptions", account));
            if (androidJson != null) {
                try {
                    GoogleSignInOptions.N0(androidJson);
                } catch (JSONException ignored) { }
            }
        }
    }

    public TypedHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.type = 8;
        this.primary = workDatabase_Impl;
        this.secondary = new j2.c_2(workDatabase_Impl);
    }

    /**
     * Builds the shared API client once, then a proxy for WeatherApi with apiKey sent as appId.
     */
    public TypedHolder(String apiKey) {
        this.type = 12;
        if (ApiClientHolder.retrofit == null) {
            // The base URL comes from the weather.owm.url setting; it must end in a slash so the
            // relative endpoint paths resolve under it.
            ApiClientHolder.retrofit = new Retrofit.Builder().baseUrl(ApiClientHolder.baseUrl())
                    .addConverterFactory(GsonConverterFactory.create(ApiClientHolder.gson()))
                    .client(new OkHttpClient()).build();
        }
        Retrofit retrofit = ApiClientHolder.retrofit;
        this.primary = retrofit.create(WeatherApi.class);
        HashMap hashMap = new HashMap();
        this.secondary = hashMap;
        hashMap.put("appId", apiKey);
    }

    public TypedHolder(Session session) {
        this.type = 10;
        Objects.requireNonNull(session);
        this.secondary = session;
    }

    /**
     * The Rect is scratch space reused by each inset pass.
     */
    public TypedHolder(ViewPager viewPager) {
        this.type = 1;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    public TypedHolder(RelativeLayout relativeLayout, ContainerView containerView, RecyclerView recyclerView) {
        this.type = 2;
        this.primary = relativeLayout;
        this.secondary = recyclerView;
    }

    public TypedHolder(LinearLayout linearLayout, CanvasImageButton canvasImageButton, MaterialButton materialButton, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.type = 5;
        this.primary = linearLayout;
        this.secondary = canvasImageButton;
    }
}
