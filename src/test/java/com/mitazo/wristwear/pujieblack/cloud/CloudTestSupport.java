package com.mitazo.wristwear.pujieblack.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;

/** Set-up shared by the cloud tests: signed out with an empty cloud, online, a new account, stored documents. */
public final class CloudTestSupport {
    private CloudTestSupport() {
    }

    /** Signs out and empties the cloud's database and the cached profiles. */
    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().clearPersistence();
        CloudRepository.instance.profiles.clear();
    }

    /** The active network has validated internet access. */
    public static void online(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    /** Signs up a new account each time: the sign-in stand-in keeps the accounts made before. */
    public static void signUp(Context context, String prefix, String name) {
        CloudRepository.instance.signUp(context, prefix + System.nanoTime() + "@example.com", "secret99", name,
                new ResultCallback(20) {
                });
    }

    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The stored document at path, read with one pass of the main looper. */
    public static DocumentSnapshot read(String path) {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().document(path).get().addOnSuccessListener(d -> doc[0] = d);
        shadowOf(Looper.getMainLooper()).idle();
        return doc[0];
    }

    public static void put(String path, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        FirebaseFirestore.getInstance().document(path).set(data);
    }
}
