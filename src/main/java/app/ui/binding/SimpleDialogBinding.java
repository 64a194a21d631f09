/*
 * Binds a small message layout with one action button and one message text under a
 * ConstraintLayout root. inflate loads fragment_reload and hands the view to bind, which requires
 * both children and reports the first missing id by resource name.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class SimpleDialogBinding {
   public final Button actionButton;
   public final TextView messageText;
   private final ConstraintLayout rootView;

   /**
    * The ids carry a _simple_dialog suffix, so this binding does not match the button and text ids
    * DialogBinding looks for. The button is checked first, and the ConstraintLayout cast runs only
    * after both are found.
    */
   public static SimpleDialogBinding bind(View root) {
      int id = R.id.action_button_simple_dialog;
      Button actionButton = (Button)ViewBindings.findChildViewById(root, R.id.action_button_simple_dialog);
      if (actionButton != null) {
         id = R.id.message_text_simple_dialog;
         TextView messageText = (TextView)ViewBindings.findChildViewById(root, R.id.message_text_simple_dialog);
         if (messageText != null) {
            return new SimpleDialogBinding((ConstraintLayout)root, actionButton, messageText);
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static SimpleDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_reload, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   private SimpleDialogBinding(ConstraintLayout rootView, Button actionButton, TextView messageText) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.messageText = messageText;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
