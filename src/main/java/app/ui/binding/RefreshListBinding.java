/*
 * Binds a list screen with two buttons, a title text view, a RecyclerView and a
 * SwipeRefreshLayout, all under a ConstraintLayout root. inflate loads fragment_pkg_review and
 * hands it to bind, which checks the five children in order before the private constructor stores
 * them.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding {
   public final Button firstButton;
   public final Button secondButton;
   public final TextView titleText;
   public final RecyclerView itemList;
   public final SwipeRefreshLayout refreshLayout;
   private final ConstraintLayout rootView;

   /**
    * Each lookup updates id first. If, say, refresh_layout is absent after the other four are
    * found, the exception names refresh_layout. The ConstraintLayout cast of root is left until
    * all five succeed.
    */
   public static RefreshListBinding bind(View root) {
      int id = R.id.first_button;
      Button firstButton = (Button)ViewBindings.findChildViewById(root, R.id.first_button);
      if (firstButton != null) {
         id = R.id.second_button;
         Button secondButton = (Button)ViewBindings.findChildViewById(root, R.id.second_button);
         if (secondButton != null) {
            id = R.id.label_two;
            // The title comes from the id label_two, which SearchScreenBinding also uses for one
            // of its labels. The list comes from item_list_refresh_list rather than item_list.
            TextView titleText = (TextView)ViewBindings.findChildViewById(root, R.id.label_two);
            if (titleText != null) {
               id = R.id.item_list_refresh_list;
               RecyclerView itemList = (RecyclerView)ViewBindings.findChildViewById(root, R.id.item_list_refresh_list);
               if (itemList != null) {
                  id = R.id.refresh_layout;
                  SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(root, R.id.refresh_layout);
                  if (refreshLayout != null) {
                     return new RefreshListBinding((ConstraintLayout)root, firstButton, secondButton, titleText, itemList, refreshLayout);
                  }
               }
            }
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Parent only provides layout parameters during inflation; with attachToParent true it must be
    * non-null for addView.
    */
   public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_pkg_review, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   private RefreshListBinding(ConstraintLayout rootView, Button firstButton, Button secondButton, TextView titleText, RecyclerView itemList, SwipeRefreshLayout refreshLayout) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.titleText = titleText;
      this.itemList = itemList;
      this.refreshLayout = refreshLayout;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
