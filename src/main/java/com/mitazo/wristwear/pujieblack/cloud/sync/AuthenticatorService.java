/*
 * Bound service that creates one Authenticator when the service starts and gives that object's
 * binder to every client that binds.
 */
package com.mitazo.wristwear.pujieblack.cloud.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import accounts.Authenticator;

public class AuthenticatorService extends Service {
    public Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
