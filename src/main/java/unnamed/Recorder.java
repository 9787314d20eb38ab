/*
 * Records long-and-string pairs, can be reset, and reports a name.
 */
package unnamed;

public interface Recorder {
    void record(long j, String str);

    void reset();

    String getName();
}
