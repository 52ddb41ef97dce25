package app.analytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thin subclass of ThreadPoolExecutor that only forwards its constructor arguments; it adds no
 * behaviour of its own.
 */
public final class PoolExecutor extends ThreadPoolExecutor {
    public PoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }
}
