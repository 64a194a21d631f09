/* Stand-in: kotlinx.coroutines.flow.FlowCollector under its letter name; b is emit. */
package h7;

public interface g_2 {
    Object b(Object value, K6.e_2 continuation);
}
