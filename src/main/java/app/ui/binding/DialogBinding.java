/*
 * Wraps an inflated dialog-style layout whose root is a ConstraintLayout with two buttons and two
 * text views, so callers reach them through fields instead of repeated view lookups. Either
 * inflate loads fragment_pkg_not_found and hands it to bind, or bind is called on a view that
 * already exists. Both paths end in the private constructor, which stores the root twice, as
 * rootView and as contentLayout.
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

public final class DialogBinding {
   public final ConstraintLayout contentLayout;
   public final Button firstButton;
   public final Button secondButton;
   public final TextView titleText;
   public final TextView messageText;
   private final ConstraintLayout rootView;

   /**
    * Looks up each required child in turn and sets id before every lookup, so the exception below
    * names the first one missing. For example, if the first button is found but the second is not,
    * the message carries the resource name of second_button_dialog. A root that is not a
    * ConstraintLayout fails with ClassCastException, but only after all four children are found.
    */
   public static DialogBinding bind(View root) {
      int id = R.id.first_button_dialog;
      Button firstButton = (Button)ViewBindings.findChildViewById(root, R.id.first_button_dialog);
      if (firstButton != null) {
         id = R.id.second_button_dialog;
         Button secondButton = (Button)ViewBindings.findChildViewById(root, R.id.second_button_dialog);
         if (secondButton != null) {
            id = R.id.title_text;
            TextView titleText = (TextView)ViewBindings.findChildViewById(root, R.id.title_text);
            if (titleText != null) {
               id = R.id.message_text;
               TextView messageText = (TextView)ViewBindings.findChildViewById(root, R.id.message_text);
               if (messageText != null) {
                  ConstraintLayout contentLayout = (ConstraintLayout)root;
                  return new DialogBinding(contentLayout, firstButton, secondButton, titleText, messageText, contentLayout);
               }
            }
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_pkg_not_found, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   private DialogBinding(ConstraintLayout rootView, Button firstButton, Button secondButton, TextView titleText, TextView messageText, ConstraintLayout contentLayout) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.titleText = titleText;
      this.messageText = messageText;
      this.contentLayout = contentLayout;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
