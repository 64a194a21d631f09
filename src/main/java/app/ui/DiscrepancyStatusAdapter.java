/*
 * Spinner-style adapter that shows each discrepancy status code's description, with one row
 * builder serving both the closed view and the dropdown list.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import corp.logistics.matrixmobilescan.DomainObjects.MBLDiscrepancyStatusCode;

public final class DiscrepancyStatusAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;
    private final int resource;

    public DiscrepancyStatusAdapter(Context context, int i) {
        super(context, i);
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        this.resource = i;
    }

    /**
     * Inflates a new row on every call and ignores any recycled view; the resource layout must
     * contain a TextView with id text1. A null item gives empty text, and a non-null item is cast
     * to MBLDiscrepancyStatusCode, so an item of another type throws.
     */
    private final View createItemView(int i, ViewGroup viewGroup) {
        View inflate = this.inflater.inflate(this.resource, viewGroup, false);
        TextView textView = (TextView)inflate.findViewById(android.R.id.text1);
        Object item = getItem(i);
        MBLDiscrepancyStatusCode mBLDiscrepancyStatusCode = (MBLDiscrepancyStatusCode)item;
        CharSequence description = mBLDiscrepancyStatusCode != null ? mBLDiscrepancyStatusCode.getDESCRIPTION() : null;
        textView.setText(description);
        textView.setPadding(8, 30, 8, 30);
        textView.setTextColor(-16777216);
        return inflate;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return this.createItemView(i, viewGroup);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return this.createItemView(i, viewGroup);
    }
}
