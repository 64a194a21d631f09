/* Stand-in: Material icons' Icons object under its letter name; a is the object, whose a() is Icons.Filled (Default). */
package r0;

public final class b_2 {
    public static final b_2 a = new b_2();
    public static final Object FILLED = new Object();

    public Object a() {
        return FILLED;
    }
}
