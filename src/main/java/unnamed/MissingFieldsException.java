/*
 * An unchecked exception whose fixed message reports a message missing required fields.
 */
package unnamed;

public class MissingFieldsException extends RuntimeException {

    public MissingFieldsException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
