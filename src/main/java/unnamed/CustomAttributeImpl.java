/*
 * An immutable key/value pair for a crash report custom attribute, equal by value to any
 * CrashReport.CustomAttribute, not only to this class.
 */
package unnamed;

public final class CustomAttributeImpl extends CrashReport.CustomAttribute {
   public final String key;
   public final String value;

   public CustomAttributeImpl(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public String getKey() {
      return this.key;
   }

   @Override
   public String getValue() {
      return this.value;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof CrashReport.CustomAttribute)) {
         return false;
      } else {
         CrashReport.CustomAttribute attribute = (CrashReport.CustomAttribute) other;
         // Equal only when both key and value match; equals is called on this object's fields, so
         // both must be non-null.
         return !this.key.equals(attribute.getKey()) || !this.value.equals(attribute.getValue()) ? false : true;
      }
   }

   @Override
   public int hashCode() {
      // The key hash is mixed with 1000003 before the XOR with the value hash, so swapping key and
      // value generally changes the result.
      return (this.key.hashCode() ^ 1000003) * 1000003 ^ this.value.hashCode();
   }

   @Override
   public String toString() {
      // For key "a" and value "b" this yields CustomAttribute{key=a, value=b}.
      StringBuilder builder = new StringBuilder("CustomAttribute{key=");
      builder.append(this.key);
      builder.append(", value=");
      return builder.append(this.value).append("}").toString();
   }
}
