/*
 * Holds six lambdas, each built once when the class initialises by passing a singleton renderer to
 * c_2.b with a numeric key and false. The getters return those stored objects, so every caller
 * shares one wrapper per renderer.
 */
package talmelio;

import G0.c_2;

import S6.p_2;

// Composable lambdas shared by the package details screen
public final class PackageDetailsComposables {
  public static final PackageDetailsComposables INSTANCE = new PackageDetailsComposables();

  /**
   * Each key equals the one its renderer passes to y0.o_2.Q, for example 1396349962 for
   * OriginStationContent. Keep the two in step when either changes.
   */
  private static S6.q_2 textButtonContent = c_2.b(-1650534422, false, TextButtonContent.INSTANCE);
  private static p_2 originStationContent = c_2.b(1396349962, false, OriginStationContent.INSTANCE);
  private static p_2 destinationStationContent = c_2.b(394917057, false, DestinationStationContent.INSTANCE);
  private static p_2 historyTitleContent = c_2.b(649670502, false, HistoryTitleContent.INSTANCE);
  private static p_2 packageDetailsContent = c_2.b(1285068207, false, PackageDetailsContent.INSTANCE);
  private static S6.q_2 modalSheetTitleContent = c_2.b(-805292930, false, ModalSheetTitleContent.INSTANCE);

  public final S6.q_2 getTextButtonContent() {
    return textButtonContent;
  }

  public final p_2 getOriginStationContent() {
    return originStationContent;
  }

  public final p_2 getDestinationStationContent() {
    return destinationStationContent;
  }

  public final p_2 getHistoryTitleContent() {
    return historyTitleContent;
  }

  public final p_2 getPackageDetailsContent() {
    return packageDetailsContent;
  }

  public final S6.q_2 getModalSheetTitleContent() {
    return modalSheetTitleContent;
  }
}
