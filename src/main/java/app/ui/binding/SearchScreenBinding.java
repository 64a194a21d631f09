package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for a search screen with a ConstraintLayout root. contentLayout is the root itself, and
 * all other fields are required children.
 */
public final class SearchScreenBinding {
   public final ImageButton backButton;
   public final TextInputEditText searchInput;
   public final ImageButton closeButton;
   public final ImageButton menuButton;
   public final TextView labelOne;
   public final TextView labelTwo;
   public final TextView labelThree;
   public final TextView labelFour;
   public final RecyclerView itemList;
   public final ImageButton searchButton;
   public final ConstraintLayout contentLayout;
   public final TextInputLayout searchLayout;
   public final SwipeRefreshLayout refreshLayout;
   public final LinearLayout toolbar;
   private final ConstraintLayout rootView;

   public static SearchScreenBinding bind(View root) {
      // Unlike the other bindings, the root is cast before any lookup. A root of another type
      // fails with ClassCastException before the missing-view message can name anything.
      ConstraintLayout ctConstraintsLoksDanView = (ConstraintLayout)root;
      // Lookups run in ascending id order and id always holds the current one, so the exception
      // names the first view not found.
      int id = 2131296588;
      ImageButton backButton = (ImageButton)ViewBindings.findChildViewById(root, 2131296588);
      if (backButton != null) {
         id = 2131296591;
         ImageButton menuButton = (ImageButton)ViewBindings.findChildViewById(root, 2131296591);
         if (menuButton != null) {
            id = 2131296595;
            ImageButton searchButton = (ImageButton)ViewBindings.findChildViewById(root, 2131296595);
            if (searchButton != null) {
               id = 2131296596;
               ImageButton closeButton = (ImageButton)ViewBindings.findChildViewById(root, 2131296596);
               if (closeButton != null) {
                  id = 2131296619;
                  LinearLayout toolbar = (LinearLayout)ViewBindings.findChildViewById(root, 2131296619);
                  if (toolbar != null) {
                     id = 2131296644;
                     TextView labelOne = (TextView)ViewBindings.findChildViewById(root, 2131296644);
                     if (labelOne != null) {
                        id = 2131296665;
                        TextView labelTwo = (TextView)ViewBindings.findChildViewById(root, 2131296665);
                        if (labelTwo != null) {
                           id = 2131296678;
                           TextView labelThree = (TextView)ViewBindings.findChildViewById(root, 2131296678);
                           if (labelThree != null) {
                              id = 2131296696;
                              TextView labelFour = (TextView)ViewBindings.findChildViewById(root, 2131296696);
                              if (labelFour != null) {
                                 id = 2131296732;
                                 RecyclerView itemList = (RecyclerView)ViewBindings.findChildViewById(root, 2131296732);
                                 if (itemList != null) {
                                    id = 2131297016;
                                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(root, 2131297016);
                                    if (refreshLayout != null) {
                                       id = 2131297063;
                                       TextInputLayout searchLayout = (TextInputLayout)ViewBindings.findChildViewById(root, 2131297063);
                                       if (searchLayout != null) {
                                          id = 2131297137;
                                          TextInputEditText searchInput = (TextInputEditText)ViewBindings.findChildViewById(root, 2131297137);
                                          if (searchInput != null) {
                                             // ctConstraintsLoksDanView fills both rootView and
                                             // contentLayout, so the two fields are the same
                                             // object.
                                             return new SearchScreenBinding(ctConstraintsLoksDanView, ctConstraintsLoksDanView, backButton, menuButton, searchButton, closeButton, toolbar, labelOne, labelTwo, labelThree, labelFour, itemList, refreshLayout, searchLayout, searchInput);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * The root is inflated unattached so it gets parent's layout params. Attaching needs a non-null
    * parent.
    */
   public static SearchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131492969, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Constructor order differs from field order. Arguments are matched by position, so adding a
    * view means updating both this and the call in bind.
    */
   private SearchScreenBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ImageButton backButton, ImageButton menuButton, ImageButton searchButton, ImageButton closeButton, LinearLayout toolbar, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, RecyclerView itemList, SwipeRefreshLayout refreshLayout, TextInputLayout searchLayout, TextInputEditText searchInput) {
      this.rootView = rootView;
      this.contentLayout = contentLayout;
      this.backButton = backButton;
      this.menuButton = menuButton;
      this.searchButton = searchButton;
      this.closeButton = closeButton;
      this.toolbar = toolbar;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.itemList = itemList;
      this.refreshLayout = refreshLayout;
      this.searchLayout = searchLayout;
      this.searchInput = searchInput;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
