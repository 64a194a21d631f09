package corp.logistics.matrix.domainobjects.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import corp.logistics.matrix.domainobjects.ReasonCode;

/**
 * Array Adapter for placing a ReasonCode data into a ListView.
 */
public final class ReasonCodeArrayAdapter extends ArrayAdapter<ReasonCode> {
    private final LayoutInflater mInflater;

    private final int mResource;

    public ReasonCodeArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        mInflater = LayoutInflater.from(context);
        mResource = textViewResourceId;
    }

    /**
     * Returns a populated list view item.
     *
     * @param position position of the item.
     * @param parent parent of the view.
     *
     * @return View and populated list view item.
     */
    private View createItem(int position, ViewGroup parent) {
        // A fresh row is inflated on every call, so no state carries over from a recycled row.
        View view = mInflater.inflate(mResource, parent, false);

        // The layout given as textViewResourceId must contain a TextView with id text1, or setText
        // fails on null.
        TextView text = view.findViewById(android.R.id.text1);

        if (getItem(position) == null) {
            text.setText("");
        } else {
            ReasonCode item = getItem(position);
            text.setText(item != null ? item.getREASON_CODE_DESCRIPTION() : null);
        }
        // setPadding takes raw pixels, so the 30px vertical gap looks smaller on denser screens.
        text.setPadding(8, 30, 8, 30);

        return view;
    }

    /** {@inheritDoc} */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItem(position, parent);
    }

    /** {@inheritDoc} */
    @Override
    public View getView(int position, View convertView,
                                 ViewGroup parent) {
        return createItem(position, parent);
    }
}
