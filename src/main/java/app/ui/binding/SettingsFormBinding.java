/*
 * Gathers the required views of the activity_check_in_out layout, whose root is a ScrollView, into
 * final fields for direct use. inflate builds the tree and hands its root to bind. bind checks
 * seventeen views one by one, in the order the constructor takes them, and breaks out of the
 * labelled block at the first absent one, throwing with that view's resource name. Only a complete
 * set reaches the private constructor. The object holds no state beyond these references.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding {

   public final MaterialButton saveButton;
   /**
    * The ScrollView root returned by getRoot; it is not looked up but is the view given to bind.
    */
   private final ScrollView rootView;
   public final Spinner spinnerOne;
   public final Spinner spinnerTwo;
   public final ConstraintLayout contentLayout;
   public final LinearLayout firstPanel;
   public final LinearLayout secondPanel;
   public final ProgressBar progressBar;
   public final RadioGroup optionGroup;
   public final RadioButton optionOne;
   public final RadioButton optionTwo;
   public final TextView label1;
   public final TextView label2;
   public final TextView label3;
   public final TextView label4;
   public final TextView label5;
   public final TextInputEditText inputField;
   public final TextInputLayout inputLayout;

   /**
    * The parameter order matches what bind passes, not the field declaration order. Adding a view
    * means updating the parameter, the assignment and the call in bind together.
    */
   private SettingsFormBinding(ScrollView rootView, MaterialButton saveButton,
                               LinearLayout firstPanel, LinearLayout secondPanel,
                               TextView label1, TextView label2,
                               TextView label3, TextView label4,
                               TextView label5, ConstraintLayout contentLayout,
                               ProgressBar progressBar, RadioGroup optionGroup,
                               RadioButton optionOne, RadioButton optionTwo,
                               Spinner spinnerOne, Spinner spinnerTwo,
                               TextInputLayout inputLayout, TextInputEditText inputField) {
      this.rootView = rootView;
      this.saveButton = saveButton;
      this.firstPanel = firstPanel;
      this.secondPanel = secondPanel;
      this.label1 = label1;
      this.label2 = label2;
      this.label3 = label3;
      this.label4 = label4;
      this.label5 = label5;
      this.contentLayout = contentLayout;
      this.progressBar = progressBar;
      this.optionGroup = optionGroup;
      this.optionOne = optionOne;
      this.optionTwo = optionTwo;
      this.spinnerOne = spinnerOne;
      this.spinnerTwo = spinnerTwo;
      this.inputLayout = inputLayout;
      this.inputField = inputField;
   }

   public ScrollView getRoot() {
      return rootView;
   }

   public static SettingsFormBinding inflate(LayoutInflater inflater) {
      // Null parent and false, so the root is built stand-alone and not attached.
      return inflate(inflater, null, false);
   }

   public static SettingsFormBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
      // parent only supplies layout parameters; addView does the attaching and throws a
      // NullPointerException when attachToParent is true but parent is null.
      View root = inflater.inflate(R.layout.activity_check_in_out, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static SettingsFormBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // The order decides the reported id: if option_two and spinner_two were both absent,
         // option_two is reported, because the block breaks before spinner_two is looked up.
         id = R.id.save_button;
         MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.save_button);
         if (saveButton == null) {
            break missingId;
         }

         id = R.id.first_panel;
         LinearLayout firstPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.first_panel);
         if (firstPanel == null) {
            break missingId;
         }

         id = R.id.second_panel;
         LinearLayout secondPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.second_panel);
         if (secondPanel == null) {
            break missingId;
         }

         // label1 to label3 use form-suffixed ids, while label4 and label5 below use the plain
         // label4 and label5 ids.
         id = R.id.label1_settings_form;
         TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label1_settings_form);
         if (label1 == null) {
            break missingId;
         }

         id = R.id.label2_settings_form;
         TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label2_settings_form);
         if (label2 == null) {
            break missingId;
         }

         id = R.id.label3_settings_form;
         TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label3_settings_form);
         if (label3 == null) {
            break missingId;
         }

         id = R.id.label4;
         TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label4);
         if (label4 == null) {
            break missingId;
         }

         id = R.id.label5;
         TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label5);
         if (label5 == null) {
            break missingId;
         }

         // contentLayout is found by the content_layout_profile_form id, so this layout must have
         // a ConstraintLayout with that id.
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

         id = R.id.option_group;
         RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.option_group);
         if (optionGroup == null) {
            break missingId;
         }

         id = R.id.option_one;
         // Both radio buttons are looked up from the root rather than from optionGroup.
         RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_one);
         if (optionOne == null) {
            break missingId;
         }

         id = R.id.option_two;
         RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_two);
         if (optionTwo == null) {
            break missingId;
         }

         id = R.id.spinner_one;
         Spinner spinnerOne = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_one);
         if (spinnerOne == null) {
            break missingId;
         }

         id = R.id.spinner_two;
         Spinner spinnerTwo = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_two);
         if (spinnerTwo == null) {
            break missingId;
         }

         id = R.id.input_layout;
         TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_layout);
         if (inputLayout == null) {
            break missingId;
         }

         id = R.id.input_field_settings_form;
         TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.input_field_settings_form);
         if (inputField == null) {
            break missingId;
         }

         // A root that is not a ScrollView throws a ClassCastException here, only after all
         // seventeen children were found.
         return new SettingsFormBinding((ScrollView) rootView, saveButton, firstPanel, secondPanel,
            label1, label2, label3, label4, label5, contentLayout, progressBar, optionGroup,
            optionOne, optionTwo, spinnerOne, spinnerTwo, inputLayout, inputField);
      }
      // Reached only after a break; a complete bind returns inside the block, so id here always
      // names the failed lookup.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
