/*
 * Lists the services in the host activity's ShipmentEx, one two-line row each showing "Type:" with
 * the description and "Qty:" with the units. The list is empty when there is no ShipmentEx or it
 * has no services.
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

import corp.logistics.matrix.domainobjects.ServiceInstance;
import corp.logistics.matrix.domainobjects.ShipmentEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShipmentServicesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShipmentEx shipmentEx = ((ShipmentDetailsActivity) requireActivity()).getShipmentEx();
        ListView listView = new ListView(getContext());

        List<Map<String, String>> list = new ArrayList<>();

        if(shipmentEx != null && shipmentEx.getServices() != null){
            for(ServiceInstance i : shipmentEx.getServices()){
                Map<String, String> map = new HashMap<>();

                // Services whose units are null show "Qty: NA".
                String unitString = "NA";
                if(!i.isUNITSIsNull()){
                    unitString = String.valueOf(i.getUNITS());
                }

                map.put("type","Type: " + i.getDESCRIPTION());
                map.put("detail", "Qty: " + unitString);
                list.add(map);
            }
        }

        // Keys map to view ids by position: type goes to stackTxt1 and detail to stackTxt2.
        String[] from = new String[]{"type", "detail"};
        int[] to = new int[]{
                R.id.stackTxt1, R.id.stackTxt2};

        ListAdapter adapter = new SimpleAdapter(getContext(), (List)list, R.layout.text_2, from, to);

        listView.setAdapter(adapter);

        return listView;
    }
}
