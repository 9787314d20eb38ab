/*
 * An unchecked exception for decode failures, with an optional underlying cause.
 */
package unnamed;

public class DecodeException extends RuntimeException {
   public DecodeException(String message) {
      super(message);
   }

   public DecodeException(String message, Throwable cause) {
      super(message, cause);
   }
}
