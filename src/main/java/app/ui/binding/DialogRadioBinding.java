package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root and seven required views; every field is non-null once built.
 */
public final class DialogRadioBinding {

   public final Button confirmButton;
   private final ConstraintLayout rootView;
   public final EditText inputField;
   public final ProgressBar progressBar;
   public final RadioButton optionOne;
   public final RadioButton optionTwo;
   public final RadioGroup optionGroup;
   public final TextInputLayout inputLayout;

   /**
    * optionOne and optionTwo share a type, so swapping them in a call compiles but binds the wrong
    * buttons.
    */
   private DialogRadioBinding(ConstraintLayout rootView, Button confirmButton,
                              ProgressBar progressBar, RadioGroup optionGroup,
                              RadioButton optionOne, RadioButton optionTwo,
                              TextInputLayout inputLayout, EditText inputField) {
      this.rootView = rootView;
      this.confirmButton = confirmButton;
      this.progressBar = progressBar;
      this.optionGroup = optionGroup;
      this.optionOne = optionOne;
      this.optionTwo = optionTwo;
      this.inputLayout = inputLayout;
      this.inputField = inputField;
   }

   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static DialogRadioBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DialogRadioBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent,
                                            boolean attachToParent) {
      // Inflating with the parent but without attaching lets it supply layout params;
      // attachToParent true with a null parent throws at addView.
      View root = inflater.inflate(2131492898, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first missing view rather than returning null. The
    * root is cast to ConstraintLayout only after every lookup succeeds.
    */
   public static DialogRadioBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // Lookups run in this order, so only the earliest missing view is named.
         id = 2131296389;
         Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, 2131296389);
         if (confirmButton == null) {
            break missingId;
         }

         id = 2131296898;
         ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131296898);
         if (progressBar == null) {
            break missingId;
         }

         id = 2131296922;
         RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, 2131296922);
         if (optionGroup == null) {
            break missingId;
         }

         id = 2131296926;
         RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(rootView, 2131296926);
         if (optionOne == null) {
            break missingId;
         }

         id = 2131296927;
         RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, 2131296927);
         if (optionTwo == null) {
            break missingId;
         }

         id = 2131297059;
         TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297059);
         if (inputLayout == null) {
            break missingId;
         }

         id = 2131297153;
         // The field is typed as plain EditText, so any EditText subclass in the layout passes
         // this cast.
         EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, 2131297153);
         if (inputField == null) {
            break missingId;
         }

         return new DialogRadioBinding((ConstraintLayout) rootView, confirmButton, progressBar,
            optionGroup, optionOne, optionTwo, inputLayout, inputField);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
