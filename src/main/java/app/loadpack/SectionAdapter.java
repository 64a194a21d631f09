/*
 * Flattens the sections once, in the constructor, into rows of view type, text and colour; the
 * RecyclerView callbacks then only index that list. The sections are not read again, so later
 * changes to them do not show.
 */
package app.loadpack;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows sections as one list: each section's title, then each header row followed by its child
 * rows. Rows marked "red" show in red.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.RowHolder> {
    private static final int TITLE = 0, HEADER = 1, CHILD = 2;
    private final List<Object[]> rows = new ArrayList<>();

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }

    /**
     * childItems must have an entry for each header index, or get(i) throws. For example, a
     * section with two headers of one child each yields five rows: title, header, child, header,
     * child.
     */
    public SectionAdapter(List<Section> sections) {
        for (Section section : sections) {
            rows.add(new Object[]{TITLE, section.title, null});
            for (int i = 0; i < section.headerItems.size(); i++) {
                Map<String, Object> header = section.headerItems.get(i);
                rows.add(new Object[]{HEADER, header.get("header"), header.get("color")});
                for (Map<String, String> child : section.childItems.get(i)) {
                    rows.add(new Object[]{CHILD, child.get("header"), child.get("color")});
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (Integer) rows.get(position)[0];
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        if (viewType == TITLE) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (viewType == CHILD) {
            // Child rows are indented to three times the default left padding and lose their top,
            // right and bottom padding.
            view.setPadding(view.getPaddingLeft() * 3, 0, 0, 0);
        }
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object[] row = rows.get(position);
        TextView view = (TextView) holder.itemView;
        // A missing "header" value shows as the text "null".
        view.setText(String.valueOf(row[1]));
        // The colour is set on every bind because holders are reused; title rows carry no colour
        // and so show black.
        view.setTextColor("red".equals(row[2]) ? Color.RED : Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
