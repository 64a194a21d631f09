/*
 * Stand-in for Compose UI's and Material 3's drawing of composables (not served here): each composable the
 * screens use becomes a node holding a plain Android view, made once and updated on each composition.
 * Text is a TextView, buttons clickable layouts holding their content, a text field an EditText that
 * calls onValueChange, a switch a CompoundButton, a card a framed layout, and a bottom sheet or menu a
 * dialog shown while it is composed. Both faces of the stand-in (the decompiled code's letter names
 * and the Kotlin API) draw through here.
 */
package androidx.compose.ui.node;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.ModifierChain;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class Views {
    public static final int TEXT = 1001, IMAGE = 1002, SPACER = 1003, DIVIDER = 1004, BUTTON = 1005,
            TEXT_BUTTON = 1006, ICON_BUTTON = 1007, FIELD = 1008, SWITCH = 1009, CARD = 1010, SHEET = 1011,
            MENU = 1012, COLUMN = 1013, ROW = 1014, BOX = 1015, ITEM = 1016;
    private static final int TEXT_COLOR = 0xDE000000, PRIMARY = 0xFF1565C0;
    /** Placeholder icon colours: an icon without a tint takes one by its name, so icons tell apart. */
    private static final int[] ICON_COLORS = {0xFF455A64, 0xFFF9A825, 0xFF2E7D32, 0xFFEF6C00, 0xFF6A1B9A, 0xFFC62828, 0xFF00838F};

    /** The colour text takes when none is given (the content colour of the bar or button around it). */
    public static int contentColor;
    private static StringBuilder captured;

    private Views() {
    }

    /** The text the block would show, for a slot that takes it as a string (a field's label). */
    public static String capture(Function0<?> block) {
        StringBuilder saved = captured;
        captured = new StringBuilder();
        try {
            if (block != null) block.invoke();
            return captured.toString();
        } finally {
            captured = saved;
        }
    }

    private static ComposerImpl composer() {
        return ComposerImpl.current();
    }

    /** Starts a column, row or box node; the caller composes the content, then calls end(). */
    public static LayoutNode layout(int key, int kind, int gravity, Object modifier) {
        LayoutNode n = composer().startNode(key, () -> new LayoutNode(composer().context));
        n.setLayout(kind, gravity);
        n.setModifier(modifier);
        return n;
    }

    public static void end() {
        composer().endNode();
    }

    /** color 0 and sp 0 leave the default. */
    public static void text(String text, Object modifier, int color, float sp, boolean bold, int gravity) {
        if (captured != null) {
            captured.append(text);
            return;
        }
        LayoutNode n = composer().startNode(TEXT, () -> new LayoutNode(new TextView(composer().context), null));
        TextView v = (TextView) n.view;
        if (!text.contentEquals(v.getText())) v.setText(text);
        v.setTextSize(sp > 0 ? sp : 14);
        v.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        v.setTextColor(color != 0 ? color : contentColor != 0 ? contentColor : TEXT_COLOR);
        v.setGravity(gravity);
        n.setModifier(modifier);
        end();
    }

    /** An icon or image: a drawable resource, or a plain round placeholder in the tint colour. */
    public static void image(ImageVector icon, int resId, String description, Object modifier, int tint, float sizeDp) {
        ComposerImpl c = composer();
        LayoutNode n = c.startNode(IMAGE, () -> new LayoutNode(new ImageView(c.context), null));
        ImageView v = (ImageView) n.view;
        int res = icon != null ? icon.getResId() : resId;
        if (res != 0) {
            v.setImageResource(res);
            if (tint != 0) v.setColorFilter(tint);
        } else {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            String name = icon != null ? icon.getName() : "";
            d.setColor(tint != 0 ? tint : ICON_COLORS[Math.floorMod(name.hashCode(), ICON_COLORS.length)]);
            d.setSize(n.px(sizeDp), n.px(sizeDp));
            v.setImageDrawable(d);
        }
        v.setContentDescription(description);
        n.setModifier(ModifierChain.elements(modifier).isEmpty() && icon != null
                ? ModifierChain.then(modifier, new ModifierChain.Size(24, 24)) : modifier);
        end();
    }

    public static void spacer(Object modifier) {
        LayoutNode n = composer().startNode(SPACER, () -> new LayoutNode(new View(composer().context), null));
        n.empty = true;
        n.setModifier(modifier);
        end();
    }

    public static void divider(float thicknessDp, int color, Object modifier) {
        LayoutNode n = composer().startNode(DIVIDER, () -> new LayoutNode(new View(composer().context), null));
        n.view.setBackground(new ColorDrawable(color != 0 ? color : 0xFFCAC4D0));
        n.setModifier(ModifierChain.then(ModifierChain.then(modifier, new ModifierChain.Fill(1, 0)),
                new ModifierChain.Size(Float.NaN, thicknessDp > 0 ? thicknessDp : 1)));
        end();
    }

    /**
     * A button holding its content in a row; background 0 draws none (text and icon buttons), and a
     * vertical one stacks the content.
     */
    public static void button(int key, Function0<?> onClick, Object modifier, int background, boolean enabled,
            boolean vertical, Function0<?> content) {
        ComposerImpl c = composer();
        LayoutNode n = c.startNode(key, () -> {
            LinearLayout l = new LinearLayout(c.context);
            l.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            l.setGravity(Gravity.CENTER);
            LayoutNode node = new LayoutNode(l, l);
            int h = node.px(background != 0 ? 16 : 8), v = node.px(8);
            l.setPadding(h, v, h, v);
            l.setMinimumHeight(node.px(40));
            return node;
        });
        n.view.setOnClickListener(v -> onClick.invoke());
        n.view.setEnabled(enabled);
        int savedColor = contentColor;
        if (key == TEXT_BUTTON) contentColor = PRIMARY;
        if (background != 0) {
            GradientDrawable d = new GradientDrawable();
            d.setColor(background);
            d.setCornerRadius(n.px(20));
            n.view.setBackground(d);
        }
        n.setModifier(modifier);
        content.invoke();
        contentColor = savedColor;
        end();
    }

    /** A labelled text field: the EditText shows value and hands each edit to onValueChange. */
    public static void textField(String label, String placeholder, String value, Object modifier,
            Function1<? super String, ?> onValueChange, boolean number) {
        ComposerImpl c = composer();
        LayoutNode n = c.startNode(FIELD, () -> {
            LinearLayout l = new LinearLayout(c.context);
            l.setOrientation(LinearLayout.VERTICAL);
            TextView labelView = new TextView(c.context);
            labelView.setTextColor(PRIMARY);
            EditText edit = new EditText(c.context);
            edit.setSingleLine(true);
            l.addView(labelView);
            l.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LayoutNode(l, null);
        });
        LinearLayout l = (LinearLayout) n.view;
        ((TextView) l.getChildAt(0)).setText(label);
        EditText edit = (EditText) l.getChildAt(1);
        edit.setHint(placeholder);
        edit.setInputType(number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        Field field = (Field) edit.getTag();
        if (field == null) {
            field = new Field(edit);
            edit.setTag(field);
            edit.addTextChangedListener(field);
        }
        field.onValueChange = onValueChange;
        field.show(value);
        n.setModifier(modifier);
        end();
    }

    /** Keeps an EditText showing the composed value: an edit the state refuses is put back. */
    private static final class Field implements TextWatcher {
        final EditText edit;
        Function1<? super String, ?> onValueChange;
        String value = "";
        boolean setting;

        Field(EditText edit) {
            this.edit = edit;
        }

        void show(String value) {
            this.value = value;
            if (value.equals(edit.getText().toString())) return;
            setting = true;
            edit.setText(value);
            edit.setSelection(value.length());
            setting = false;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (setting) return;
            String text = s.toString();
            onValueChange.invoke(text);
            edit.post(() -> show(value));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public static void toggle(boolean checked, Function1<? super Boolean, ?> onCheckedChange, Object modifier) {
        ComposerImpl c = composer();
        LayoutNode n = c.startNode(SWITCH, () -> new LayoutNode(new Switch(c.context), null));
        Switch s = (Switch) n.view;
        s.setOnCheckedChangeListener(null);
        s.setChecked(checked);
        s.setOnCheckedChangeListener((b, isChecked) -> onCheckedChange.invoke(isChecked));
        n.setModifier(modifier);
        end();
    }

    /** A card: a column on a light, rounded, outlined background. */
    public static void card(Object modifier, int background, Function0<?> content) {
        ComposerImpl c = composer();
        LayoutNode n = c.startNode(CARD, () -> {
            LinearLayout l = new LinearLayout(c.context);
            l.setOrientation(LinearLayout.VERTICAL);
            LayoutNode node = new LayoutNode(l, l);
            l.setPadding(node.px(8), node.px(8), node.px(8), node.px(8));
            return node;
        });
        GradientDrawable d = new GradientDrawable();
        d.setColor(background != 0 ? background : 0xFFF3EDF7);
        d.setCornerRadius(n.px(12));
        d.setStroke(n.px(1), 0xFFCAC4D0);
        n.view.setBackground(d);
        n.setModifier(modifier);
        content.invoke();
        end();
    }

    /**
     * A bottom sheet (or, for a menu, a small dialog) shown in its own window while composed. Cancelling it
     * (back, outside touch) calls onDismiss; leaving the composition closes it.
     */
    public static void sheet(int key, Function0<?> onDismiss, Function0<?> content) {
        ComposerImpl c = composer();
        LayoutNode n = c.startNode(key, () -> {
            LinearLayout body = new LinearLayout(c.context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setBackgroundColor(0xFFFFFFFF);
            LayoutNode node = new LayoutNode(body, body);
            body.setPadding(node.px(16), node.px(16), node.px(16), node.px(16));
            Dialog dialog = new Dialog(c.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(body);
            if (key == SHEET) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            node.detached = true;
            node.onDispose = dialog::dismiss;
            body.setTag(dialog);
            dialog.show();
            return node;
        });
        ((Dialog) n.view.getTag()).setOnCancelListener(d -> onDismiss.invoke());
        content.invoke();
        end();
    }
}
