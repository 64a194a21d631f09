/* Stand-in: kotlin.jvm.internal.DefaultConstructorMarker under its letter name. */
package T6;

public final class k_2 {
    private k_2() {
    }
}
