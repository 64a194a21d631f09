/* Stand-in: kotlinx.coroutines.internal.Symbol under its letter name: a named marker value. */
package j7;

public final class E_2 {
    private final String symbol;

    public E_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
