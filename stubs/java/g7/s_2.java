/* Stand-in: kotlinx.coroutines.channels.SendChannel under its letter name; b is send. */
package g7;

public interface s_2 {
    Object b(Object element, K6.e_2 continuation);
}
