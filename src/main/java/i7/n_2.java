/*
 * Extends h7.f_2 with c, which takes new settings; a_2.a fills in any unset arguments before it
 * calls c.
 */
package i7;

public interface n_2 extends h7.f_2 {

    h7.f_2 c(K6.i_2 context, int capacity, g7.a_2 onBufferOverflow);

    abstract class a_2 {
        // fills in the defaults for the arguments whose bits are set in mask
        public static h7.f_2 a(n_2 flow, K6.i_2 context, int capacity, g7.a_2 onBufferOverflow, int mask, Object superMarker) {
            // A non-null superMarker is rejected with UnsupportedOperationException. For example,
            // mask 6 (bits 2 and 4) keeps the given context but uses capacity -3 and SUSPEND.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            } else {
                if ((mask & 1) != 0) {
                    context = K6.j_2.v;
                }

                if ((mask & 2) != 0) {
                    capacity = -3;
                }

                if ((mask & 4) != 0) {
                    onBufferOverflow = g7.a_2.SUSPEND;
                }

                return flow.c(context, capacity, onBufferOverflow);
            }
        }
    }
}
