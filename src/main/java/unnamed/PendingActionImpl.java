package unnamed;

/** A pending action that runs the given runnable when performed. */
public final class PendingActionImpl implements PendingAction {
    public final Runnable action;

    public PendingActionImpl(Runnable action) {
        this.action = action;
    }

    @Override
    public void perform() {
        action.run();
    }
}
