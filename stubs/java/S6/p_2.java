/* Stand-in: kotlin.jvm.functions.Function2 under the letter name the decompiled code uses; it is that interface. */
package S6;

@FunctionalInterface
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
