/*
 * Produces successive retry delays that grow geometrically up to a cap, with each delay spread
 * randomly around its base value. The builder sets a 1 s start, ×1.6 growth, a 2 min cap and ±20%
 * jitter.
 */
package app.grpc;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class ExponentialBackoff {
    public Random random;
    public long maxBackoffNanos;
    public double multiplier;
    public double jitter;
    public long currentBackoffNanos;

    /**
     * Returns the current base plus a uniform offset in [-jitter·base, +jitter·base), then
     * advances the base to min(base·multiplier, max). The first call returns 1 s ±0.2 s and sets
     * the base to 1.6 s. Since 1.6^11 > 120, the base is 120 s from the twelfth call on. Jitter
     * can still push a returned delay to about 144 s.
     */
    public final long nextBackoffNanos() {
        long backoffNanos = this.currentBackoffNanos;
        double current = backoffNanos;
        this.currentBackoffNanos = Math.min((long)(this.multiplier * current), this.maxBackoffNanos);
        double jitter = this.jitter;
        double minJitter = -jitter * current;
        double maxJitter = jitter * current;
        p4.I_2.e(maxJitter >= minJitter);
        return backoffNanos + (long)(this.random.nextDouble() * (maxJitter - minJitter) + minJitter);
    }

    public static final class Builder {
        public final ExponentialBackoff build() {
            ExponentialBackoff provider = new ExponentialBackoff();
            provider.random = new Random();
            long initialBackoffNanos = TimeUnit.SECONDS.toNanos(1L);
            provider.maxBackoffNanos = TimeUnit.MINUTES.toNanos(2L);
            provider.multiplier = 1.6D;
            provider.jitter = 0.2D;
            provider.currentBackoffNanos = initialBackoffNanos;
            return provider;
        }
    }
}
