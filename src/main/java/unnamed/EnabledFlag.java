/*
 * Holds one boolean flag, fixed at construction.
 */
package unnamed;

public class EnabledFlag {
   public final boolean enabled;

   public EnabledFlag(boolean enabled) {
      this.enabled = enabled;
   }
}
