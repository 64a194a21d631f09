/* Stand-in: Compose's LazyItemScope under its letter name. */
package f0;

public final class c_2 {
    public static final c_2 INSTANCE = new c_2();
}
