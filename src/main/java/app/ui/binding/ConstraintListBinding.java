/*
 * Gives typed access to the five required child views of the view_constraint_list layout and to
 * its ConstraintLayout root. inflate builds the view tree from the layout resource and hands the
 * new root to bind. bind looks up each child by ID and either returns a fully filled instance or
 * throws, naming the first ID it could not find. All references are final and set once in the
 * private constructor, so callers read the public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

/**
 * View binding for layout/view_constraint_list, whose root is a ConstraintLayout.
 */
public final class ConstraintListBinding {
  /**
   * Holds the same object that was passed to bind, cast to ConstraintLayout; it is reachable only
   * through getRoot.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final Button actionButton;

  @androidx.annotation.NonNull
  public final LinearLayout contentContainer;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView subtitleText;

  @androidx.annotation.NonNull
  public final RecyclerView itemList;

  private ConstraintListBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull Button actionButton,
      @androidx.annotation.NonNull LinearLayout contentContainer,
      @androidx.annotation.NonNull TextView titleText,
      @androidx.annotation.NonNull TextView subtitleText,
      @androidx.annotation.NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
  }

  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, so it returns the new root rather than parent.
   * parent is still passed so the root gets layout params generated from it. When attachToParent
   * is true, parent must be non-null because it is dereferenced to add the view.
   */
  @androidx.annotation.NonNull
  public static ConstraintListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_constraint_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ConstraintListBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, which
    // skips the return and reaches the throw. For example, if action_button is found but
    // content_container is absent, id is R.id.content_container at the break and that name is
    // reported.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The titleText field is filled from the heading_text ID and subtitleText from
      // description_text, so the field names do not match the IDs.
      id = R.id.heading_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A root of another type fails here with
      // ClassCastException rather than with the missing-view error, and only after all five
      // lookups have succeeded.
      return new ConstraintListBinding((ConstraintLayout) rootView, actionButton, contentContainer,
          titleText, subtitleText, itemList);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
