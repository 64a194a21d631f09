/* Stand-in: Material 3's ButtonColors under its letter name. */
package v0;

public final class e_2 {
    public final int container, content;

    public e_2(long container, long content, long disabledContainer, long disabledContent, T6.k_2 marker) {
        this.container = (int) container;
        this.content = (int) content;
    }
}
