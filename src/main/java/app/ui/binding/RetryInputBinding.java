/*
 * Gives typed access to the views of the view_retry_input layout: a FrameLayout root holding a
 * button, a ConstraintLayout, a progress bar, a text input wrapper and its edit field. inflate
 * creates the tree from the layout resource and always routes through bind. bind checks the five
 * child IDs in a fixed order and either builds an instance or throws, naming the first ID missing.
 * Each field is final and non-null once construction succeeds, so callers can use them without
 * null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import corp.logistics.matrixmobilescan.R;

/**
 * View binding for layout/view_retry_input, whose root is a FrameLayout.
 */
public final class RetryInputBinding {
  /**
   * The FrameLayout root that bind received, returned by getRoot.
   */
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final Button retryButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final ProgressBar loadingIndicator;

  @androidx.annotation.NonNull
  public final TextInputLayout inputLayout;

  @androidx.annotation.NonNull
  public final EditText inputField;

  private RetryInputBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull Button retryButton,
      @androidx.annotation.NonNull ConstraintLayout contentLayout,
      @androidx.annotation.NonNull ProgressBar loadingIndicator,
      @androidx.annotation.NonNull TextInputLayout inputLayout,
      @androidx.annotation.NonNull EditText inputField) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.contentLayout = contentLayout;
    this.loadingIndicator = loadingIndicator;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
  }

  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is never asked to attach, so it returns the new root rather than parent; parent
   * only supplies layout params. With attachToParent true, parent must be non-null because addView
   * is called on it.
   */
  @androidx.annotation.NonNull
  public static RetryInputBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_retry_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RetryInputBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Each break skips the return and falls to the throw with id still holding the ID just tried.
    // So if confirm_button and input_field are both missing, confirm_button is reported, because
    // it is checked first.
    missingId: {
      // The retryButton field is filled from the confirm_button ID, so the field name and the ID
      // differ.
      id = R.id.confirm_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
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

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type throws ClassCastException
      // here, only after all five children were found.
      return new RetryInputBinding((FrameLayout) rootView, retryButton, contentLayout,
          loadingIndicator, inputLayout, inputField);
    }
    // getResourceName gives the readable package:type/entry name for id, which becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
