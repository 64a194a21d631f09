/*
 * Gives typed access to the two buttons, message text and RecyclerView of the view_two_button_list
 * layout, along with its ConstraintLayout root. inflate creates the view tree from the resource
 * and passes its root to bind. bind checks the four child IDs in a fixed order and returns a
 * filled instance, or throws naming the first ID missing. The references are final, so each
 * instance stays tied to the tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

/**
 * View binding for layout/view_two_button_list, whose root is a ConstraintLayout.
 */
public final class TwoButtonListBinding {
  /**
   * The ConstraintLayout root that bind received, exposed through getRoot.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final Button firstButton;

  @androidx.annotation.NonNull
  public final Button secondButton;

  @androidx.annotation.NonNull
  public final TextView messageText;

  @androidx.annotation.NonNull
  public final RecyclerView itemList;

  private TwoButtonListBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull Button firstButton,
      @androidx.annotation.NonNull Button secondButton,
      @androidx.annotation.NonNull TextView messageText,
      @androidx.annotation.NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.messageText = messageText;
    this.itemList = itemList;
  }

  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches, so it returns the new root rather than parent; parent only
   * provides layout params. With attachToParent true, parent must be non-null because addView is
   * called on it.
   */
  @androidx.annotation.NonNull
  public static TwoButtonListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_two_button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static TwoButtonListBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A null lookup breaks out with id still set to the ID just tried. For example, if
    // primary_button is found but secondary_button is not, the message names secondary_button.
    missingId: {
      // firstButton comes from primary_button, secondButton from secondary_button and itemList
      // from choice_list, so field and ID names differ.
      id = R.id.primary_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.choice_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other type throws ClassCastException here,
      // after all four children were found.
      return new TwoButtonListBinding((ConstraintLayout) rootView, firstButton, secondButton,
          messageText, itemList);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
