/* Stand-in: kotlinx.coroutines.channels.BufferOverflow under its letter name. */
package g7;

public enum a_2 {
    SUSPEND, DROP_OLDEST, DROP_LATEST
}
