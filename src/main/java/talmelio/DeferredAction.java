/*
 * Keeps a job, session, code, style and label in final fields. Each invoke() passes these same
 * five references to DrawerSheetContent.navigateToRoute and returns its result, so the call can be
 * built now and run later.
 */
package talmelio;

import H2.s_2;

import S6.a_2;

import e7.J_2;

import v0.B_2;

/** @noinspection rawtypes*/
public final class DeferredAction implements a_2 {
   public final J_2 job;
   public final s_2 session;
   public final String code;
   public final B_2 style;
   public final String label;

   public DeferredAction(J_2 job, s_2 session, String code, B_2 style, String label) {
      this.job = job;
      this.session = session;
      this.code = code;
      this.style = style;
      this.label = label;
   }

   @Override
   public final Object invoke() {
      return DrawerSheetContent.navigateToRoute(this.job, this.session, this.code, this.style, this.label);
   }
}
