/*
 * Shows LocationAreaFunctionType enum constants as spinner rows by writing each constant's name
 * into android.R.id.text1 of the given layout. getView and getDropDownView both call the one
 * createView helper.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import kotlin.text.StringsKt;

import corp.logistics.matrixmobilescan.DomainObjects.LocationAreaFunctionType;

public final class FunctionTypeAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;
    private final int resource;

    public FunctionTypeAdapter(Context context, int resource) {
        super(context, resource);

        LayoutInflater inflate = LayoutInflater.from(context);
        this.inflater = inflate;
        this.resource = resource;
    }

    /**
     * The row text starts as the raw enum name. When the name contains an underscore, the text is
     * overwritten with the underscores replaced by spaces, so a constant named A_B shows as "A B".
     * The underscore check calls name() on the item without a null check, so the adapter expects
     * no null entries. A new view is inflated on every call.
     */
    private final View createView(int position, ViewGroup parent) {
        View theView = inflater.inflate(resource, parent, false);
        TextView textView = (TextView)theView.findViewById(android.R.id.text1);
        LocationAreaFunctionType functionType = (LocationAreaFunctionType)this.getItem(position);
        textView.setText(functionType != null ? functionType.name() : null);
        // show underscores in the enum name as spaces
        if (StringsKt.contains(((LocationAreaFunctionType)this.getItem(position)).name(), "_", false)) {
            String spacedName = StringsKt.replace(((LocationAreaFunctionType)this.getItem(position)).name(), "_", " ", false);
            textView.setText((CharSequence)spacedName);
        }

        textView.setPadding(8, 30, 8, 30);
        return theView;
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
