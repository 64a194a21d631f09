/*
 * Lists the goods-condition records of one package, each row showing type, status code, quantity
 * and comments. A row's click action depends on the record. A record flagged as mine opens a
 * Yes/No dialog, and Yes sends it to OnRemoveListener. Other records open a GoodsConditionDialog
 * holding just that record, unless the adapter is read-only, in which case the row does nothing.
 * Both dialogs use the context saved in onCreateViewHolder. The adapter never adds or removes
 * entries itself; whoever owns the list must update it.
 */
package corp.logistics.matrixmobilescan.crossdock;

import corp.logistics.matrixmobilescan.R;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import corp.logistics.matrix.domainobjects.MBLPackageGC;
import corp.logistics.matrixmobilescan.DomainObjects.MBLXDockPkg;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class GoodsConditionAdapter extends RecyclerView.Adapter {
   /**
    * Set by onCreateViewHolder; the click handlers throw if it was never set.
    */
   private Context context;
   /**
    * Holds MBLPackageGC records, read by position during binding.
    */
   private final ArrayList items;
   private final MBLXDockPkg pkg;
   /**
    * Affects only records not flagged as mine; those flagged as mine can still be removed.
    */
   private final boolean isReadOnly;
   private final GoodsConditionAdapter.OnRemoveListener listener;

   public GoodsConditionAdapter(ArrayList mValues, MBLXDockPkg mPkg, boolean isReadOnly, GoodsConditionAdapter.OnRemoveListener gcRemoveListener) {
      super();
      Intrinsics.checkNotNullParameter(mValues, "mValues");
      Intrinsics.checkNotNullParameter(mPkg, "mPkg");
      Intrinsics.checkNotNullParameter(gcRemoveListener, "gcRemoveListener");
      this.items = mValues;
      this.pkg = mPkg;
      this.isReadOnly = isReadOnly;
      this.listener = gcRemoveListener;
   }

   @Override
   public GoodsConditionAdapter.GoodsConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Saved for the dialogs; every new holder overwrites it with the context of the same parent.
      this.context = parent.getContext();
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_goods_condition, parent, false);
      Intrinsics.checkNotNull(view);
      return new GoodsConditionAdapter.GoodsConditionViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public final ArrayList<MBLPackageGC> getItems() {
      return this.items;
   }

   public void bindViewHolder(GoodsConditionAdapter.GoodsConditionViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Object item = this.items.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "get(...)");
      MBLPackageGC gc = (MBLPackageGC) item;
      holder.getTypeText().setText("Type: " + gc.getDISCREPANCY_TYPE_CODE());
      holder.getCodeText().setText("Code: " + gc.getDISCREPANCY_STATUS_CODE());
      holder.getQuantityText().setText("Quantity: " + gc.getDISCREPANCY_QUANTITY());
      // A null comment is shown as "Comments: " with nothing after it.
      holder.getCommentsText().setText("Comments: " + (gc.getCOMMENTS() != null ? gc.getCOMMENTS() : ""));
      // Own entries can be removed; others can only be viewed unless the list is read-only.
      if (gc.isIS_MINE()) {
         holder.itemView.setOnClickListener(view -> onDeleteClick(this, gc, view));
      } else if (!this.isReadOnly) {
         holder.itemView.setOnClickListener(view -> onConditionClick(this, gc, view));
      } else {
         // Holders are recycled, so the listener must be cleared here. Otherwise a row that
         // earlier showed a record flagged as mine would keep its delete action.
         holder.itemView.setOnClickListener(null);
      }

   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindViewHolder((GoodsConditionAdapter.GoodsConditionViewHolder) holder, position);
   }

   /**
    * Asks for confirmation first; "No" closes the dialog without any callback.
    */
   private static final void onDeleteClick(GoodsConditionAdapter adapter, MBLPackageGC gc, View view) {
      Context context = adapter.context;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         context = null;
      }

      (new AlertDialog.Builder(context)).setTitle("Remove").setMessage("Are you sure you want to delete GC?").setNegativeButton("No", null).setPositiveButton("Yes", (dialog, which) -> onDeleteConfirmed(adapter, gc, dialog, which)).show();
   }

   /**
    * Dismisses the dialog, then notifies. The item stays in items until the listener removes it
    * and refreshes the adapter.
    */
   private static final void onDeleteConfirmed(GoodsConditionAdapter adapter, MBLPackageGC gc, DialogInterface dialog, int which) {
      dialog.dismiss();
      adapter.listener.onRemove(gc);
   }

   private static final void onConditionClick(GoodsConditionAdapter adapter, MBLPackageGC gc, View view) {
      Context context = adapter.context;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         context = null;
      }

      // Casting to AppCompatActivity throws ClassCastException if the list is hosted by any other
      // kind of context.
      FragmentActivity fragmentActivity = (AppCompatActivity) context;
      // The dialog gets a one-element list holding only the clicked record, together with the
      // adapter's package.
      ArrayList list = new ArrayList();
      list.add(gc);
      (new GoodsConditionDialog(list, adapter.pkg)).show(fragmentActivity.getSupportFragmentManager(), "Goods Condition");
   }

   /**
    * Looks up the four text views once per row view, so binding only sets text.
    */
   public final class GoodsConditionViewHolder extends RecyclerView.ViewHolder {
      private final TextView typeText;
      private final TextView codeText;
      private final TextView quantityText;
      private final TextView commentsText;

      public GoodsConditionViewHolder(View mView) {
         super(mView);
         Intrinsics.checkNotNullParameter(mView, "mView");
         // Each lookup throws NullPointerException if the row layout lacks that id.
         View view = mView.findViewById(R.id.type_text);
         Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
         this.typeText = (TextView) view;
         view = mView.findViewById(R.id.code_text);
         Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
         this.codeText = (TextView) view;
         view = mView.findViewById(R.id.quantity_text);
         Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
         this.quantityText = (TextView) view;
         view = mView.findViewById(R.id.comments_text);
         Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
         this.commentsText = (TextView) view;
      }

      public final TextView getCodeText() {
         return this.codeText;
      }

      public final TextView getCommentsText() {
         return this.commentsText;
      }

      public final TextView getQuantityText() {
         return this.quantityText;
      }

      public final TextView getTypeText() {
         return this.typeText;
      }
   }

   /**
    * Called only after the user confirms a removal; the implementer must remove the record and
    * refresh the list.
    */
   public interface OnRemoveListener {
      void onRemove(MBLPackageGC gc);
   }
}
