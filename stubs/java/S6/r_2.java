/* Stand-in: a composable lambda of two parameters (kotlin Function4 with the composer and flags), whose invoke the decompiled code names h. */
package S6;

public interface r_2 {
    Object h(Object p1, Object p2, Object composer, Object changed);
}
