/*
 * Binds a dialog-style layout with two buttons, a title text, a spinner and a footer text under a
 * ConstraintLayout root. inflate loads fragment_pkg_location and passes it to bind, whose button
 * lookups use the same ids as DialogBinding. The private constructor then stores the root twice,
 * as rootView and as contentLayout.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class SpinnerDialogBinding {
   public final ConstraintLayout contentLayout;
   public final Spinner spinner;
   public final Button firstButton;
   public final Button secondButton;
   public final TextView footerText;
   /**
    * Bound from the id message_text, the same id DialogBinding uses for its messageText field.
    */
   public final TextView titleText;
   private final ConstraintLayout rootView;

   public static SpinnerDialogBinding bind(View root) {
      int id = R.id.first_button_dialog;
      Button firstButton = (Button)ViewBindings.findChildViewById(root, R.id.first_button_dialog);
      if (firstButton != null) {
         id = R.id.second_button_dialog;
         Button secondButton = (Button)ViewBindings.findChildViewById(root, R.id.second_button_dialog);
         if (secondButton != null) {
            id = R.id.message_text;
            TextView titleText = (TextView)ViewBindings.findChildViewById(root, R.id.message_text);
            if (titleText != null) {
               // The root cast sits after the third lookup, so a non-ConstraintLayout root
               // surfaces as ClassCastException only when both buttons and the title are present.
               ConstraintLayout contentLayout = (ConstraintLayout)root;
               id = R.id.spinner;
               Spinner spinner = (Spinner)ViewBindings.findChildViewById(root, R.id.spinner);
               if (spinner != null) {
                  id = R.id.footer_text;
                  TextView footerText = (TextView)ViewBindings.findChildViewById(root, R.id.footer_text);
                  if (footerText != null) {
                     // Arguments run root, buttons, title, root again, spinner, footer, matching
                     // the constructor rather than the field declarations. Swapping the two Button
                     // or the two TextView arguments would compile and misbind.
                     return new SpinnerDialogBinding(contentLayout, firstButton, secondButton, titleText, contentLayout, spinner, footerText);
                  }
               }
            }
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static SpinnerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_pkg_location, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   private SpinnerDialogBinding(ConstraintLayout rootView, Button firstButton, Button secondButton, TextView titleText, ConstraintLayout contentLayout, Spinner spinner, TextView footerText) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.titleText = titleText;
      this.contentLayout = contentLayout;
      this.spinner = spinner;
      this.footerText = footerText;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
