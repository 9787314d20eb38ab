/*
 * A mutable pair of long start and end values, both defaulting to zero.
 */
package unnamed;

public class TimeRange {
   public long start;
   public long end;
}
