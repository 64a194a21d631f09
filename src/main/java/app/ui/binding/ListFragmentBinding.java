package app.ui.binding;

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

/**
 * Holds the required views of one inflated layout; every field is non-null once built.
 */
public final class ListFragmentBinding {

   public final Button button;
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
      // With a null parent the root gets no layout params from a container.
      return inflate(inflater, null, false);
   }

   public static ListFragmentBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
      // Inflating with the parent but without attaching lets it supply layout params;
      // attachToParent true with a null parent throws at addView.
      View root = inflater.inflate(2131492892, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first missing view instead of returning null. A root
    * that is not a ConstraintLayout fails with ClassCastException only after every lookup
    * succeeds.
    */
   public static ListFragmentBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // Checks run in this order, so when several views are missing only the first is reported.
         id = 2131296394;
         Button button = (Button) ViewBindings.findChildViewById(rootView, 2131296394);
         if (button == null) {
            break missingId;
         }

         id = 2131296668;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131296668);
         if (titleText == null) {
            break missingId;
         }

         id = 2131296896;
         ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131296896);
         if (progressBar == null) {
            break missingId;
         }

         id = 2131296917;
         RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131296917);
         if (recyclerView == null) {
            break missingId;
         }

         id = 2131297016;
         SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131297016);
         if (refreshLayout == null) {
            break missingId;
         }

         id = 2131297097;
         TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131297097);
         if (messageText == null) {
            break missingId;
         }

         return new ListFragmentBinding((ConstraintLayout) rootView, button, titleText, progressBar,
            recyclerView, refreshLayout, messageText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
