/*
 * Stand-in for Compose UI's modifier chain (androidx.compose.ui, not served here): an immutable list of
 * the modifier elements the screens use; LayoutNode turns them into view settings.
 */
package androidx.compose.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModifierChain implements K0.i_2 {
    public record Padding(float start, float top, float end, float bottom) {}
    public record Size(float width, float height) {}
    public record Fill(float width, float height) {}
    public record Weight(float weight) {}
    public record Clip(float radius) {}
    public record Background(int argb, float radius) {}
    public record Align(int gravity) {}
    public record Click(kotlin.jvm.functions.Function0<?> onClick) {}

    /** An element that works on the node's view itself (pointer input). */
    public interface ViewElement {
        void attach(android.view.View view);

        void detach();
    }

    private final List<Object> elements;

    private ModifierChain(List<Object> elements) {
        this.elements = elements;
    }

    public static List<Object> elements(Object modifier) {
        return modifier instanceof ModifierChain ? ((ModifierChain) modifier).elements : Collections.emptyList();
    }

    /** The modifier followed by one more element. */
    public static K0.i_2 then(Object modifier, Object element) {
        List<Object> all = new ArrayList<>(elements(modifier));
        all.add(element);
        return new ModifierChain(all);
    }

    /** The modifier followed by another modifier's elements. */
    public static K0.i_2 then(Object modifier, Modifier other) {
        List<Object> all = new ArrayList<>(elements(modifier));
        all.addAll(elements(other));
        return new ModifierChain(all);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModifierChain && ((ModifierChain) o).elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
