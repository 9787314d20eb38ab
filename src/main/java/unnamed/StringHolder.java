/*
 * Mutable holder for a single string value, which starts as null.
 */
package unnamed;

public class StringHolder {
    public String value;
}
