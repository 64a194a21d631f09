package i7;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class m_2 {
    public static final void a(AbortFlowException exception, h7.g_2 owner) {
        // Rethrows unless the exception's owner is this owner. A matching exception is swallowed so the caller can
        // finish normally.
        if (exception.owner != owner) throw exception;
    }
}
