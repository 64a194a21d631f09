/* Stand-in: Compose UI's Modifier under the letter name the decompiled screens use (androidx.compose.ui.Modifier). */
package K0;

public interface i_2 extends androidx.compose.ui.Modifier {
    /** Modifier.Companion, the empty modifier */
    a_2 a_5 = new a_2();

    final class a_2 implements i_2 {
    }
}
