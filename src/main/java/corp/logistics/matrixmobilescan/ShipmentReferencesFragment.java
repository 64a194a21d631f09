/*
 * Lists the host activity's shipment references in two-line rows: the qualifier description on top
 * and the reference number below. Descriptions come from matching each reference's type id against
 * the current trip's reference qualifiers. If the shipment has no references or the trip has no
 * qualifiers, the list is empty.
 */
package corp.logistics.matrixmobilescan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import corp.logistics.matrix.domainobjects.ReferenceNumberQualifier;
import corp.logistics.matrix.domainobjects.Shipment;
import corp.logistics.matrix.domainobjects.ShipmentReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShipmentReferencesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MobileScanApplication mobileScanApplication = MobileScanApplication.getInstance2();
        Shipment shipment = ((ShipmentDetailsActivity) requireActivity()).getShipment();
        ListView listView = new ListView(getContext());

        List<Map<String, String>> list = new ArrayList<>();

        // All four conditions must hold. Otherwise the list stays empty and an empty ListView is
        // returned.
        if(shipment != null && shipment.getReferences() != null && shipment.getReferences().length > 0 && mobileScanApplication.getCurrentTrip().getREFERENCE_QUALIFIERS() != null){
            for(ShipmentReference ref : shipment.getReferences()){

                Map<String, String> map = new HashMap<>();

                // Scans every qualifier, so the last one with a matching type id wins. With no
                // match there is no "refQual" key, and SimpleAdapter shows an empty first line.
                for(ReferenceNumberQualifier qual : mobileScanApplication.getCurrentTrip().getREFERENCE_QUALIFIERS()){
                    if(qual.getTYPE_ID() == ref.getREFERENCE_TYPE_ID()){
                        map.put("refQual", qual.getDESCRIPTION());
                    }
                }

                map.put("refNumber", ref.getREFERENCE_NUMBER());

                list.add(map);
            }
        }

        // Keys map to view ids by position: refQual goes to stackTxt1 and refNumber to stackTxt2.
        String[] from = new String[]{"refQual", "refNumber"};
        int[] to = new int[]{
                R.id.stackTxt1,
                R.id.stackTxt2};

        ListAdapter adapter = new SimpleAdapter(getContext(), (List)list, R.layout.text_2, from, to);

        listView.setAdapter(adapter);

        return listView;
    }
}
