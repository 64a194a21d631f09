/*
 * Collects a conveyance id typed into a single input field and passes it, trimmed, to the hosting
 * activity. The host context must implement OnConveyanceListener; onAttach checks this and
 * onDetach drops the reference, so a confirm after detach reaches no one. onCreateView inflates
 * the binding, and onViewCreated then sends both the button click and the keyboard's editor action
 * down one confirm path. Empty or whitespace-only input sets an error on the field instead of
 * notifying the listener.
 */
package corp.logistics.matrixmobilescan.crossdock;

import corp.logistics.matrixmobilescan.R;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.binding.InputBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConveyanceIdFragment extends Fragment {
   /**
    * Shared factory instance; each create() call returns a new fragment with no arguments.
    */
   public static final Factory FACTORY = new Factory(null);
   public static final int STABILITY;
   /**
    * Assigned in onCreateView; until then getBinding throws.
    */
   public InputBinding binding;
   private OnConveyanceListener listener;

   static {
      STABILITY = 8;
   }

   /**
    * Reading the binding before onCreateView has run throws an uninitialized-property exception
    * instead of returning null.
    */
   public final InputBinding getBinding() {
      InputBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      return binding;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.getBinding().actionButton.setOnClickListener(clicked -> onConfirmClick(this, clicked));
      // The editor action reuses the button's click handler, so keyboard submits pass the same
      // validation.
      this.getBinding().inputField.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(this, textView, actionId, event));
   }

   public final void setBinding(InputBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "<set-?>");
      this.binding = binding;
   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // The activity is the callback target; attaching to a context that does not implement the
      // interface fails with a RuntimeException.
      if (context instanceof ConveyanceIdFragment.OnConveyanceListener) {
         this.listener = (ConveyanceIdFragment.OnConveyanceListener) context;
      } else {
         throw new RuntimeException(context + " must implement OnBlindReceivingFragmentListener");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // The root is not attached here because the fragment manager adds the returned view to the
      // container itself.
      this.setBinding(InputBinding.inflate(inflater, container, false));
      FrameLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // With the listener cleared, onConfirmClick still validates the input but passes it to no
      // one.
      this.listener = null;
   }

   /**
    * Validates the field, then hands over the trimmed text. For example, "  AB12 " reaches the
    * listener as "AB12", and "   " sets the "Conveyance Id Required" error. Valid text with no
    * listener returns quietly, with no error.
    */
   private static final void onConfirmClick(ConveyanceIdFragment fragment, View view) {
      CharSequence text = fragment.getBinding().inputField.getText();
      if (text != null && text.length() != 0) {
         Editable input = fragment.getBinding().inputField.getText();
         Intrinsics.checkNotNull(input);
         // A non-empty but blank value, such as only spaces, falls through to the error below.
         if (!StringsKt.isBlank(StringsKt.trim(input))) {
            OnConveyanceListener listener = fragment.listener;
            if (listener != null) {
               input = fragment.getBinding().inputField.getText();
               listener.onConveyanceEntered(String.valueOf(input != null ? StringsKt.trim(input) : null));
            }

            return;
         }
      }

      fragment.getBinding().inputField.setError("Conveyance Id Required");
   }

   // Submits on the unspecified or done IME action and on the field's own action id.
   private static final boolean onEditorAction(ConveyanceIdFragment fragment, TextView view, int actionId, KeyEvent event) {
      // Any other action returns false, so the default IME handling still runs. The matched
      // actions are consumed by returning true.
      if (actionId != 0 && actionId != 6 && actionId != R.id.action_button) {
         return false;
      } else {
         // performClick runs onConfirmClick, so validation and the listener call stay in one
         // place.
         fragment.getBinding().actionButton.performClick();
         return true;
      }
   }

   /**
    * Implemented by the hosting activity and called once per accepted confirm.
    */
   public interface OnConveyanceListener {
      void onConveyanceEntered(String conveyanceId);
   }

   public static final class Factory {
      public final ConveyanceIdFragment create() {
         return new ConveyanceIdFragment();
      }

      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
