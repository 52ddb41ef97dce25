// Stand-in for DeferredLifecycleHelper's resume step.
package app.dynamic;

public final class ResumeStep implements DeferredLifecycle.Step {
    public final DeferredLifecycle lifecycle;

    public ResumeStep(DeferredLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        lifecycle.onResume();
    }
}
