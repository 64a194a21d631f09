/* Stand-in: kotlin.jvm.internal.Ref.ObjectRef under its letter name; v is its element. */
package T6;

public final class N_2 {
    public Object v;
}
