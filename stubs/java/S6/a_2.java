/* Stand-in: kotlin.jvm.functions.Function0 under the letter name the decompiled code uses; it is that interface. */
package S6;

@FunctionalInterface
public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
}
