/*
 * A single shared K6.e_2 instance whose context is K6.j_2.v.
 */
package i7;

// continuation that ignores every result
final class o_2 implements K6.e_2 {

    public static final o_2 v = new o_2();
    private static final K6.i_2 w = K6.j_2.v;

    private o_2() {
    }

    @Override
    public K6.i_2 getContext() {
        return w;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
