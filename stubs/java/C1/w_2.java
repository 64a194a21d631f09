/* Stand-in: Compose's TextUnitKt under its letter name; f is Int.sp (a font size in sp as a long, 0 for unspecified). */
package C1;

public final class w_2 {
    public static long f(int sp) {
        return sp;
    }
}
