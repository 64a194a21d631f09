/*
 * Feeds a list of MBLXDockPkg items to a RecyclerView, one row per package. Each row shows the
 * package label and a subtitle whose format depends on the display type. Rows are coloured yellow
 * for quarantined packages in the two review modes and striped otherwise. onCreateViewHolder
 * stores the parent's Context, and bindItem needs it for striped rows, so views must be created
 * before they are bound.
 */
package corp.logistics.matrixmobilescan.crossdock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;
import corp.logistics.matrixmobilescan.R;

import java.util.List;

public final class PackageAdapter extends RecyclerView.Adapter {
    private final List items;
    private final PkgReviewFragment.DisplayType displayType;
    /**
     * Set in onCreateViewHolder and read in bindItem to resolve the stripe colour.
     */
    private Context context;

    public PackageAdapter(List items, PkgReviewFragment.DisplayType displayType) {
        this.items = items;
        this.displayType = displayType;
    }

    /**
     * BlindReview gives "SO: <order or n/a> - Dest: <alias or n/a>". FacilityReview gives "<master
     * label or empty> - Location: <area or empty>". Every other type gives "<master label or
     * empty> - Dest: <alias or n/a>". For example, FacilityReview with no master label and area A1
     * yields " - Location: A1". Only the order number is tested for both null and empty text; the
     * other fields use their IsNull flags.
     */
    private final String buildSubtitle(MBLXDockPkg item) {
        switch (displayType) {
            case BlindReview:
                return "SO: " + ((item.getSHIPPING_ORDER_NUMBER() == null || item.getSHIPPING_ORDER_NUMBER().length() == 0) ? "n/a" : item.getSHIPPING_ORDER_NUMBER()) + " - Dest: " + (item.getULTIMATE_DEST_ALIASIsNull() ? "n/a" : item.getULTIMATE_DEST_ALIAS());
            case FacilityReview:
                return (item.getMASTER_LABELIsNull() ? "" : item.getMASTER_LABEL()) + " - Location: " + (item.getLOCATION_AREA_NAMEIsNull() ? "" : item.getLOCATION_AREA_NAME());
            default:
                return (item.getMASTER_LABELIsNull() ? "" : item.getMASTER_LABEL()) + " - Dest: " + (item.getULTIMATE_DEST_ALIASIsNull() ? "n/a" : item.getULTIMATE_DEST_ALIAS());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PackageViewHolder) holder, position);
    }

    /**
     * Every branch sets a background because holders are reused, so a row recycled from a yellow
     * one must be reset. The quarantine test comes first, so a quarantined package in an odd row
     * stays yellow. Position 3 (3 % 2 == 1) gets colorPrimary2. Position 4 gets 0, which is a
     * fully transparent colour.
     */
    public void bindItem(PackageViewHolder holder, int position) {
        MBLXDockPkg item = (MBLXDockPkg) items.get(position);
        holder.getPackageLabel().setText(item.getPACKAGE_LABEL());
        String subtitleText = buildSubtitle(item);
        holder.getSubtitle().setText(subtitleText);
        // In review modes quarantined packages are highlighted; otherwise rows are striped
        if ((displayType == PkgReviewFragment.DisplayType.FacilityReview || displayType == PkgReviewFragment.DisplayType.BlindReview) && !item.getQUARANTINE_IDIsNull()) {
            holder.getItemView().setBackgroundColor(Color.YELLOW);
        } else if (position % 2 == 1) {
            View itemView = holder.getItemView();
            Context context = this.context;
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary2));
        } else {
            holder.getItemView().setBackgroundColor(0);
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_package_scan_bullseye, parent, false);
        return new PackageViewHolder(view);
    }

    /**
     * Looks up its views once, when the row layout is inflated. The casts need packageLabel and
     * subtitle in single_package_scan_bullseye to be TextViews.
     */
    public final class PackageViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView packageLabel;
        private final TextView subtitle;

        public PackageViewHolder(View view) {
            super(view);
            this.itemView = view;

            View label = view.findViewById(R.id.packageLabel);
            this.packageLabel = (TextView) label;

            View subtitleView = view.findViewById(R.id.subtitle);
            this.subtitle = (TextView) subtitleView;
        }

        public final TextView getSubtitle() {
            return this.subtitle;
        }

        public final TextView getPackageLabel() {
            return this.packageLabel;
        }

        public final View getItemView() {
            return this.itemView;
        }
    }
}
