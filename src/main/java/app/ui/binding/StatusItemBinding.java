/*
 * Data-binding class for a list item laid out as a LinearLayout with two text views, which it
 * passes to its ItemBinding superclass. The layout has no variables, so the binding only tracks a
 * dirty flag. Construction and invalidateAll mark it dirty and request a rebind, and
 * executeBindings clears it.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatusItemBinding extends ItemBinding {

   // Maps view ids to their index in the bindings array
   private static final SparseIntArray viewIdToIndex;

   /**
    * Set to -1 in the constructor and then to 1 by invalidateAll; 0 means no bindings are pending.
    */
   private long mDirtyFlags;
   private final LinearLayout rootView;

   static {
      viewIdToIndex = new SparseIntArray();
      viewIdToIndex.put(R.id.item_text, 1);
      viewIdToIndex.put(R.id.item_time, 2);
   }

   public StatusItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
                            View nestedViews) {
      // mapBindings fills an array of 3 slots from nestedViews: index 0 is the root, and indices 1
      // and 2 come from viewIdToIndex.
      this(bindingComponent, nestedViews,
         mapBindings(bindingComponent, nestedViews, 3, null, viewIdToIndex));
   }

   private StatusItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View viewRoot,
                             Object[] bindingTags) {
      // Slot 2, item_time, is passed before slot 1, item_text.
      super(bindingComponent, viewRoot, 0, (TextView) bindingTags[2], (TextView) bindingTags[1]);
      mDirtyFlags = -1L;
      rootView = (LinearLayout) bindingTags[0];
      rootView.setTag(null);
      setRootTag(viewRoot);
      invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Set under the lock so hasPendingBindings and executeBindings see a consistent flag;
         // requestRebind is called after the lock is released.
         mDirtyFlags = 1L;
      }

      requestRebind();
   }

   // There are no bound variables, so only the dirty flags are reset
   @Override
   protected void executeBindings() {
      synchronized (this) {
         mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         // True from construction or invalidateAll until executeBindings resets the flag to 0.
         return mDirtyFlags != 0L;
      }
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Returns false because the binding observes no fields.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // The layout declares no variables.
      return false;
   }
}
