/*
 * Gives typed access to seven child views of the view_switch_form_layout layout plus its
 * ConstraintLayout root. The children are a button, two text views, a RecyclerView, a switch, and
 * a text input with its wrapper. inflate creates the tree from the resource and hands its root to
 * bind. bind checks each child ID in a fixed order and either constructs an instance or throws,
 * naming the first ID it could not find. Once built, the final fields always refer to views inside
 * the bound tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import corp.logistics.matrixmobilescan.R;

/**
 * View binding for layout/view_switch_form_layout, whose root is a ConstraintLayout.
 */
public final class SwitchFormBinding {
  /**
   * The ConstraintLayout root given to bind, returned by getRoot.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final Button actionButton;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView subtitleText;

  @androidx.annotation.NonNull
  public final RecyclerView itemList;

  @androidx.annotation.NonNull
  public final SwitchCompat enableSwitch;

  @androidx.annotation.NonNull
  public final TextInputEditText inputField;

  @androidx.annotation.NonNull
  public final TextInputLayout inputLayout;

  private SwitchFormBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull Button actionButton,
      @androidx.annotation.NonNull TextView titleText,
      @androidx.annotation.NonNull TextView subtitleText,
      @androidx.annotation.NonNull RecyclerView itemList,
      @androidx.annotation.NonNull SwitchCompat enableSwitch,
      @androidx.annotation.NonNull TextInputEditText inputField,
      @androidx.annotation.NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
    this.enableSwitch = enableSwitch;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater always gets attachToRoot false, so it returns the inflated root and not parent.
   * parent still shapes the root's layout params. When attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @androidx.annotation.NonNull
  public static SwitchFormBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_switch_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SwitchFormBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Any null lookup breaks out with id left at the ID just tried. The return is skipped and the
    // throw below names that ID.
    missingId: {
      // Field and ID names differ here: actionButton comes from primary_button, titleText from
      // heading_text, subtitleText from summary_text and itemList from option_list.
      id = R.id.primary_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.option_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.enable_switch;
      SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      // The edit field text_input is checked before its wrapper text_input_layout. If both are
      // missing, text_input is the one reported.
      id = R.id.text_input;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. A different root type throws ClassCastException
      // here, after all seven lookups succeeded.
      return new SwitchFormBinding((ConstraintLayout) rootView, actionButton, titleText,
          subtitleText, itemList, enableSwitch, inputField, inputLayout);
    }
    // getResourceName turns id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
