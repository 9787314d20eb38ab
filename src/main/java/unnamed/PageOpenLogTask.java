package unnamed;

/** Runs once a screen's creation is done: records which page opened. */
public final class PageOpenLogTask implements Runnable {
    private final LoadingActivity activity;

    public PageOpenLogTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            Logger.log("page", activity.getClass().getSimpleName(), activity.getPageName());
        }
    }
}
