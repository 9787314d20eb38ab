/*
 * Checked exception carrying a messaging error string; the constructor accepts a null message and
 * passes it to Exception unchanged.
 */
package unnamed;

import java.util.Locale;

public final class MessagingException extends Exception {
    public MessagingException(String str) {
        super(str);
        if (str == null) {
            return;
        }
        // Locale.US keeps lowercasing independent of the device locale, so a code such as
        // "TooManyMessages" compares as "toomanymessages".
        String lowerCase = str.toLowerCase(Locale.US);
        switch (lowerCase) {
            case "toomanymessages":
            case "service_not_available":
            case "messagetoobig":
            case "invalid_parameters":
            case "missing_to":
                break;
        }
    }
}
