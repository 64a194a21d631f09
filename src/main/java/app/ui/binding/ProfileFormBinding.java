/*
 * Collects the required views of the activity_download_trip layout into final fields: a
 * ConstraintLayout root holding a checkbox, a list and two text input pairs. inflate builds the
 * tree and calls bind. bind looks up each view in turn, stops at the first absent one and throws
 * with its resource name; it calls the private constructor only when all nine were found. Nothing
 * is cached between calls, so each bind returns a new object.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

public final class ProfileFormBinding {

   public final AppCompatCheckBox checkBox;
   /**
    * Exposed only through getRoot; it is separate from contentLayout, which is a child looked up
    * by id.
    */
   private final ConstraintLayout rootView;
   public final ConstraintLayout contentLayout;
   public final ProgressBar progressBar;
   public final RecyclerView recyclerView;
   public final TextInputLayout emailLayout;
   public final TextInputLayout passwordLayout;
   public final TextInputEditText emailField;
   public final TextInputEditText passwordField;
   public final TextView titleText;

   /**
    * Private, so every instance comes from bind, with no null arguments.
    */
   private ProfileFormBinding(ConstraintLayout rootView, AppCompatCheckBox checkBox,
                              TextView titleText, ConstraintLayout contentLayout,
                              ProgressBar progressBar, RecyclerView recyclerView,
                              TextInputLayout emailLayout, TextInputLayout passwordLayout,
                              TextInputEditText emailField, TextInputEditText passwordField) {
      this.rootView = rootView;
      this.checkBox = checkBox;
      this.titleText = titleText;
      this.contentLayout = contentLayout;
      this.progressBar = progressBar;
      this.recyclerView = recyclerView;
      this.emailLayout = emailLayout;
      this.passwordLayout = passwordLayout;
      this.emailField = emailField;
      this.passwordField = passwordField;
   }

   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static ProfileFormBinding inflate(LayoutInflater inflater) {
      // No parent, so the layout is inflated without parent layout parameters and left unattached.
      return inflate(inflater, null, false);
   }

   public static ProfileFormBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent,
                                            boolean attachToParent) {
      // parent only supplies layout parameters; the explicit addView attaches, and it throws a
      // NullPointerException if attachToParent is true while parent is null.
      View root = inflater.inflate(R.layout.activity_download_trip, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static ProfileFormBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // The nine lookups run in this order, so for a layout missing both email_layout and
         // password_field, the error names email_layout.
         id = R.id.check_box;
         AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.check_box);
         if (checkBox == null) {
            break missingId;
         }

         id = R.id.title_text_profile_form;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_profile_form);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.content_layout_profile_form;
         ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout_profile_form);
         if (contentLayout == null) {
            break missingId;
         }

         id = R.id.progress_bar;
         ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.recycler_view_profile_form;
         RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_profile_form);
         if (recyclerView == null) {
            break missingId;
         }

         id = R.id.email_layout;
         TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.email_layout);
         if (emailLayout == null) {
            break missingId;
         }

         id = R.id.password_layout;
         TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.password_layout);
         if (passwordLayout == null) {
            break missingId;
         }

         // emailField is found through the input_field id, so the layout must use that id for this
         // TextInputEditText.
         id = R.id.input_field;
         TextInputEditText emailField = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.input_field);
         if (emailField == null) {
            break missingId;
         }

         id = R.id.password_field;
         TextInputEditText passwordField = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.password_field);
         if (passwordField == null) {
            break missingId;
         }

         // The root cast comes last, so a non-ConstraintLayout root throws a ClassCastException
         // only after all nine children were found.
         return new ProfileFormBinding((ConstraintLayout) rootView, checkBox, titleText, contentLayout,
            progressBar, recyclerView, emailLayout, passwordLayout, emailField, passwordField);
      }
      // Reached only through a break, with id still holding the id of the lookup that failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
