/*
 * Runs one of eight tasks picked by kind on a single target object (cases 0 to 6, plus a default).
 * Case 0 drains a MessengerClient's queue while its state is 2. Each request moves into
 * pendingRequests with a 30-second ActionRunnable timeout, is wrapped in a Message with a reply
 * address and data Bundle, and is sent through the first messenger, or the holder if that is null.
 * Other cases signal an ad-load failure, clear a field, handle the app moving to the background,
 * or install a WebViewClient wrapper.
 */
package ads.ipc;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.common.api.internal.e0_2;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

import n3.i1_2;

import p4.E1_2;
import p4.K0_2;
import p4.N_2;
import p4.S1_2;
import p4.U2_2;
import p4.W2_2;
import p4.X1_2;
import p4.h2_2;
import p4.k0_2;
import p4.o2_2;
import p4.p2_2;
import p4.r2_2;
import p4.x0_2;

import q3.g0_2;

import x3.L_2;

public final class TaskDispatcher implements Runnable {
    // Selects which task run() performs on the target.
    public final int kind;
    public final Object target;

    /**
     * Argument order is target then kind, the reverse of ActionRunnable.
     */
    public TaskDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Case 0 loops until the state leaves 2 or the queue empties, taking the client lock
            // once per request.
            case 0:
                MessengerClient messengerClient = (MessengerClient) obj;
                while (true) {
                    IpcRequest ipcRequest;
                    synchronized (messengerClient) {
                        // The state is checked again on every pass, so if another thread changes
                        // it mid-drain, the loop stops before the next send.
                        if (messengerClient.state != 2) {
                            return;
                        }
                        // An empty queue ends the drain after checkIdle().
                        if (messengerClient.queue.isEmpty()) {
                            messengerClient.checkIdle();
                            return;
                        }
                        ipcRequest = (IpcRequest) messengerClient.queue.poll();
                        // The request is registered and its timeout scheduled before sending, so
                        // an immediate reply can find it, and one with no reply is failed 30
                        // seconds later.
                        messengerClient.pendingRequests.put(ipcRequest.what, ipcRequest);
                        messengerClient.manager.executor.schedule(new ActionRunnable(0, messengerClient, ipcRequest), 30L, TimeUnit.SECONDS);
                    }
                    // Logging and sending happen outside the lock, so a slow send does not hold
                    // the client monitor.
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        String valueOf = String.valueOf(ipcRequest);
                        StringBuilder sb = new StringBuilder(valueOf.length() + 8);
                        sb.append("Sending ");
                        sb.append(valueOf);
                        Log.d("MessengerIpcClient", sb.toString());
                    }
                    MessengerManager manager = messengerClient.manager;
                    Messenger messenger2 = messengerClient.messenger;
                    int code = ipcRequest.code;
                    Context context = manager.context;
                    Message obtain = Message.obtain();
                    obtain.what = code;
                    // arg1 carries the request's id, the key used in pendingRequests, so a reply
                    // can be matched; replyTo routes the reply to this client's messenger.
                    obtain.arg1 = ipcRequest.what;
                    obtain.replyTo = messenger2;
                    Bundle bundle = new Bundle();
                    // The receiver gets the one-way flag, this app's package name and the request
                    // payload under fixed keys.
                    bundle.putBoolean("oneWay", ipcRequest.isOneWay());
                    bundle.putString("pkg", context.getPackageName());
                    bundle.putBundle("data", ipcRequest.data);
                    obtain.setData(bundle);
                    try {
                        // The first messenger is preferred. If both are null,
                        // IllegalStateException escapes run(), because only RemoteException is
                        // caught.
                        MessengerPair messengerPair = messengerClient.messagePair;
                        Messenger messenger = messengerPair.first;
                        if (messenger != null) {
                            messenger.send(obtain);
                        } else {
                            MessengerHolder messengerHolder = messengerPair.second;
                            if (messengerHolder == null) {
                                throw new IllegalStateException("Both messengers are null");
                            }
                            messengerHolder.messenger.send(obtain);
                        }
                    } catch (RemoteException e) {
                        // A failed send fails the client; the loop goes on, and the state check
                        // then decides whether to stop.
                        messengerClient.fail(e.getMessage());
                    }
                }
            case 1:
                ((e0_2) obj).e();
                return;
            // Case 2: reports code 1 to the listener only when one is set, and only logs a
            // RemoteException.
            case 2:
                n3.y_2 adLoadListener = ((i1_2) obj).a;
                if (adLoadListener != null) {
                    try {
                        adLoadListener.zze(1);
                        return;
                    } catch (RemoteException e2) {
                        r3.l_2.h("Could not notify onAdFailedToLoad event.", e2);
                        return;
                    }
                }
                return;
            // Case 3: clears w; the one-argument constructor sets this kind.
            case 3:
                ((S1_2) obj).w = null;
                return;
            case 4:
                ((h2_2) obj).l();
                return;
            // Case 5: handles the app going to the background. It sets the stored F flag and
            // session.d. Unless t() is true, it records the activity at the event's time b and
            // calls c.c() on the tracker. Then it logs the event's a value.
            case 5:
                o2_2 backgroundEvent = (o2_2) obj;
                r2_2 session = (r2_2) backgroundEvent.c.c;
                session.f();
                K0_2 appMeasurement = (K0_2) session.a;
                k0_2 loggerFactory = appMeasurement.f;
                K0_2.k(loggerFactory);
                loggerFactory.z.a("Application going to the background");
                x0_2 sessionSettings = appMeasurement.e;
                K0_2.i(sessionSettings);
                sessionSettings.F.b(true);
                session.f();
                session.d = true;
                p4.k measurementConfig2 = appMeasurement.d;
                if (!measurementConfig2.t()) {
                    long j = backgroundEvent.b;
                    p2_2 activityTracker = session.f;
                    activityTracker.a(j, false, false);
                    activityTracker.c.c();
                }
                k0_2 loggerFactory2 = appMeasurement.f;
                K0_2.k(loggerFactory2);
                loggerFactory2.y.b(backgroundEvent.a, "Application backgrounded at: timestamp_millis");
                E1_2 eventStore = appMeasurement.z;
                K0_2.j(eventStore);
                eventStore.f();
                eventStore.g();
                K0_2 appMeasurement2 = (K0_2) eventStore.a;
                h2_2 n = appMeasurement2.n();
                n.f();
                n.g();
                // Posting stays on unless m() is true and L() is below 242600. For example,
                // L()=242599 skips the post and L()=242600 posts it. When m() is false, it always
                // posts.
                boolean z = true;
                if (n.m()) {
                    U2_2 versionSource = ((K0_2) n.a).v;
                    K0_2.i(versionSource);
                    if (versionSource.L() < 242600) {
                        z = false;
                    }
                }
                if (z) {
                    h2_2 n2 = appMeasurement2.n();
                    n2.f();
                    n2.g();
                    n2.t(new X1_2(n2, n2.v(true), 0));
                }
                // When the O0 flag is on, schedules a batch upload: 1000 ms if F() accepts the
                // package, otherwise the configured E value for the package.
                if (measurementConfig2.p(null, N_2.O0)) {
                    U2_2 bundleProcessor = appMeasurement.v;
                    K0_2.i(bundleProcessor);
                    Context context2 = appMeasurement.a;
                    long j2 = 1000;
                    if (!bundleProcessor.F(context2.getPackageName(), measurementConfig2.c)) {
                        j2 = measurementConfig2.m(context2.getPackageName(), N_2.E);
                    }
                    K0_2.k(loggerFactory2);
                    loggerFactory2.A.b(Long.valueOf(j2), "[sgtm] Scheduling batch upload with minimum latency in millis");
                    K0_2.h(appMeasurement.H);
                    appMeasurement.H.j(j2);
                    return;
                }
                return;
            // Case 6: passes the m_2 object's a field to m3.q_2.D.o.a().
            case 6:
                m3.q_2.D.o.a(((q3.m_2) obj).a);
                return;
            // Installs the wrapper as the WebView's client. From API 26 the platform getter is
            // used; below that, the call needs the "GET_WEB_VIEW_CLIENT" feature and a helper.
            // Every failure ends as an IllegalStateException, which makes the task return quietly.
            default:
                L_2 webViewClientWrapper = (L_2) obj;
                WebViewClient webViewClient;
                try {
                    g0_2 adUtil = m3.q_2.D.c;
                    WebView webView = webViewClientWrapper.a;
                    if (Build.VERSION.SDK_INT >= 26) {
                        webViewClient = webView.getWebViewClient();
                    } else {
                        if (!X3.b_2.k("GET_WEB_VIEW_CLIENT")) {
                            throw new IllegalStateException("getWebViewClient not supported");
                        }
                        try {
                            webViewClient = Y1.c_2.c(webView);
                        } catch (RuntimeException e3) {
                            m3.q_2.D.h.zzw(e3, "AdUtil.getWebViewClient");
                            throw new IllegalStateException("getWebViewClient not supported");
                        }
                    }
                } catch (IllegalStateException unused) {
                    return;
                }
                // The identity check keeps d from ever pointing at the wrapper itself. A non-null
                // previous client is kept in d before the wrapper replaces it and a() runs.
                if (webViewClient != webViewClientWrapper) {
                    if (webViewClient != null) {
                        webViewClientWrapper.d = webViewClient;
                    }
                    webViewClientWrapper.a.setWebViewClient(webViewClientWrapper);
                    webViewClientWrapper.a();
                    return;
                }
                return;
        }
    }

    /**
     * Fixes kind 3; a null source fails here instead of in run().
     */
    public TaskDispatcher(S1_2 source) {
        this.kind = 3;
        Objects.requireNonNull(source);
        this.target = source;
    }
}
