/*
 * Binds a layout rooted at a FrameLayout that holds one action button and one Material text input
 * field, both required. inflate loads fragment_conveyance_id and passes it through bind, which
 * fails fast with the name of the first missing child.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

public final class InputBinding {
   public final Button actionButton;
   public final TextInputEditText inputField;
   private final FrameLayout rootView;

   /**
    * The action button is checked before the input field, so if both are absent the message names
    * action_button. The FrameLayout cast happens only after both are found.
    */
   public static InputBinding bind(View root) {
      int id = R.id.action_button;
      Button actionButton = (Button)ViewBindings.findChildViewById(root, R.id.action_button);
      if (actionButton != null) {
         id = R.id.input_field;
         TextInputEditText inputField = (TextInputEditText)ViewBindings.findChildViewById(root, R.id.input_field);
         if (inputField != null) {
            return new InputBinding((FrameLayout)root, actionButton, inputField);
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static InputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_conveyance_id, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   private InputBinding(FrameLayout rootView, Button actionButton, TextInputEditText inputField) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.inputField = inputField;
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
