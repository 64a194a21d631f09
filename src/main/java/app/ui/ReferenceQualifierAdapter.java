/*
 * RecyclerView adapter that renders one text input per reference number qualifier, using the
 * qualifier's description as the hint and marking it required from a map of qualifier type id to
 * Boolean. Rows alternate between a fixed drawable and the theme's selectable background. The
 * Context captured when holders are created is used later when even rows are bound.
 */
package app.ui;

import kotlin.collections.MapsKt;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import corp.logistics.matrix.domainobjects.ReferenceNumberQualifier;
import corp.logistics.matrixmobilescan.R;

import java.util.Map;

public final class ReferenceQualifierAdapter extends RecyclerView.Adapter {
    private Context context;
    private final ReferenceNumberQualifier[] qualifiers;
    /**
     * Keyed by qualifier TYPE_ID as Integer, with a Boolean required flag; its size is the item
     * count.
     */
    private final Map values;

    public ReferenceQualifierAdapter(ReferenceNumberQualifier[] mRefs, Map mValues) {
        this.qualifiers = mRefs;
        this.values = mValues;
    }

    @Override
    public QualifierViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        this.context = context;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qualifier_entry, viewGroup, false);
        return new QualifierViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindQualifier((QualifierViewHolder) viewHolder, i);
    }

    /**
     * Counts map entries, not qualifiers, so the array needs at least as many elements as the map
     * because binding indexes it by position.
     */
    @Override
    public int getItemCount() {
        return this.values.size();
    }

    /**
     * Holds the row view, its text_input_layout and the qualifier currently bound to the row,
     * which is replaced on every bind.
     */
    public final class QualifierViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextInputLayout layout;
        private ReferenceNumberQualifier qualifier;

        public QualifierViewHolder(View mView) {
            super(mView);
            this.itemView = mView;
            View findViewById = mView.findViewById(R.id.text_input_layout);
            this.layout = (TextInputLayout)findViewById;
        }

        public final View getItemView() {
            return this.itemView;
        }

        public final TextInputLayout getLayout() {
            return this.layout;
        }

        public final ReferenceNumberQualifier getQualifier() {
            return this.qualifier;
        }

        public final void setQualifier(ReferenceNumberQualifier referenceNumberQualifier) {
            this.qualifier = referenceNumberQualifier;
        }
    }

    /**
     * Each bound qualifier's TYPE_ID must be a key in the map, because MapsKt.getValue throws on a
     * missing key. Helper text and tag are set or cleared together, so a recycled holder never
     * keeps the previous row's required mark. Example: position 3 gets the odd-row drawable,
     * position 4 the theme background.
     */
    public final void bindQualifier(QualifierViewHolder holder, int i) {
        holder.setQualifier(this.qualifiers[i]);
        int typeId = holder.getQualifier().getTYPE_ID();
        TextInputLayout layout = holder.getLayout();
        String hint = holder.getQualifier().isDESCRIPTIONIsNull() ? "" : holder.getQualifier().getDESCRIPTION();
        layout.setHint(hint);
        if (((Boolean)MapsKt.getValue(this.values, typeId)).booleanValue()) {
            holder.getLayout().setHelperText("*Required");
            holder.getLayout().setTag(Boolean.TRUE);
        } else {
            holder.getLayout().setHelperText(null);
            holder.getLayout().setTag(null);
        }
        // odd rows get a fixed background, even rows the theme's selectable background
        if (i % 2 == 1) {
            holder.getItemView().setBackgroundResource(R.drawable.row_odd_background);
            return;
        }
        TypedValue typedValue = new TypedValue();
        Context currentContext = this.context;
        if (currentContext != null) {
            Resources.Theme theme = currentContext.getTheme();
            if (theme != null) {
                theme.resolveAttribute(16843534, typedValue, true);
            }
        }
        // If the context or theme was missing, resourceId stays 0 and the row's background is
        // removed.
        holder.getItemView().setBackgroundResource(typedValue.resourceId);
    }
}
