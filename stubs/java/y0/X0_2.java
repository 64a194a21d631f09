/* Stand-in: Compose's ScopeUpdateScope (androidx.compose.runtime): a takes the lambda that re-runs a restart group. */
package y0;

public interface X0_2 {
    void a(S6.p_2 block);
}
