/*
 * Holds in a static field the q_2 that c_2.b returns for SaveButtonLambda.instance. The field is
 * set once at class load, and getSaveButton returns it.
 */
package talmelio;

import G0.c_2;

import S6.q_2;

public final class UtilsComposables {
   public static final UtilsComposables INSTANCE = new UtilsComposables();
   private static q_2 saveButtonContent;

   public final q_2 getSaveButton() {
      return saveButtonContent;
   }

   static {
      saveButtonContent = c_2.b(-1026499186, false, SaveButtonLambda.instance);
   }
}
