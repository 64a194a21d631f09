/*
 * Adapts MBLXDockLocationArea objects for a spinner, showing LOCATION_AREA_NAME in black with
 * fixed padding in both the closed view and the drop-down view. getItems exposes the current
 * contents as a plain list.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea;

import java.util.ArrayList;
import java.util.List;

public final class LocationAreaAdapter extends ArrayAdapter<MBLXDockLocationArea> {

    private final LayoutInflater inflater;
    private final int resource;

    public LocationAreaAdapter(Context context, int resource) {
        super(context, resource);

        LayoutInflater inflate = LayoutInflater.from(context);
        this.inflater = inflate;
        this.resource = resource;
    }

    /**
     * Inflates a new row on each call. A null item leaves the text empty, and the text color is
     * set to black whatever the theme is.
     */
    private final View createView(int position, ViewGroup parent) {
        View view = inflater.inflate(resource, parent, false);
        TextView textView = (TextView)view.findViewById(android.R.id.text1);
        MBLXDockLocationArea location = (MBLXDockLocationArea)this.getItem(position);
        textView.setText((CharSequence)(location != null ? location.getLOCATION_AREA_NAME() : null));
        textView.setPadding(8, 30, 8, 30);
        textView.setTextColor(Color.BLACK);
        return view;
    }

    /**
     * Copies the items in position order into a new ArrayList by calling getItem for positions 0
     * to getCount()-1. Changing the returned list does not change the adapter, and an empty
     * adapter yields an empty list.
     */
    public final List<MBLXDockLocationArea> getItems() {
        ArrayList items = new ArrayList();
        int count = this.getCount();

        for(int i = 0; i < count; ++i) {
            Object item = this.getItem(i);
            items.add(item);
        }

        return (List)items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return this.createView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.createView(position, parent);
    }
}
