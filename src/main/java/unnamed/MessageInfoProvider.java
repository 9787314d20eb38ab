package unnamed;

/**
 * Supplies a message type's default instance and reports whether it counts as initialized.
 */
public interface MessageInfoProvider {
   MessageLite getDefaultInstance();

   boolean isInitialized();
}
