/* Stand-in: Material 3's SheetState under its letter name (the sheet is shown while composed). */
package v0;

public final class C0_2 {
}
