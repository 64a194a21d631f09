/*
 * Stand-in for Compose UI's layout node (androidx.compose.ui.node, not served here): each node of the
 * composition is a plain Android view. A layout (Column, Row, Box) is a LinearLayout or FrameLayout, a
 * leaf (Text, Icon, text field, switch) the matching widget; a sheet or dialog is shown in its own
 * window while its node is in the composition. Modifiers become layout params, margins, padding,
 * background and click listeners.
 */
package androidx.compose.ui.node;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.ModifierChain;

import java.util.ArrayList;
import java.util.List;

public class LayoutNode {
    public static final int COLUMN = 1, ROW = 2, BOX = 3;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT, MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    public final Context context;
    public View view;
    public ViewGroup container;
    /** Shown in its own window (sheet, dialog, menu), not inside the parent's view. */
    public boolean detached;
    /** Has no content of its own (a spacer): a size the modifiers leave open is 0, not the content's. */
    public boolean empty;
    public Runnable onDispose;
    private int layoutKind;
    private int width = WRAP, height = WRAP;
    private float weight;
    private int gravity = -1;
    /** A child fills the width or height: a node that wraps its content then fills it too, as in Compose. */
    private boolean childFillsWidth, childFillsHeight;
    private final int[] margins = new int[4];
    private Object modifier;

    public LayoutNode(Context context) {
        this.context = context;
    }

    public LayoutNode(View view, ViewGroup container) {
        this(view.getContext());
        this.view = view;
        this.container = container;
    }

    public static LayoutNode host(ViewGroup host) {
        return new LayoutNode(host, host);
    }

    public int px(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Makes the node a column, row or box; gravity places its children. */
    public void setLayout(int kind, int gravity) {
        if (layoutKind != kind || view == null) {
            layoutKind = kind;
            if (kind == BOX) {
                view = new FrameLayout(context);
            } else {
                LinearLayout l = new LinearLayout(context);
                l.setOrientation(kind == COLUMN ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                view = l;
            }
            container = (ViewGroup) view;
            if (modifier != null) apply(modifier);
        }
        if (view instanceof LinearLayout) ((LinearLayout) view).setGravity(gravity);
    }

    public void setModifier(Object modifier) {
        this.modifier = modifier;
        if (view != null) apply(modifier);
    }

    private void apply(Object modifier) {
        width = empty ? 0 : WRAP;
        height = empty ? 0 : WRAP;
        boolean sizedWidth = false, sizedHeight = false;
        weight = 0;
        gravity = -1;
        java.util.Arrays.fill(margins, 0);
        int[] padding = new int[4];
        float radius = 0;
        boolean drawn = false;
        Integer background = null;
        View.OnClickListener click = null;
        for (Object e : ModifierChain.elements(modifier)) {
            if (e instanceof ModifierChain.Padding) {
                ModifierChain.Padding p = (ModifierChain.Padding) e;
                int[] into = drawn ? padding : margins;
                into[0] += px(p.start());
                into[1] += px(p.top());
                into[2] += px(p.end());
                into[3] += px(p.bottom());
            } else if (e instanceof ModifierChain.Size) {
                ModifierChain.Size s = (ModifierChain.Size) e;
                if (!Float.isNaN(s.width()) && !sizedWidth) width = px(s.width());
                if (!Float.isNaN(s.height()) && !sizedHeight) height = px(s.height());
                sizedWidth |= !Float.isNaN(s.width());
                sizedHeight |= !Float.isNaN(s.height());
            } else if (e instanceof ModifierChain.Fill) {
                ModifierChain.Fill f = (ModifierChain.Fill) e;
                if (f.width() > 0) {
                    width = MATCH;
                    // A fraction below 1 is kept as a LinearLayout weight that shares leftover
                    // space with weighted siblings, not as Compose's fraction of the incoming
                    // maximum width.
                    if (f.width() < 1) weight = f.width();
                }
                if (f.height() > 0) height = MATCH;
            } else if (e instanceof ModifierChain.Align) {
                gravity = ((ModifierChain.Align) e).gravity();
            } else if (e instanceof ModifierChain.Weight) {
                weight = ((ModifierChain.Weight) e).weight();
            } else if (e instanceof ModifierChain.Clip) {
                // The radius only rounds a background drawn by this chain; unlike Compose's clip,
                // the view's content and children are not cut to it.
                radius = px(((ModifierChain.Clip) e).radius());
            } else if (e instanceof ModifierChain.Background) {
                ModifierChain.Background b = (ModifierChain.Background) e;
                background = b.argb();
                if (b.radius() > 0) radius = px(b.radius());
                drawn = true;
            } else if (e instanceof ModifierChain.ViewElement) {
                ((ModifierChain.ViewElement) e).attach(view);
            } else if (e instanceof ModifierChain.Click) {
                kotlin.jvm.functions.Function0<?> onClick = ((ModifierChain.Click) e).onClick();
                click = v -> onClick.invoke();
                drawn = true;
            }
        }
        View target = view;
        // A background, click listener or padding set from an earlier chain stays on the view when
        // a later chain drops it, unlike Compose, where a removed modifier leaves no effect.
        if (background != null) {
            GradientDrawable d = new GradientDrawable();
            d.setColor(background);
            d.setCornerRadius(radius);
            target.setBackground(d);
        }
        if (click != null) target.setOnClickListener(click);
        if (padding[0] + padding[1] + padding[2] + padding[3] > 0) {
            target.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    /** Puts the children's views into this node's container, in composition order. */
    public void setChildren(List<LayoutNode> children) {
        if (container == null) return;
        List<LayoutNode> shown = new ArrayList<>();
        for (LayoutNode n : children) if (!n.detached && n.view != null) shown.add(n);
        childFillsWidth = false;
        childFillsHeight = false;
        for (LayoutNode n : shown) {
            childFillsWidth |= n.width == MATCH;
            childFillsHeight |= n.height == MATCH;
        }
        boolean same = container.getChildCount() == shown.size();
        for (int k = 0; same && k < shown.size(); k++) same = container.getChildAt(k) == shown.get(k).view;
        if (same) {
            for (LayoutNode n : shown) n.view.setLayoutParams(n.params(container));
            return;
        }
        container.removeAllViews();
        for (LayoutNode n : shown) {
            if (n.view.getParent() instanceof ViewGroup) ((ViewGroup) n.view.getParent()).removeView(n.view);
            container.addView(n.view, n.params(container));
        }
    }

    private ViewGroup.LayoutParams params(ViewGroup parent) {
        ViewGroup.MarginLayoutParams p;
        if (parent instanceof LinearLayout) {
            boolean vertical = ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL;
            int w = width == WRAP && childFillsWidth ? MATCH : width;
            int h = height == WRAP && childFillsHeight ? MATCH : height;
            if (weight > 0 && vertical) h = 0;
            if (weight > 0 && !vertical) w = 0;
            p = new LinearLayout.LayoutParams(w, h, weight);
            ((LinearLayout.LayoutParams) p).gravity = gravity;
        } else if (parent instanceof FrameLayout) {
            p = new FrameLayout.LayoutParams(width == WRAP && childFillsWidth ? MATCH : width,
                    height == WRAP && childFillsHeight ? MATCH : height, gravity);
        } else {
            p = new ViewGroup.MarginLayoutParams(width, height);
        }
        p.setMargins(margins[0], margins[1], margins[2], margins[3]);
        return p;
    }

    public void dispose() {
        for (Object e : ModifierChain.elements(modifier)) {
            if (e instanceof ModifierChain.ViewElement) ((ModifierChain.ViewElement) e).detach();
        }
        if (onDispose != null) onDispose.run();
    }
}
