/* Stand-in: kotlinx.coroutines.flow.StateFlow under its letter name. */
package h7;

public interface J_2 extends f_2 {
    Object getValue();
}
