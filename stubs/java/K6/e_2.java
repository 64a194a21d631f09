/* Stand-in: kotlin.coroutines.Continuation under its letter name. */
package K6;

public interface e_2 {
    i_2 getContext();

    void resumeWith(Object result);
}
