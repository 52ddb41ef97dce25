// Stand-in for DeferredLifecycleHelper's create step.
package app.dynamic;

public final class CreateStep implements DeferredLifecycle.Step {
    public final DeferredLifecycle lifecycle;

    public CreateStep(DeferredLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        lifecycle.onCreate();
    }
}
