package app.ui.binding;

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

/**
 * Holds the root and nine required views; every field is non-null once built.
 */
public final class ProfileFormBinding {

   public final AppCompatCheckBox checkBox;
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
    * Two edit texts and two input layouts share types; swapping the email and password arguments
    * compiles but binds the wrong fields.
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
      return inflate(inflater, null, false);
   }

   public static ProfileFormBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent,
                                            boolean attachToParent) {
      // Inflating with the parent but without attaching lets it supply layout params;
      // attachToParent true with a null parent throws at addView.
      View root = inflater.inflate(2131492897, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first missing view rather than returning null. The
    * root is cast to ConstraintLayout only after all nine lookups succeed.
    */
   public static ProfileFormBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // Lookups run in this order, so only the earliest missing view is named.
         id = 2131296416;
         AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, 2131296416);
         if (checkBox == null) {
            break missingId;
         }

         id = 2131296699;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131296699);
         if (titleText == null) {
            break missingId;
         }

         // contentLayout is a child found by id, distinct from the root even though both are
         // ConstraintLayouts.
         id = 2131296750;
         ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131296750);
         if (contentLayout == null) {
            break missingId;
         }

         id = 2131296896;
         ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131296896);
         if (progressBar == null) {
            break missingId;
         }

         id = 2131296921;
         RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131296921);
         if (recyclerView == null) {
            break missingId;
         }

         id = 2131297062;
         TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297062);
         if (emailLayout == null) {
            break missingId;
         }

         id = 2131297064;
         TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297064);
         if (passwordLayout == null) {
            break missingId;
         }

         id = 2131297142;
         TextInputEditText emailField = (TextInputEditText) ViewBindings.findChildViewById(rootView, 2131297142);
         if (emailField == null) {
            break missingId;
         }

         id = 2131297159;
         TextInputEditText passwordField = (TextInputEditText) ViewBindings.findChildViewById(rootView, 2131297159);
         if (passwordField == null) {
            break missingId;
         }

         return new ProfileFormBinding((ConstraintLayout) rootView, checkBox, titleText, contentLayout,
            progressBar, recyclerView, emailLayout, passwordLayout, emailField, passwordField);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
