/*
 * Binds the view_linear_layout resource, whose root is itself a LinearLayout, to typed fields for
 * that root, its title text and its RecyclerView. The one-argument inflate delegates to the
 * three-argument one with no parent and no attaching. That version inflates the layout and passes
 * the root to bind. bind takes the root as the container and finds the two children by ID, or
 * throws naming the first one absent. No getRoot accessor exists here; listContainer refers to the
 * root instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

/**
 * View binding for layout/view_linear_layout, whose root is a LinearLayout.
 */
public final class LinearListBinding {
  /**
   * Always the same object as listContainer, because bind passes the root for both constructor
   * arguments.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout listContainer;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final RecyclerView itemList;

  private LinearListBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout listContainer,
      @androidx.annotation.NonNull TextView titleText,
      @androidx.annotation.NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.titleText = titleText;
    this.itemList = itemList;
  }

  @androidx.annotation.NonNull
  public static LinearListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent. Passing false keeps the
    // null parent from being dereferenced in the attach branch.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LinearListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the inflater returns the inflated root itself rather than
    // parent.
    View root = inflater.inflate(R.layout.view_linear_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LinearListBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The container is the root itself rather than a looked-up child, so it can never be
      // reported missing. A root that is not a LinearLayout throws ClassCastException here, before
      // any ID is checked.
      LinearLayout listContainer = (LinearLayout) rootView;

      // titleText is filled from list_title_text and itemList from entry_list. A break leaves id
      // at the ID just tried, so the throw names it.
      id = R.id.list_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.entry_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      return new LinearListBinding(listContainer, listContainer, titleText, itemList);
    }
    // The ID is turned into its resource name so the message shows a readable package:type/entry
    // string rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
