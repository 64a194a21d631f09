/*
 * Binds MBLXDockPkg packages to RecyclerView rows; each row shows the package label, a multi-line
 * detail block and a quarantine icon. For each row, bindItem searches the milestone instances for
 * the package's inbound stop detail instance to decide whether receipt is verified. It then
 * appends a summary built from the last entry of the milestone list. onCreateViewHolder stores the
 * parent's Context, which bindItem needs for the stripe color, so holders must be created before
 * rows are bound.
 */
package app.ui;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DeviceUtils;

import corp.logistics.matrix.domainobjects.MBLMilestoneInstance;
import corp.logistics.matrix.domainobjects.MBLMilestoneListItem;
import corp.logistics.matrix.domainobjects.TMSEntityTypeEnum;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.R;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PackageAdapter extends RecyclerView.Adapter {

    /**
     * Rows to show; its size is the item count. All three lists are kept by reference, not copied,
     * and instances and milestones may be null.
     */
    private final List items;
    private final List instances;
    private final List milestones;
    /**
     * Set in onCreateViewHolder and null until the first holder is created.
     */
    private Context context;

    public PackageAdapter(List items, List instances, List milestones) {
        this.items = items;
        this.instances = instances;
        this.milestones = milestones;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((PackageViewHolder) holder, position);
    }

    public void bindItem(PackageViewHolder holder, int position) {
        String detailStr = "";

        MBLXDockPkg item = (MBLXDockPkg) this.items.get(position);
        holder.getLabelView().setText(item.getPACKAGE_LABEL());

        String isReceiptVerified;
        List instanceList = this.instances;
        // Receipt verification is looked up only when an instance list exists and the package has
        // an inbound stop detail instance id. Otherwise the value is "No".
        if (instanceList != null && !item.getIB_STOP_DETAIL_INSTANCE_IDIsNull()) {
            Iterator iterator = instanceList.iterator();

            Object found;
            // Linear search for the first instance whose entity type is STOPDETAILINSTANCE and
            // whose entity id equals the package's stop detail instance id. If none matches, found
            // stays null and the result is "No".
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                Object next = iterator.next();
                MBLMilestoneInstance instance = (MBLMilestoneInstance) next;

                if (instance.getTMS_ENTITY_TYPE_ID() == TMSEntityTypeEnum.STOPDETAILINSTANCE.getNumericType() && instance.getTMS_ENTITY_ID() == item.getIB_STOP_DETAIL_INSTANCE_ID()) {
                    found = next;
                    break;
                }
            }

            MBLMilestoneInstance stopInstance = (MBLMilestoneInstance) found;
            // process state 100001 counts as a verified receipt
            if (stopInstance != null && stopInstance.getPROCESS_STATE_TYPE_ID() == 100001) {
                isReceiptVerified = "Yes";
            } else {
                isReceiptVerified = "No";
            }
        } else {
            isReceiptVerified = "No";
        }

        Collection milestoneList = (Collection) this.milestones;
        String lastMilestone;
        // The summary uses only the last element of the milestone list, which is the same for
        // every row. Date, description and location are joined with " - " and no length limit. A
        // null date is dropped by listOfNotNull, but a null description or location becomes the
        // text "null" through String.valueOf. For example, a date D, "Arrived" and "DOCK1" give "D
        // - Arrived - DOCK1".
        if (milestoneList != null && !milestoneList.isEmpty()) {
            MBLMilestoneListItem dateItem = (MBLMilestoneListItem) CollectionsKt.lastOrNull(this.milestones);
            Date eventDate;
            String dateText;
            if (dateItem != null && (eventDate = dateItem.getEVENT_DATETIME()) != null) {
                dateText = DeviceUtils.INSTANCE.formatDate(eventDate);
            } else {
                dateText = null;
            }

            MBLMilestoneListItem typeItem = (MBLMilestoneListItem) CollectionsKt.lastOrNull(this.milestones);
            String description = String.valueOf(typeItem != null ? typeItem.getMILESTONE_TYPE_DESCRIPTION() : null);

            MBLMilestoneListItem locationItem = (MBLMilestoneListItem) CollectionsKt.lastOrNull(this.milestones);
            String location = String.valueOf(locationItem != null ? locationItem.getLOCATION_IDENTIFIER() : null);

            lastMilestone = "\nLast Milestone\n" + CollectionsKt.joinToString((Iterable) CollectionsKt.listOfNotNull(new String[]{dateText, description, location}), " - ", "", "", -1, "...", null);
        } else {
            lastMilestone = "";
        }

        // the placeholder entry gets no details
        if (!"Cant find any packages with that label!".equals(item.getPACKAGE_LABEL())) {
            // Fields whose IsNull flag is set print as empty, and a quarantine id that is present
            // prints "Yes". The ultimate destination and shipment id are printed as they are, and
            // the last-milestone block, if any, comes last after its own newline.
            detailStr = "Master Label: " + (item.getMASTER_LABELIsNull() ? "" : item.getMASTER_LABEL()) + "\nLocation Area: " + (item.getLOCATION_AREA_NAMEIsNull() ? "" : item.getLOCATION_AREA_NAME()) + "\nUpdated By: " + (item.getLAST_UPDATE_SOURCEIsNull() ? "" : item.getLAST_UPDATE_SOURCE()) + "\nUpdated Date: " + (item.getEVENT_DATETIMEIsNull() ? "" : DeviceUtils.INSTANCE.formatDate(item.getEVENT_DATETIME())) + "\nIs Quarantine: " + (item.getQUARANTINE_IDIsNull() ? "No" : "Yes") + "\nUltimate Dest: " + item.getULTIMATE_DEST_ALIAS() + "\nShipment Id: " + item.getEM_SHIPMENT_ID() + "\nReceipt Verified: " + isReceiptVerified + lastMilestone;
        }

        holder.getDetailView().setText(detailStr);
        if (!item.getQUARANTINE_IDIsNull()) {
            // 0 is View.VISIBLE, so the quarantine icon shows only for quarantined packages.
            holder.getIconView().setVisibility(0);
        } else {
            holder.getIconView().setVisibility(View.GONE);
        }

        // odd rows are striped
        if (position % 2 == 1) {
            holder.getRoot().setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorStripe));
        } else {
            // Even rows are reset to color 0 because a recycled holder may still carry the stripe
            // from an odd position.
            holder.getRoot().setBackgroundColor(0);
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's Context for bindItem. Each holder inflates
        // R.layout.list_item_package without attaching it to the parent.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_package, parent, false);
        return new PackageViewHolder(view);
    }

    /**
     * Looks up labelView, detailView and iconView once per row view, so binding does not search
     * the view hierarchy again.
     */
    public final class PackageViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView labelView;
        private final TextView detailView;
        private final ImageView iconView;

        public PackageViewHolder(View mView) {
            super(mView);
            this.root = mView;
            View view = mView.findViewById(R.id.labelView);
            this.labelView = (TextView) view;
            view = mView.findViewById(R.id.detailView);
            this.detailView = (TextView) view;
            view = mView.findViewById(R.id.iconView);
            this.iconView = (ImageView) view;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getDetailView() {
            return this.detailView;
        }

        public final TextView getLabelView() {
            return this.labelView;
        }

        public final View getRoot() {
            return this.root;
        }
    }
}
