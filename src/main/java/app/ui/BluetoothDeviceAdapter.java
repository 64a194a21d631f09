/*
 * Renders Bluetooth devices as spinner rows by writing each device's name into the
 * android.R.id.text1 TextView of the given layout. getView and getDropDownView both call the one
 * createView helper, so the closed spinner and its drop-down list look alike.
 */
package app.ui;


import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class BluetoothDeviceAdapter extends ArrayAdapter {

    private final LayoutInflater inflater;
    /**
     * Layout resource inflated for every row; it must contain a TextView with id
     * android.R.id.text1, since createView writes to that view without a null check.
     */
    private final int resource;

    public BluetoothDeviceAdapter(Context context, int resource) {
        super(context, resource);

        LayoutInflater inflate = LayoutInflater.from(context);
        this.inflater = inflate;
        this.resource = resource;
    }

    /**
     * Each call inflates a new row and ignores convertView. A null item gets an empty label. A
     * device's getName() is read only after BLUETOOTH_CONNECT is granted. The 8/30/8/30 px padding
     * is applied in every case except the early return for a missing permission.
     */
    private final View createView(int position, ViewGroup parent) {
        View theView = inflater.inflate(resource, parent, false);
        TextView textView = (TextView) theView.findViewById(android.R.id.text1);
        if (getItem(position) != null)
        {
            // without the connect permission the view is returned as inflated
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return theView;
            }
            BluetoothDevice device = (BluetoothDevice) getItem(position);
            String name = device != null ? device.getName() : null;
            textView.setText(name);
        }
        else {
            String name = "";
            textView.setText(name);
        }
        textView.setPadding(8, 30, 8, 30);
        return theView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View returnView = createView(position, parent);
        return returnView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent);
    }
}
