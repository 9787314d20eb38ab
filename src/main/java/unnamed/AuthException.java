/*
 * A Firebase exception subtype whose constructors take one of three error codes, and optionally a
 * message.
 */
package unnamed;

import com.google.firebase.FirebaseException;

public class AuthException extends FirebaseException {
   public AuthException(ErrorCode code) {
   }

   public AuthException(String message, ErrorCode code) {
      super(message);
   }

   public static enum ErrorCode {
      BAD_CONFIG,
      UNAVAILABLE,
      TOO_MANY_REQUESTS;
   }
}
