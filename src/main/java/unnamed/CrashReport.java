package unnamed;

/**
 * Parts of a crash report; a custom attribute is one key/value pair attached to it.
 */
public final class CrashReport {
    public abstract static class CustomAttribute {
        public abstract String getKey();

        public abstract String getValue();
    }
}
