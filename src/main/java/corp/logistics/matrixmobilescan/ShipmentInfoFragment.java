/*
 * Fills the shipment detail screen from the host ShipmentDetailsActivity's Shipment and
 * ShipmentEx. Where ShipmentEx has an origin or destination address, that is shown; otherwise the
 * shipment's alias is. buildShipmentSummary builds the summary text from a date range, pieces,
 * scheduled and actual weight, cube, mode and hazmat flag. Weight and volume are converted for the
 * current user's locale. With no shipment, the bare layout is returned.
 */
package corp.logistics.matrixmobilescan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.DeviceUtils;

import corp.logistics.matrix.domainobjects.MatrixMobileUtils;
import corp.logistics.matrix.domainobjects.Shipment;
import corp.logistics.matrix.domainobjects.ShipmentEx;
import corp.logistics.matrix.domainobjects.Trip;

import java.util.Locale;

public class ShipmentInfoFragment extends Fragment {

    /**
     * Formats the given shipment and shipment ex into the shipment summary text.
     * @param trip - The trip whose first stop supplies the fallback times.
     * @param shipment - The shipment to use for displaying details.
     * @param shipmentEx - The shipment ex to use for displaying details.
     * @param deliveryShipment - true to show the FPD/TPD range, false to show the FDD/TDD range;
     *                           the first stop's scheduled times are used when that range is missing.
     * @return The formatted summary text.
     */
    private String buildShipmentSummary(Trip trip, Shipment shipment, ShipmentEx shipmentEx, boolean deliveryShipment){
        MobileScanApplication mobileScanApplication = MobileScanApplication.getInstance2();

        // Date range cases: deliveryShipment false with FDD and TDD set uses FDD/TDD.
        // deliveryShipment true with FPD and TPD set uses FPD/TPD. Every other case, including a
        // null shipmentEx, falls back to the first stop's scheduled arrival and departure times.
        String dateFormatted = "";
        boolean addedEstimatedTime = false;
        if(shipmentEx != null && !deliveryShipment && !shipmentEx.isFDDIsNull() && !shipmentEx.isTDDIsNull()){
            dateFormatted = "Begin: " + MatrixMobileUtils.stringFromDate(shipmentEx.getFDD())
                    + "\n" + "End: " + MatrixMobileUtils.stringFromDate(shipmentEx.getTDD());

            addedEstimatedTime = true;
        }

        if(shipmentEx != null && deliveryShipment && !shipmentEx.isFPDIsNull() && !shipmentEx.isTPDIsNull()){
            dateFormatted = "Begin: " + MatrixMobileUtils.stringFromDate(shipmentEx.getFPD())
                    + "\n" + "End: " + MatrixMobileUtils.stringFromDate(shipmentEx.getTPD());
        }else if (!addedEstimatedTime){
            dateFormatted = "Begin: " + MatrixMobileUtils.stringFromDate(trip.getSTOPS()[0]
                    .getSCHED_ARRV_DATETIME()) + "\n" + "End: " + MatrixMobileUtils
                    .stringFromDate(trip.getSTOPS()[0].getSCHED_DEPART_DATETIME());
        }

        // An empty value leaves out its part of a line, while "NA" prints as a value. Only pieces
        // stays empty, when ACTUAL_PIECES is null.
        String pieces = "";
        String packages = "";
        String weight = "";
        String schedWeight = "";
        String cube = "";

        if(!shipment.isACTUAL_PIECESIsNull()){
            pieces = String.valueOf(shipment.getACTUAL_PIECES());
        }

        if(!shipment.isPIECESIsNull()){
            packages = String.valueOf(shipment.getPIECES());
        }else{
            packages = "NA";
        }

        StringBuilder actualWeightUnit = new StringBuilder();
        if(!shipment.isACTUAL_WEIGHTIsNull()){
            double w = shipment.getACTUAL_WEIGHT();
            // convertWeight appends the unit to the builder and returns the converted number.
            // "%.2f" uses the device locale, so 12.5 prints as "12.50", or "12,50" where commas
            // are the decimal mark.
            w = DeviceUtils.INSTANCE.convertWeight(mobileScanApplication.getUser().getLocale(), actualWeightUnit, w);
            Locale locale = Locale.getDefault();
            weight = String.format(locale,"%.2f", w);
        }
        // The space and unit are appended even when there is no actual weight, so this string is
        // never empty and the Weight line always includes an Actual part.
        weight += " " + actualWeightUnit;

        StringBuilder schedWeightUnit = new StringBuilder();
        if(!shipment.isWEIGHTIsNull()){
            double w = shipment.getWEIGHT();
            w = DeviceUtils.INSTANCE.convertWeight(mobileScanApplication.getUser().getLocale(), schedWeightUnit, w);
            Locale locale = Locale.getDefault();
            schedWeight = String.format(locale,"%.2f", w);
        }else{
            schedWeight = "NA";
        }
        schedWeight += " " + schedWeightUnit;

        StringBuilder cubeUnit = new StringBuilder();
        if(!shipment.isCUBEIsNull()){
            double c = DeviceUtils.INSTANCE.convertVolume(mobileScanApplication.getUser().getLocale(), shipment.getCUBE(), cubeUnit);
            Locale locale = Locale.getDefault();
            cube = String.format(locale, "%.2f", c);
        }else{
            cube = "NA";
        }
        cube += " " + cubeUnit;

        String builder = dateFormatted + "\n\n";

        // packages holds either a number or "NA", so this line is always printed. With PIECES 4
        // and no actual pieces, it reads "Pieces - Sched: 4".
        if(!pieces.isEmpty() || !packages.isEmpty()){
            builder += "Pieces - ";
            if(!packages.isEmpty()){
                builder = builder + "Sched: " + packages;
                if(!pieces.isEmpty()) {
                    builder += ", ";
                }
            }
            if(!pieces.isEmpty()){
                builder  = builder + "Actual: " + pieces;
            }
            builder += "\n";
        }

        if(!weight.isEmpty() || !schedWeight.isEmpty()){
            builder += "Weight - ";
            if(!schedWeight.isEmpty()){
                builder = builder + "Sched: " + schedWeight;
                if(!weight.isEmpty()) {
                    builder += ", ";
                }
            }
            if(!weight.isEmpty()){
                builder = builder + "Actual: " + weight;
            }
            builder += "\n";
        }

        // cube always holds a value or "NA" plus its unit, so the Cube line always appears. The
        // newline after it is added in every case.
        if(!cube.isEmpty()){
            builder += "Cube - " + cube;
        }
        builder += "\n";

        if(shipmentEx != null && !shipmentEx.isMODE_TYPE_SERVICE_LEVEL_DESCIsNull()){
            builder += "\n" + "Mode: " + shipmentEx.getMODE_TYPE_SERVICE_LEVEL_DESC();
        }

        // "Yes" needs a non-null ShipmentEx whose hazmat flag is set and true. A missing flag or a
        // missing ShipmentEx prints "No".
        if(shipmentEx != null && !shipmentEx.isHAZARDOUS_MATERIALIsNull() && shipmentEx.isHAZARDOUS_MATERIAL()){
            builder += "\n" + "HAZMAT: Yes";
        }else{
            builder += "\n" + "HAZMAT: No";
        }

        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Shipment shipment = ((ShipmentDetailsActivity) requireActivity()).getShipment();
        View view = inflater.inflate(R.layout.shipment_info_outer, container, false);
        // With no shipment, the layout is returned without any fields filled in.
        if(shipment == null){
            return view;
        }
        ShipmentEx shipmentEx = ((ShipmentDetailsActivity) requireActivity()).getShipmentEx();

        TextView programTxtView = view.findViewById(R.id.program_txt);
        programTxtView.setText(String.valueOf(shipment.getEM_SHIPMENT_ID()));

        TextView programLabel = view.findViewById(R.id.program_lbl);
        programLabel.setText(R.string.assignment_id);

        TextView BoLView = view.findViewById(R.id.BoL_txt);
        BoLView.setText(shipment.getSHIPMENT_ID_NUMBER());

        TextView originView = view.findViewById(R.id.origin_txt);
        if(shipmentEx != null && !shipmentEx.isORIGIN_ADDRESSIsNull()){
            originView.setText(shipmentEx.getORIGIN_ADDRESS());
        }else{
            originView.setText(shipment.getSHIPFROM_ALIAS());
        }

        TextView originAddress = view.findViewById(R.id.origin_address);
        originAddress.setText(MatrixMobileUtils.getShipmentAddress(shipmentEx, true));

        TextView dest = view.findViewById(R.id.dest_txt);
        if(shipmentEx != null && !shipmentEx.isDEST_ADDRESSIsNull()){
            dest.setText(shipmentEx.getDEST_ADDRESS());
        }else{
            dest.setText(shipment.getSHIPTO_ALIAS());
        }

        TextView destAddress = view.findViewById(R.id.dest_address);
        destAddress.setText(MatrixMobileUtils.getShipmentAddress(shipmentEx, false));

        TextView shipmentSummary = view.findViewById(R.id.shipment_summary);
        // Passes false, so the summary uses the FDD/TDD range or the first stop's scheduled times.
        shipmentSummary.setText(buildShipmentSummary(MobileScanApplication.getInstance2().getCurrentTrip(), shipment, shipmentEx, false));

        return view;
    }
}
