/* Stand-in: Navigation's NavController under its letter name; U is navigate$default(route). */
package H2;

public final class j_2 {
    public static void U(s_2 controller, String route, Object options, Object extras, int mask, Object marker) {
        controller.navigate(route, builder -> kotlin.Unit.INSTANCE);
    }
}
