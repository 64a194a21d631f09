/*
 * Shows a read-only summary of the application's current trip: its instance id, driver text and
 * start time, and for the first stop its detail instance id, location alias and scheduled arrival.
 * onCreateView inflates the layout, stores it in rootView and only then calls populateTripInfo,
 * which finds each TextView inside that root and fills it. populateTripInfo is private and runs
 * only from onCreateView, so the text is set once per view creation.
 */
package corp.logistics.matrixmobilescan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import corp.logistics.matrix.domainobjects.MatrixMobileUtils;

public class TripInfoFragment extends Fragment {

    private View rootView;

    /**
     * Requires a current trip with at least one stop: a null trip raises NullPointerException, and
     * an empty STOPS array raises ArrayIndexOutOfBoundsException at index 0.
     */
    private void populateTripInfo(){
        MobileScanApplication application = MobileScanApplication.getInstance2();
        TextView txtInstanceID = rootView.findViewById(R.id.txtTripInstanceInfo);
        txtInstanceID.setText(String.valueOf(application.getCurrentTrip().getTRIP_INSTANCE_ID()));

        TextView txtDriverName = rootView.findViewById(R.id.txtTripDriverInfo);
        txtDriverName.setText(MatrixMobileUtils.getTripDriverName(application.getCurrentTrip()));


        TextView txtLStartTime = rootView.findViewById(R.id.txtLoadStartTimeInfo);
        txtLStartTime.setText(MatrixMobileUtils.stringFromDate(application.getCurrentTrip().getACTUAL_START_DATETIME()));

        TextView txtStopNumber = rootView.findViewById(R.id.txtTripStopNumberInfo);
        txtStopNumber.setText(String.valueOf(application.getCurrentTrip().getSTOPS()[0].getSTOP_DETAIL_INSTANCE_ID()));

        TextView txtLoactionName = rootView.findViewById(R.id.txtTripStopLocationInfo);
        txtLoactionName.setText(application.getCurrentTrip().getSTOPS()[0].getLOCATION_ALIAS());

        TextView txtArriveTime = rootView.findViewById(R.id.txtTripStopArriveTimeInfo);
        txtArriveTime.setText(MatrixMobileUtils.stringFromDate(application.getCurrentTrip().getSTOPS()[0].getSCHED_ARRV_DATETIME()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.fragment_trip_info, container, false);
        // Must follow the assignment above, because populateTripInfo calls findViewById on
        // rootView.
        populateTripInfo();
        return rootView;
    }
}
