/*
 * Binds a search screen whose ConstraintLayout root holds four image buttons, a text input with
 * its layout, four labels, a refreshable RecyclerView, and a LinearLayout bound as toolbar.
 * inflate loads fragment_xdock_pkg and passes it to bind, which casts the root first and then
 * checks thirteen children in a fixed chain. The private constructor then assigns them. The root
 * is stored both as rootView and as the public contentLayout field, so the two always refer to the
 * same view.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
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
   /**
    * Not a child lookup: this is the root itself, passed twice to the constructor.
    */
   public final ConstraintLayout contentLayout;
   public final TextInputLayout searchLayout;
   public final SwipeRefreshLayout refreshLayout;
   /**
    * Found under the id content_layout, so the view with that id must be a LinearLayout or the
    * cast throws ClassCastException.
    */
   public final LinearLayout toolbar;
   private final ConstraintLayout rootView;

   public static SearchScreenBinding bind(View root) {
      // The cast happens before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException at once, rather than after the child checks as in the other bindings.
      ConstraintLayout ctConstraintsLoksDanView = (ConstraintLayout)root;
      int id = R.id.back_button_search_screen;
      // Lookups run through the back, menu, search and close buttons, then the toolbar, the four
      // labels, the list, the refresh layout, the search layout and the input. id is updated
      // before each one, so the exception names the first missing view; for example, it names
      // label_three when labelOne and labelTwo were found.
      ImageButton backButton = (ImageButton)ViewBindings.findChildViewById(root, R.id.back_button_search_screen);
      if (backButton != null) {
         id = R.id.menu_button;
         ImageButton menuButton = (ImageButton)ViewBindings.findChildViewById(root, R.id.menu_button);
         if (menuButton != null) {
            id = R.id.search_button;
            ImageButton searchButton = (ImageButton)ViewBindings.findChildViewById(root, R.id.search_button);
            if (searchButton != null) {
               id = R.id.close_button;
               ImageButton closeButton = (ImageButton)ViewBindings.findChildViewById(root, R.id.close_button);
               if (closeButton != null) {
                  id = R.id.content_layout;
                  LinearLayout toolbar = (LinearLayout)ViewBindings.findChildViewById(root, R.id.content_layout);
                  if (toolbar != null) {
                     id = R.id.label_one;
                     TextView labelOne = (TextView)ViewBindings.findChildViewById(root, R.id.label_one);
                     if (labelOne != null) {
                        id = R.id.label_two;
                        TextView labelTwo = (TextView)ViewBindings.findChildViewById(root, R.id.label_two);
                        if (labelTwo != null) {
                           id = R.id.label_three;
                           TextView labelThree = (TextView)ViewBindings.findChildViewById(root, R.id.label_three);
                           if (labelThree != null) {
                              id = R.id.label_four;
                              TextView labelFour = (TextView)ViewBindings.findChildViewById(root, R.id.label_four);
                              if (labelFour != null) {
                                 id = R.id.item_list;
                                 RecyclerView itemList = (RecyclerView)ViewBindings.findChildViewById(root, R.id.item_list);
                                 if (itemList != null) {
                                    id = R.id.refresh_layout;
                                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(root, R.id.refresh_layout);
                                    if (refreshLayout != null) {
                                       id = R.id.search_layout;
                                       TextInputLayout searchLayout = (TextInputLayout)ViewBindings.findChildViewById(root, R.id.search_layout);
                                       if (searchLayout != null) {
                                          id = R.id.search_input;
                                          TextInputEditText searchInput = (TextInputEditText)ViewBindings.findChildViewById(root, R.id.search_input);
                                          if (searchInput != null) {
                                             // Constructor arguments follow the lookup order, not
                                             // the field order. Since the four ImageButtons and
                                             // the four TextViews share types, reordering them
                                             // would still compile but bind the wrong views.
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
    * The view is inflated unattached and added to parent only when attachToParent is true, which
    * then requires a non-null parent.
    */
   public static SearchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_xdock_pkg, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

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
