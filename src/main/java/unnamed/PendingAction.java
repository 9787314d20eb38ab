package unnamed;

/** A UI action held back until it is performed, e.g. on a click. */
public interface PendingAction {
    void perform();
}
