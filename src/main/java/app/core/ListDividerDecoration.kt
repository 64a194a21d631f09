/*
 * Draws a divider drawable under each visible RecyclerView row, spanning the list's width inside
 * its horizontal padding. When the last row's divider would fall below the list's height, it adds
 * bottom padding to make room for it.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat

class ListDividerDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {
    /**
     * The divider resource must resolve to a drawable, otherwise construction throws here.
     */
    private val divider: Drawable = ContextCompat.getDrawable(context, IconIds.divider)!!
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0..parent.childCount) {
            val child = parent.getChildAt(i)
            if (child != null) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Each divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                // make room below the last item so its divider stays visible
                if (parent.getChildAdapterPosition(child) == parent.adapter!!.itemCount - 1 && parent.height < bottom)
                    // The added padding equals how far the divider overflows the list. For
                    // example, a divider bottom of 1210 in a list 1200 high gives 10.
                    parent.setPadding(
                        parent.paddingLeft,
                        parent.paddingTop,
                        parent.paddingRight,
                        bottom - parent.height
                    )
                divider.draw(c)
            }
        }
    }
}
