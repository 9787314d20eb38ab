/*
 * A Firebase object encoder for Boolean values. Its single shared instance casts the value to
 * Boolean and the context to a value encoder context, then adds the primitive boolean.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ObjectEncoder {
   public static final BooleanEncoder INSTANCE = new BooleanEncoder();

   @Override
   public final void encode(Object value, Object context) throws IOException {
      Boolean flag = (Boolean) value;
      ValueEncoderContext encoderContext = (ValueEncoderContext) context;
      encoderContext.add(flag.booleanValue());
   }
}
