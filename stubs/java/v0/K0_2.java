/*
 * Stand-in: Material 3's TabRowKt under its letter name; a is TabRow(selectedTabIndex, ..., indicator, divider,
 * tabs): the tabs share the width equally, the indicator lies under the selected one.
 */
package v0;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.ModifierChain;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Views;

import java.util.ArrayList;
import java.util.List;

public final class K0_2 {
    /**
     * Colors and divider are ignored in this stub, unlike Compose, which paints them.
     */
    public static void a(int selected, Object modifier, long container, long content, S6.q_2 indicator, Object divider,
            S6.p_2 tabs, y0.l_2 composer, int changed, int mask) {
        Object fill = ModifierChain.then(modifier, new ModifierChain.Fill(1, 0));
        Views.layout(Views.COLUMN, LayoutNode.COLUMN, 0, fill);
        LayoutNode row = Views.layout(Views.ROW, LayoutNode.ROW, 0, fill);
        tabs.invoke(composer, 0);
        Views.end();
        int count = row.container.getChildCount();
        for (int k = 0; k < count; k++) {
            View tab = row.container.getChildAt(k);
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        List<I0_2> positions = new ArrayList<>();
        for (int k = 0; k < count; k++) positions.add(new I0_2(k, count));
        // Middle tabs get a centred indicator here, unlike Compose, which offsets it under the
        // selected tab.
        int side = selected <= 0 ? Gravity.START : selected >= count - 1 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        LayoutNode strip = Views.layout(Views.ROW, LayoutNode.ROW, side, fill);
        ((LinearLayout) strip.view).setWeightSum(Math.max(count, 1));
        if (count > 0) indicator.e(positions, composer, 0);
        Views.end();
        Views.end();
    }
}
