/*
 * Generic single-method interface that turns a value of type T into a String.
 */
package unnamed;

public interface StringConverter<T> {
    String convert(T object);
}
