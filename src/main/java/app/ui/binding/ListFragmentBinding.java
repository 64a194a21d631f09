/*
 * Gathers the required views of the activity_blind_receiving layout into final fields so a screen
 * can reach them directly. inflate builds the view tree and passes its root to bind. bind fetches
 * each view in order, stops at the first absent one and throws with its name. Otherwise it calls
 * the private constructor with the root cast to ConstraintLayout.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class ListFragmentBinding {

   public final Button button;
   /**
    * Not looked up; it is the view handed to bind, and getRoot returns it.
    */
   private final ConstraintLayout rootView;
   public final ProgressBar progressBar;
   public final RecyclerView recyclerView;
   public final SwipeRefreshLayout refreshLayout;
   public final TextView titleText;
   public final TextView messageText;

   private ListFragmentBinding(ConstraintLayout rootView, Button button,
                               TextView titleText, ProgressBar progressBar,
                               RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
                               TextView messageText) {
      this.rootView = rootView;
      this.button = button;
      this.titleText = titleText;
      this.progressBar = progressBar;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
      this.messageText = messageText;
   }

   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static ListFragmentBinding inflate(LayoutInflater inflater) {
      // No parent is given, so the inflated root stays unattached.
      return inflate(inflater, null, false);
   }

   public static ListFragmentBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
      // parent is used only for layout parameters; attaching is done by addView, so attachToParent
      // true with a null parent throws a NullPointerException.
      View root = inflater.inflate(R.layout.activity_blind_receiving, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static ListFragmentBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // Lookups follow constructor order; if both the button and the message text were absent,
         // the button id is the one reported.
         id = R.id.button;
         Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
         if (button == null) {
            break missingId;
         }

         id = R.id.title_text_list_fragment;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_list_fragment);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.progress_bar;
         ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.recycler_view;
         RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
         if (recyclerView == null) {
            break missingId;
         }

         id = R.id.refresh_layout;
         SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
         if (refreshLayout == null) {
            break missingId;
         }

         id = R.id.message_text_list_fragment;
         TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.message_text_list_fragment);
         if (messageText == null) {
            break missingId;
         }

         // A root that is not a ConstraintLayout fails here with a ClassCastException, after all
         // six children were found.
         return new ListFragmentBinding((ConstraintLayout) rootView, button, titleText, progressBar,
            recyclerView, refreshLayout, messageText);
      }
      // id names the lookup that broke the block; a successful bind returns earlier and never
      // reaches this line.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
