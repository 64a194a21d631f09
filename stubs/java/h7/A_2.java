/*
 * Stand-in: kotlinx.coroutines.flow.SharedFlowImpl under its letter name: g is tryEmit, N the last value. It
 * keeps the replayed values (dropping the oldest past replay + buffer) and hands them to a collector.
 */
package h7;

import java.util.ArrayDeque;

public class A_2 implements f_2 {
    private final int capacity;
    private final g7.a_2 overflow;
    private final ArrayDeque<Object> buffer = new ArrayDeque<>();

    public A_2(int replay, int bufferCapacity, g7.a_2 overflow) {
        long total = (long) replay + bufferCapacity;
        this.capacity = (int) Math.min(total, Integer.MAX_VALUE);
        this.overflow = overflow;
    }

    public synchronized boolean g(Object value) {
        if (buffer.size() >= capacity) {
            if (overflow == g7.a_2.DROP_LATEST) return true;
            if (overflow == g7.a_2.SUSPEND) return false;
            buffer.removeFirst();
        }
        buffer.addLast(value);
        return true;
    }

    public synchronized Object N() {
        return buffer.peekLast();
    }

    @Override
    public Object a(g_2 collector, K6.e_2 continuation) {
        Object[] values;
        synchronized (this) {
            values = buffer.toArray();
        }
        for (Object v : values) {
            Object r = collector.b(v, continuation);
            if (r == L6.b_2.c()) return r;
        }
        return G6.E_2.a;
    }
}
