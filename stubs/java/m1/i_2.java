/* Stand-in: Compose's VectorResources_androidKt under its letter name; b is ImageVector.vectorResource(id): the drawable. */
package m1;

public final class i_2 {
    public static X0.d_2 b(Object companion, int id, y0.l_2 composer, int changed) {
        return new X0.d_2("resource", id);
    }
}
