/* Stand-in: kotlin.jvm.functions.Function1 under the letter name the decompiled code uses; it is that interface. */
package S6;

@FunctionalInterface
public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
