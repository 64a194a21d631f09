package corp.logistics.matrixmobilescan.crossdock;

import androidx.lifecycle.Observer;

/**
 * Adapts a function to Observer. Two wrappers around the same function are equal, and hashCode
 * follows the function to match equals.
 */
final class ObserverFunctionWrapper implements Observer, T6.n_2 {
   private final S6.l_2 function;

   ObserverFunctionWrapper(S6.l_2 function) {
      super();
      T6.t_2.g(function, "function");
      this.function = function;
   }

   @Override
   public final G6.e_2 c() {
      return this.function;
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof Observer && other instanceof T6.n_2) {
         result = T6.t_2.b(this.c(), ((T6.n_2) other).c());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.c().hashCode();
   }
}
