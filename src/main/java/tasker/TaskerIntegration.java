package tasker;

/** Tasker's task list as its content provider reports it. */
public final class TaskerIntegration {

    private TaskerIntegration() {
    }

    /** One task read from Tasker's content provider. */
    public static final class Task {
        public String name;
    }
}
