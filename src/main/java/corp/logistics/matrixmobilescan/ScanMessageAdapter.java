/*
 * Adapts a list of ScanMessage objects to RecyclerView rows. Each row shows the message text and
 * its event time. Error messages are drawn with their own colors. Each holder records the
 * secondary text's original background and colors when it is created. A recycled row can then be
 * restored after it once showed an error.
 */
package corp.logistics.matrixmobilescan;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBinding;

import corp.logistics.matrixmobilescan.DomainObjects.ScanMessage;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class ScanMessageAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept as given, so the next bind sees any change made to it.
     */
    private final List values;

    public final class ScanViewHolder extends RecyclerView.ViewHolder {
        private final ItemBinding binding;
        private ScanMessage message;
        /**
         * Captured once from the freshly inflated view, before any bind changes it. bindItem puts
         * it back on rows that are not errors.
         */
        private final Drawable defaultBackground;
        private final ColorStateList defaultTextColors;

        public final ItemBinding getBinding() {
            return binding;
        }

        /**
         * Returns the message last set by bindItem, or null before the first bind.
         */
        public final ScanMessage getMessage2() {
            return message;
        }

        public final void setMessage(ScanMessage scanMessage) {
            message = scanMessage;
        }

        public ScanViewHolder(ItemBinding itemBinding) {
            super(itemBinding.getRoot());

            Intrinsics.checkNotNullParameter(itemBinding, "itemRowBinding");
            binding = itemBinding;
            defaultBackground = itemBinding.secondaryText.getBackground();
            defaultTextColors = itemBinding.secondaryText.getTextColors();
        }
    }

    public ScanMessageAdapter(List values) {
        Intrinsics.checkNotNullParameter(values, "mValues");
        this.values = values;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ScanViewHolder)holder, position);
    }

    public void bindItem(ScanViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Each bind stores the message for that position before the views read it. The null check
        // below therefore passes for any non-null list element.
        holder.setMessage((ScanMessage) values.get(position));
        holder.getBinding().secondaryText.setText(((ScanMessage) values.get(position)).getMessage());
        // The event date is shown as 24-hour time with seconds. For example, an event at 2:05:09
        // PM shows "14:05:09".
        holder.getBinding().primaryText.setText(new SimpleDateFormat("HH:mm:ss", Locale.US).format(((ScanMessage) values.get(position)).getEventDate()));
        ScanMessage message = holder.getMessage2();
        Intrinsics.checkNotNull(message);
        // Error messages get their own background and text colors. Other rows get back the colors
        // the row was inflated with.
        if(message.isError())
        {
            holder.getBinding().secondaryText.setBackground(new ColorDrawable(-65536));
            holder.getBinding().secondaryText.setTextColor(-1);
        }
        else
        {
            holder.getBinding().secondaryText.setBackground(holder.defaultBackground);
            holder.getBinding().secondaryText.setTextColor(holder.defaultTextColors);
        }
    }

    @Override
    public ScanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ScanViewHolder(binding);
    }
}
