package unnamed;

import android.content.Context;

public final class ContextComponentFactory
   implements tf0 {
   public static final ContextComponentFactory INSTANCE = new ContextComponentFactory();

   /**
    * d50.b must receive the container's Context before d50.a() is read.
    */
   @Override
   public final Object a(sf0 container) {
      d50.b(((ig0) container).a(Context.class));
      return d50.a().c(t30.g);
   }
}
