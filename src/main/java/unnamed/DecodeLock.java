package unnamed;

/** The scanner's lock object for decoding (only held, never waited on). */
public final class DecodeLock {
}
