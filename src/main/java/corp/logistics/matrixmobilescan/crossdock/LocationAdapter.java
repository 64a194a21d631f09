/*
 * Shows location areas by name and reports a tapped area, together with the adapter's
 * LocationType, to a LocationFragment listener. Each holder remembers the area it was last bound
 * to, so a click reports that area rather than a position captured earlier. The listener may be
 * null, in which case taps do nothing.
 */
package corp.logistics.matrixmobilescan.crossdock;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockLocationArea;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LocationAdapter extends RecyclerView.Adapter {
   private final List items;
   private final LocationFragment.OnFragmentInteractionListener listener;
   /**
    * Passed back unchanged with every selection.
    */
   private final LocationFragment.LocationType locationType;

   public LocationAdapter(List mValues, LocationFragment.OnFragmentInteractionListener listener, LocationFragment.LocationType mLocationType) {
      super();
      Intrinsics.checkNotNullParameter(mValues, "mValues");
      Intrinsics.checkNotNullParameter(mLocationType, "mLocationType");
      this.items = mValues;
      this.listener = listener;
      this.locationType = mLocationType;
   }

   @Override
   public LocationAdapter.LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Uses the list_item_message row layout, which must contain an item_text view.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, parent, false);
      Intrinsics.checkNotNull(view);
      return new LocationAdapter.LocationViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public final List<MBLXDockLocationArea> getItems() {
      return this.items;
   }

   public void bindViewHolder(LocationAdapter.LocationViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The area is stored on the holder before the click listener is attached; rebinding a
      // recycled holder replaces it.
      holder.setArea((MBLXDockLocationArea) this.items.get(position));
      holder.getItemView().setOnClickListener(view -> onItemClick(this, holder, view));
      TextView nameView = holder.getNameView();
      MBLXDockLocationArea area = holder.getArea();
      String name;
      // The null check only matters if the list holds a null element, which then shows no name.
      if (area != null) {
         name = area.getLOCATION_AREA_NAME();
      } else {
         name = null;
      }

      nameView.setText(name);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindViewHolder((LocationAdapter.LocationViewHolder) holder, position);
   }

   /**
    * checkNotNull throws if the bound element was null, but only when a listener is present.
    */
   private static final void onItemClick(LocationAdapter adapter, LocationAdapter.LocationViewHolder holder, View view) {
      LocationFragment.OnFragmentInteractionListener listener = adapter.listener;
      if (listener != null) {
         MBLXDockLocationArea area = holder.getArea();
         Intrinsics.checkNotNull(area);
         listener.onLocationSelected(area, adapter.locationType);
      }

   }

   public final class LocationViewHolder extends RecyclerView.ViewHolder {
      private final View itemView;
      private final TextView nameView;
      /**
       * Changes on every bind; read by the click handler at tap time.
       */
      private MBLXDockLocationArea area;

      public LocationViewHolder(View mView) {
         super(mView);
         Intrinsics.checkNotNullParameter(mView, "mView");
         this.itemView = mView;
         View view = mView.findViewById(R.id.item_text);
         Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
         this.nameView = (TextView) view;
      }

      public final TextView getNameView() {
         return this.nameView;
      }

      public final MBLXDockLocationArea getArea() {
         return this.area;
      }

      public final View getItemView() {
         return this.itemView;
      }

      public final void setArea(MBLXDockLocationArea area) {
         this.area = area;
      }
   }
}
