/*
 * Base type for a data-binding list item with two text views, built from the list_item_message
 * layout. Unlike the other binding classes here it extends ViewDataBinding, so it has no bind
 * method and no getRoot of its own.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
   public final TextView primaryText;
   public final TextView secondaryText;

   protected ItemBinding(Object bindingComponent, View root, int localFieldCount, TextView primaryText, TextView secondaryText) {
      super(bindingComponent, root, localFieldCount);
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
   }

   public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // This overload delegates with the component from DataBindingUtil.getDefaultComponent().
      return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      // inflateInternal inflates the layout and returns the binding the data binding library maps
      // to it; the cast assumes that mapping yields a subclass of this type.
      return (ItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_message, parent, attachToParent, bindingComponent);
   }
}
