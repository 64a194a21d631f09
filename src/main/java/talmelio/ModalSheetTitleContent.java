/*
 * Fills the body of a three-argument q_2 lambda by calling ComponentsKt.bottomSheetDialog with a
 * fixed title and the shared PackageDetailsContent wrapper from PackageDetailsComposables.
 */
package talmelio;

import T6.t_2;

import e0.f_2;

import y0.l_2;

final class ModalSheetTitleContent implements S6.q_2 {
  public static final ModalSheetTitleContent INSTANCE = new ModalSheetTitleContent();

  public final void render(f_2 ModalBottomSheetDialog, l_2 composer, int $changed) {
    t_2.g(ModalBottomSheetDialog, "$this$ModalBottomSheet");
    // Unlike the two-argument renderers, this tests $changed & 0x11 against 16. Values 16 and 18
    // skip to composer.A() when v() is true, while 17 always renders.
    if ((($changed & 0x11) == 16 && composer.v()) ^ true) {
      if (y0.o_2.H()) {
        y0.o_2.Q(-805292930, $changed, -1, "corp.logistics.matrixmobilescan.talmelio.ComposableSingletons$PackageDetailsKt.lambda-6.<anonymous> (PackageDetails.kt:361)");
      }
      // The content passed here renders on every call, because getPackageDetailsContent returns
      // the one stored wrapper.
      ComponentsKt.bottomSheetDialog("DETAILS", null, PackageDetailsComposables.INSTANCE.getPackageDetailsContent(), composer, 438, 0);
      if (y0.o_2.H()) {
        y0.o_2.P();
      }
    } else {
      composer.A();
    }
  }

  @Override
  public Object e(Object obj, Object obj2, Object obj3) {
    render((f_2) obj, (l_2) obj2, ((Number) obj3).intValue());
    return G6.E_2.a;
  }
}
