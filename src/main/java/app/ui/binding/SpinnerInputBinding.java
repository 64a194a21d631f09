/*
 * Gives typed access to the views of the view_spinner_input layout: a FrameLayout root with a
 * button, a ConstraintLayout, a progress bar, a spinner, a text input wrapper, a helper text and
 * an edit field. inflate creates the tree from the resource and passes the root to bind. bind
 * checks seven child IDs in order and returns a fully filled instance, or throws naming the first
 * ID it did not find. Several IDs here, such as confirm_button, content_layout and
 * loading_indicator, are also used by RetryInputBinding. Each bind searches only its own root, so
 * the same ID constant resolves to this layout's views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import corp.logistics.matrixmobilescan.R;

/**
 * View binding for layout/view_spinner_input, whose root is a FrameLayout.
 */
public final class SpinnerInputBinding {
  /**
   * The FrameLayout root that bind received, returned by getRoot.
   */
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final Button confirmButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final ProgressBar loadingIndicator;

  @androidx.annotation.NonNull
  public final Spinner spinner;

  @androidx.annotation.NonNull
  public final TextInputLayout inputLayout;

  @androidx.annotation.NonNull
  public final TextView helperText;

  @androidx.annotation.NonNull
  public final EditText inputField;

  private SpinnerInputBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull Button confirmButton,
      @androidx.annotation.NonNull ConstraintLayout contentLayout,
      @androidx.annotation.NonNull ProgressBar loadingIndicator,
      @androidx.annotation.NonNull Spinner spinner,
      @androidx.annotation.NonNull TextInputLayout inputLayout,
      @androidx.annotation.NonNull TextView helperText, @androidx.annotation.NonNull EditText inputField) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.loadingIndicator = loadingIndicator;
    this.spinner = spinner;
    this.inputLayout = inputLayout;
    this.helperText = helperText;
    this.inputField = inputField;
  }

  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never told to attach, so it returns the new root rather than parent. parent
   * only contributes layout params. If attachToParent is true, parent must be non-null, since
   * addView is called on it.
   */
  @androidx.annotation.NonNull
  public static SpinnerInputBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spinner_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SpinnerInputBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Every lookup that returns null breaks here with id still set to the ID just tried. That lets
    // the single throw after the block name the exact missing view.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The spinner sits between the progress bar and the input wrapper in the check order. If it
      // and value_input are both missing, spinner is the one reported.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // inputLayout is filled from value_input_layout and inputField from value_input. The field
      // names do not match these IDs.
      id = R.id.value_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // helperText is checked between the input wrapper and its edit field, so a missing
      // helper_text is reported before a missing value_input.
      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.value_input;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Another root type fails with ClassCastException,
      // only after all seven children were found.
      return new SpinnerInputBinding((FrameLayout) rootView, confirmButton, contentLayout,
          loadingIndicator, spinner, inputLayout, helperText, inputField);
    }
    // getResourceName converts the numeric id into a package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
