package unnamed;

import java.io.IOException;

/**
 * Stateless encoder for Boolean values. Use the shared INSTANCE.
 */
public final class BooleanEncoder implements ObjectEncoder {
   public static final BooleanEncoder INSTANCE = new BooleanEncoder();

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // A non-Boolean value throws ClassCastException. A null value throws on unboxing.
      Boolean flag = (Boolean) value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      // Reading the field makes sure the registry's static state is initialised
      EncoderRegistry.DefaultEncoder defaultEncoder = EncoderRegistry.DEFAULT_ENCODER;
      encoderContext.add(flag.booleanValue());
   }
}
