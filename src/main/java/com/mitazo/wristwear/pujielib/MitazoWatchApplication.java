package com.mitazo.wristwear.pujielib;

import android.os.Build;

import b.a.e.Ea;
import b.q.b_2;

public class MitazoWatchApplication extends b_2 {
    @Override
    public void onCreate() {
        super.onCreate();

        final int SDK_INT = Build.VERSION.SDK_INT;

        // This flag is set once per process, after the superclass startup finishes.
        Ea.a = false;
    }
}
