package app.ui.binding;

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

/**
 * Holds the root ScrollView and seventeen required views; every field is non-null once built.
 */
public final class SettingsFormBinding {

   public final MaterialButton saveButton;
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
    * Parameters are positional and many share a type: five labels, two panels, two radio buttons
    * and two spinners. Swapping two of them compiles but binds the wrong views.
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
      // With a null parent the root gets no layout params from a container and is not attached.
      return inflate(inflater, null, false);
   }

   public static SettingsFormBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
      // Inflating with the parent but without attaching lets it supply layout params;
      // attachToParent true with a null parent throws at addView.
      View root = inflater.inflate(2131492893, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first missing view rather than returning null. The
    * ScrollView cast comes last, so a wrong root type surfaces only once every child is found.
    */
   public static SettingsFormBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // Lookups run in this fixed order; when several views are missing only the earliest one
         // here is named.
         id = 2131296401;
         MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131296401);
         if (saveButton == null) {
            break missingId;
         }

         id = 2131296618;
         LinearLayout firstPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296618);
         if (firstPanel == null) {
            break missingId;
         }

         id = 2131296620;
         LinearLayout secondPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296620);
         if (secondPanel == null) {
            break missingId;
         }

         id = 2131296637;
         TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, 2131296637);
         if (label1 == null) {
            break missingId;
         }

         id = 2131296657;
         TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, 2131296657);
         if (label2 == null) {
            break missingId;
         }

         id = 2131296658;
         TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, 2131296658);
         if (label3 == null) {
            break missingId;
         }

         id = 2131296670;
         TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, 2131296670);
         if (label4 == null) {
            break missingId;
         }

         id = 2131296671;
         TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, 2131296671);
         if (label5 == null) {
            break missingId;
         }

         id = 2131296750;
         ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131296750);
         if (contentLayout == null) {
            break missingId;
         }

         // ListFragmentBinding also requires this progress bar id.
         id = 2131296896;
         ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131296896);
         if (progressBar == null) {
            break missingId;
         }

         id = 2131296913;
         RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, 2131296913);
         if (optionGroup == null) {
            break missingId;
         }

         id = 2131296923;
         RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(rootView, 2131296923);
         if (optionOne == null) {
            break missingId;
         }

         id = 2131296924;
         RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, 2131296924);
         if (optionTwo == null) {
            break missingId;
         }

         id = 2131296997;
         Spinner spinnerOne = (Spinner) ViewBindings.findChildViewById(rootView, 2131296997);
         if (spinnerOne == null) {
            break missingId;
         }

         id = 2131296999;
         Spinner spinnerTwo = (Spinner) ViewBindings.findChildViewById(rootView, 2131296999);
         if (spinnerTwo == null) {
            break missingId;
         }

         id = 2131297056;
         TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297056);
         if (inputLayout == null) {
            break missingId;
         }

         id = 2131297160;
         TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, 2131297160);
         if (inputField == null) {
            break missingId;
         }

         // Argument order must match the constructor, not the field declarations.
         return new SettingsFormBinding((ScrollView) rootView, saveButton, firstPanel, secondPanel,
            label1, label2, label3, label4, label5, contentLayout, progressBar, optionGroup,
            optionOne, optionTwo, spinnerOne, spinnerTwo, inputLayout, inputField);
      }
      // getResourceName needs the id to exist in the app's resources; otherwise it throws
      // Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
