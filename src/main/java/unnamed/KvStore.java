package unnamed;

/** Guards the native core's key-value files (core callbacks 225/226). */
public final class KvStore {
    public static final Object LOCK = new Object();

    private KvStore() {
    }
}
