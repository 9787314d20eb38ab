package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

/**
 * Extension schema for lite messages. Every message argument must be a
 * GeneratedMessageLite.ExtendableMessage, or the casts throw ClassCastException.
 */
public final class LiteExtensionSchema extends ExtensionSchema<GeneratedMessageLite.ExtensionDescriptor> {
   @Override
   public FieldSet<GeneratedMessageLite.ExtensionDescriptor> getExtensions(Object message) {
      return ((GeneratedMessageLite.ExtendableMessage) message).extensions;
   }

   /**
    * Freezes only the message's extension set. Later writers go through getMutableExtensions,
    * which replaces the frozen set with a copy.
    */
   @Override
   public void makeImmutable(Object message) {
      ((GeneratedMessageLite.ExtendableMessage) message).extensions.makeImmutable();
   }

   @Override
   public int computeExtensionSize(Map.Entry<?, ?> extension) {
      Objects.requireNonNull((GeneratedMessageLite.ExtensionDescriptor) extension.getKey());
      return 0;
   }

   @Override
   public Object findExtension(ExtensionRegistryLite registry, MessageLite defaultInstance, int number) {
      // The key is the containing type's default instance plus the field number. The result is
      // null when no extension with that number is registered for that type.
      return (GeneratedMessageLite.GeneratedExtension<?, ?>) registry.extensionsByKey.get(new ExtensionRegistryLite.ObjectIntPair(defaultInstance, number));
   }

   @Override
   public FieldSet<GeneratedMessageLite.ExtensionDescriptor> getMutableExtensions(Object message) {
      GeneratedMessageLite.ExtendableMessage extendable = (GeneratedMessageLite.ExtendableMessage) message;
      // Copy-on-write: replace an immutable set before handing it out for changes
      if (extendable.extensions.isImmutable) {
         extendable.extensions = extendable.extensions.clone();
      }

      return extendable.extensions;
   }

   /**
    * Any extendable message counts, even if its extension set is empty.
    */
   @Override
   public boolean hasExtensions(MessageLite message) {
      return message instanceof GeneratedMessageLite.ExtendableMessage;
   }

   @Override
   public <UT, UB> UB parseExtension(FieldReader reader, Object extension, ExtensionRegistryLite registry, FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions, UB unknownFields, UnknownFieldHandler<UT, UB> unknownFieldHandler) throws IOException {
      Objects.requireNonNull((GeneratedMessageLite.GeneratedExtension) extension);
      throw null;
   }

   @Override
   public void parseExtensionEntry(FieldReader reader, Object extension, ExtensionRegistryLite registry, FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions) throws IOException {
      Objects.requireNonNull((GeneratedMessageLite.GeneratedExtension) extension);
      throw null;
   }

   @Override
   public void writeExtension(FieldWriter writer, Object extension, ExtensionRegistryLite registry, FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions) throws IOException {
      Objects.requireNonNull((GeneratedMessageLite.GeneratedExtension) extension);
      throw null;
   }

   @Override
   public void writeExtensionEntry(Writer writer, Map.Entry<?, ?> extension) throws IOException {
      Objects.requireNonNull((GeneratedMessageLite.ExtensionDescriptor) extension.getKey());
      throw null;
   }
}
