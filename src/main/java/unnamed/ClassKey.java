/*
 * Hash key that pairs a class with a nullability flag. Two keys are equal only when both match.
 * The third constructor argument is not stored, so it has no effect on equality.
 */
package unnamed;

public class ClassKey {
  public final Class<?> clazz;
  public final boolean isNullable;

  public ClassKey(Class clazz, boolean isNullable, Object wireFactory) {
    this.clazz = clazz;
    this.isNullable = isNullable;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ClassKey) {
      ClassKey that = (ClassKey) o;
      return that.clazz.equals(this.clazz) && (that.isNullable == this.isNullable);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies the class hash (XOR 1000003) by 1000003, then XORs the Boolean hash, so keys that
    // differ only in nullability get different hashes.
    return ((clazz.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(isNullable).hashCode();
  }
}
