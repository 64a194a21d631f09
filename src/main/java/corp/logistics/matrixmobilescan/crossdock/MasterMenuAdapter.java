/*
 * Renders the master-action menu from a map of actions to labels. Row n shows the nth key and the
 * nth value in the map's iteration order, so that order decides row order. A click sends the row's
 * MasterAction to the listener. Odd rows get a fixed drawable, and even rows get the theme's
 * selectable background.
 */
package corp.logistics.matrixmobilescan.crossdock;

import corp.logistics.matrixmobilescan.R;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MasterMenuAdapter extends RecyclerView.Adapter {
   private Context context;
   /**
    * Indexed by iteration order; elementAt walks the key or value collection, so binding row n
    * takes n steps.
    */
   private final Map items;
   private final MasterMenuFragment.OnMasterActionListener listener;

   public MasterMenuAdapter(Map mValues, MasterMenuFragment.OnMasterActionListener mListener) {
      super();
      Intrinsics.checkNotNullParameter(mValues, "mValues");
      Intrinsics.checkNotNullParameter(mListener, "mListener");
      this.items = mValues;
      this.listener = mListener;
   }

   @Override
   public MasterMenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      this.context = parent.getContext();
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_master_menu, parent, false);
      Intrinsics.checkNotNull(view);
      return new MasterMenuAdapter.MenuViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public void bindViewHolder(MasterMenuAdapter.MenuViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // With the label-sorted map from MasterMenuFragment, position 0 binds Create with "(1)
      // Create Master", and position 2 binds Add with "(3) Add Packages to Master".
      holder.setAction((MasterMenuFragment.MasterAction) CollectionsKt.elementAt(this.items.keySet(), position));
      holder.getLabel().setText((CharSequence) CollectionsKt.elementAt(this.items.values(), position));
      holder.getItemView().setOnClickListener(view -> onItemClick(this, holder, view));
      // Odd rows get a fixed background, even rows the theme's selectable background.
      if (position % 2 == 1) {
         holder.getItemView().setBackgroundResource(R.drawable.row_odd_background);
      } else {
         // If the theme cannot be read, outValue.resourceId stays 0, and setBackgroundResource(0)
         // removes the background.
         TypedValue outValue = new TypedValue();
         Context context = this.context;
         Resources.Theme theme;
         if (context != null) {
             theme = context.getTheme();
         } else {
             theme = null;
         }
         if (theme != null) {
            // resolveRefs is true, so resourceId holds the drawable itself rather than an
            // attribute reference.
            theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
         }

         // Even rows must also set a background, because a recycled holder from an odd row would
         // otherwise keep the odd-row drawable.
         holder.getItemView().setBackgroundResource(outValue.resourceId);
      }

   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindViewHolder((MasterMenuAdapter.MenuViewHolder) holder, position);
   }

   /**
    * The action is set during binding, so checkNotNull only fails for a holder that was never
    * bound.
    */
   private static final void onItemClick(MasterMenuAdapter adapter, MasterMenuAdapter.MenuViewHolder holder, View view) {
      MasterMenuFragment.OnMasterActionListener listener = adapter.listener;
      MasterMenuFragment.MasterAction action = holder.getAction();
      Intrinsics.checkNotNull(action);
      listener.onActionSelected(action);
   }

   public final class MenuViewHolder extends RecyclerView.ViewHolder {
      private final View itemView;
      private final TextView label;
      private MasterMenuFragment.MasterAction action;

      public MenuViewHolder(View mView) {
         super(mView);
         Intrinsics.checkNotNullParameter(mView, "mView");
         this.itemView = mView;
         View view = mView.findViewById(R.id.primary_text);
         Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
         this.label = (TextView) view;
      }

      public final TextView getLabel() {
         return this.label;
      }

      public final View getItemView() {
         return this.itemView;
      }

      public final MasterMenuFragment.MasterAction getAction() {
         return this.action;
      }

      public final void setAction(MasterMenuFragment.MasterAction action) {
         this.action = action;
      }
   }
}
