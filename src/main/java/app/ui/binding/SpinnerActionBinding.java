/*
 * Gives typed access to the two buttons, title text, spinner and footer text of the
 * view_spinner_action_layout layout, along with its ConstraintLayout root. inflate creates the
 * view tree from the resource and passes its root to bind. bind checks the five child IDs in a
 * fixed order and either builds an instance or throws, naming the first absent ID. The fields are
 * final, so an instance always reflects the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

/**
 * View binding for layout/view_spinner_action_layout, whose root is a ConstraintLayout.
 */
public final class SpinnerActionBinding {
  /**
   * The ConstraintLayout root bound by bind, handed out only by getRoot.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final Button firstButton;

  @androidx.annotation.NonNull
  public final Button secondButton;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final Spinner spinner;

  @androidx.annotation.NonNull
  public final TextView footerText;

  private SpinnerActionBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull Button firstButton,
      @androidx.annotation.NonNull Button secondButton,
      @androidx.annotation.NonNull TextView titleText, @androidx.annotation.NonNull Spinner spinner,
      @androidx.annotation.NonNull TextView footerText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.spinner = spinner;
    this.footerText = footerText;
  }

  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater always gets attachToRoot false, so it returns the inflated root rather than
   * parent, while parent still supplies layout params. When attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @androidx.annotation.NonNull
  public static SpinnerActionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spinner_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SpinnerActionBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding the ID just tried, skipping the return. For
    // example, if first_button and second_button exist but spinner_title_text does not, the
    // message names spinner_title_text.
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // titleText comes from spinner_title_text, spinner from selection_spinner and footerText
      // from footer_text.
      id = R.id.spinner_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.selection_spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // after all five lookups succeed.
      return new SpinnerActionBinding((ConstraintLayout) rootView, firstButton, secondButton,
          titleText, spinner, footerText);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
