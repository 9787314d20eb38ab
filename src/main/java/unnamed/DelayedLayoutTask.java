package unnamed;

/** Runs once a screen's creation is done: records which page opened. */
public final class DelayedLayoutTask implements Runnable {
    private final LoadingActivity activity;

    public DelayedLayoutTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            Logger.log("page", activity.getClass().getSimpleName(), activity.getPageName());
        }
    }
}
