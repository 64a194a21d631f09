/*
 * Builds a list of the shipping instructions of the current trip's first stop each time the view
 * is created. Each instruction becomes a map with a "type" entry and a "detail" entry, which
 * SimpleAdapter binds into the two text views of the text_2 row layout.
 */
package corp.logistics.matrixmobilescan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import corp.logistics.matrix.domainobjects.Stop;
import corp.logistics.matrix.domainobjects.StopShipmentInstruction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "Instructions" page: one row per shipping instruction of the stop the shipment is
 * delivered at, with its type and comments.
 */
public class ShipmentInstructionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        List<Map<String, String>> list = new ArrayList<>();

        // Always the first stop; getSTOPS() must be non-null and non-empty, or indexing it throws.
        Stop stop = MobileScanApplication.getInstance2().getCurrentTrip().getSTOPS()[0];
        // A stop without instructions gives an empty list.
        if (stop.SHIPPING_INSTRUCTIONS != null) {
            for (StopShipmentInstruction instruction : stop.SHIPPING_INSTRUCTIONS) {
                Map<String, String> map = new HashMap<>();
                // Shows the raw numeric type id: an id of 3 gives "Type: 3".
                map.put("type", "Type: " + instruction.getSHIPPING_INSTRUCTION_TYPE_ID());
                // A null comment becomes an empty detail line.
                map.put("detail", instruction.getCOMMENTS() != null ? instruction.getCOMMENTS() : "");
                list.add(map);
            }
        }

        // The keys "type" and "detail" map, in that order, to stackTxt1 and stackTxt2.
        listView.setAdapter(new SimpleAdapter(getContext(), list, R.layout.text_2,
                new String[]{"type", "detail"}, new int[]{R.id.stackTxt1, R.id.stackTxt2}));
        return listView;
    }
}
