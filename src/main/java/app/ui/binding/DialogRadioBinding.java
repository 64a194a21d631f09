/*
 * Binds the seven required child views of the activity_finished_goods layout, whose root must be a
 * ConstraintLayout, into final fields. inflate creates the view tree and defers to bind. bind
 * checks each view in turn and throws with the name of the first missing id; the private
 * constructor is reached only when all seven were found.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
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

public final class DialogRadioBinding {

   public final Button confirmButton;
   /**
    * Returned only by getRoot; unlike the other fields it is not looked up but is the root passed
    * to bind.
    */
   private final ConstraintLayout rootView;
   public final EditText inputField;
   public final ProgressBar progressBar;
   public final RadioButton optionOne;
   public final RadioButton optionTwo;
   public final RadioGroup optionGroup;
   public final TextInputLayout inputLayout;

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
      // Inflates with no parent, so the root is neither attached nor given parent layout
      // parameters.
      return inflate(inflater, null, false);
   }

   public static DialogRadioBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent,
                                            boolean attachToParent) {
      // parent only supplies layout parameters, and attaching happens below. With attachToParent
      // true, a null parent makes addView throw a NullPointerException.
      View root = inflater.inflate(R.layout.activity_finished_goods, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static DialogRadioBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // The order of checks decides which id is reported: a layout lacking both the progress
         // bar and the input field is reported as missing the progress bar.
         id = R.id.confirm_button;
         Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, R.id.confirm_button);
         if (confirmButton == null) {
            break missingId;
         }

         id = R.id.progress_bar_dialog_radio;
         ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar_dialog_radio);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.option_group_dialog_radio;
         RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.option_group_dialog_radio);
         if (optionGroup == null) {
            break missingId;
         }

         id = R.id.option_one_dialog_radio;
         RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_one_dialog_radio);
         if (optionOne == null) {
            break missingId;
         }

         id = R.id.option_two_dialog_radio;
         RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_two_dialog_radio);
         if (optionTwo == null) {
            break missingId;
         }

         id = R.id.input_layout_dialog_radio;
         TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_layout_dialog_radio);
         if (inputLayout == null) {
            break missingId;
         }

         id = R.id.input_field_dialog_radio;
         EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, R.id.input_field_dialog_radio);
         if (inputField == null) {
            break missingId;
         }

         // The root cast comes last, so a root that is not a ConstraintLayout fails with a
         // ClassCastException only after all seven children were found.
         return new DialogRadioBinding((ConstraintLayout) rootView, confirmButton, progressBar,
            optionGroup, optionOne, optionTwo, inputLayout, inputField);
      }
      // Reached only through a break; id still holds the failed lookup's id, which getResourceName
      // turns into a readable name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
