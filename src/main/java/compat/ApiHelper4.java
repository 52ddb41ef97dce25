/*
 * Stateless static factories and a cast, so callers can get these platform and JDK types through
 * one class.
 */
package compat;

import android.media.AudioRouting;
import android.media.MediaCodec;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.locks.StampedLock;

public final class ApiHelper4 {
    public static AudioRouting.OnRoutingChangedListener toRoutingListener(Object obj) {
        // Throws ClassCastException unless obj already implements the listener.
        return (AudioRouting.OnRoutingChangedListener) obj;
    }

    public static MediaCodec.CryptoInfo.Pattern newPattern(int i, int i2) {
        // i counts encrypted blocks and i2 skipped blocks in each pattern cycle.
        return new MediaCodec.CryptoInfo.Pattern(i, i2);
    }

    public static PriorityQueue newPriorityQueue(Comparator comparator) {
        return new PriorityQueue(comparator);
    }

    public static StampedLock newStampedLock() {
        return new StampedLock();
    }
}
