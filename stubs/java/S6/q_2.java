/* Stand-in: a composable lambda of one parameter (kotlin Function3 with the composer and flags), whose invoke the decompiled code names e. */
package S6;

public interface q_2 {
    Object e(Object p1, Object composer, Object changed);
}
