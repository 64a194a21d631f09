/* Stand-in: Material icons' Icons.AutoMirrored.Filled under its letter name; a is the object. */
package r0;

public final class a_2 {
    public static final a_2 a = new a_2();
}
