package unnamed;

/** The VPN service's answer to the native core: a value, or an error text. */
public final class NativeResult {
    public long value;
    public String error;
}
