/*
 * Stand-in: kotlin.Unit under the letter name the decompiled code uses. kotlin.Unit is final, so this is
 * its own type; a is its one value.
 */
package G6;

public final class E_2 {
    public static final E_2 a = new E_2();

    private E_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
