/* Stand-in: kotlinx.coroutines.flow.Flow under its letter name; a is collect. */
package h7;

public interface f_2 {
    Object a(g_2 collector, K6.e_2 continuation);
}
