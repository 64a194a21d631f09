/*
 * Holds direct references to the views of the activity_finished_goods_main layout so callers can
 * use them without repeated lookups. Callers get an instance from inflate, which inflates the
 * layout and hands the root to bind, or call bind directly on a root that is already inflated.
 * bind looks up each required child in a fixed order. Only if every one is present does it pass
 * them all to the private constructor; otherwise it throws, naming the first absent id. Every
 * field is final and there is no other state, so the references stay fixed for the object's life.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding {

   public final AppBarLayout appBar;
   /**
    * Exposed only through getRoot; bind passes the same CoordinatorLayout for both this and
    * coordinator, so the two fields refer to one view object.
    */
   private final CoordinatorLayout rootView;
   public final CoordinatorLayout coordinator;
   public final CollapsingToolbarLayout collapsingToolbar;
   public final ConstraintLayout contentLayout;
   public final FrameLayout container;
   public final ImageButton backButton;
   /**
    * The label fields are declared in text order, while the constructor and bind handle them in
    * numeric order. label4 and label5 come from screen-suffixed ids and the rest from plain label
    * ids.
    */
   public final TextView label1;
   public final TextView label10;
   public final TextView label11;
   public final TextView label12;
   public final TextView label13;
   public final TextView label14;
   public final TextView label2;
   public final TextView label3;
   public final TextView label4;
   public final TextView label5;
   public final TextView label6;
   public final TextView label7;
   public final TextView label8;
   public final TextView label9;
   public final Toolbar toolbar;

   /**
    * Private, so every instance comes from bind, where each argument has already been checked as
    * non-null.
    */
   private DetailScreenBinding(CoordinatorLayout rootView, AppBarLayout appBar,
                               CollapsingToolbarLayout collapsingToolbar, FrameLayout container,
                               ImageButton backButton, ConstraintLayout contentLayout,
                               CoordinatorLayout coordinator, TextView label1,
                               TextView label2, TextView label3, TextView label4,
                               TextView label5, TextView label6, TextView label7,
                               TextView label8, TextView label9, TextView label10,
                               TextView label11, TextView label12, TextView label13,
                               TextView label14, Toolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.collapsingToolbar = collapsingToolbar;
      this.container = container;
      this.backButton = backButton;
      this.contentLayout = contentLayout;
      this.coordinator = coordinator;
      this.label1 = label1;
      this.label2 = label2;
      this.label3 = label3;
      this.label4 = label4;
      this.label5 = label5;
      this.label6 = label6;
      this.label7 = label7;
      this.label8 = label8;
      this.label9 = label9;
      this.label10 = label10;
      this.label11 = label11;
      this.label12 = label12;
      this.label13 = label13;
      this.label14 = label14;
      this.toolbar = toolbar;
   }

   public CoordinatorLayout getRoot() {
      return rootView;
   }

   public static DetailScreenBinding inflate(LayoutInflater inflater) {
      // Passes a null parent and false, so the root is inflated stand-alone, without layout
      // parameters from a parent.
      return inflate(inflater, null, false);
   }

   public static DetailScreenBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
      // attachToParent is never given to the inflater: parent only supplies matching layout
      // parameters, and attaching is done by the addView below. With attachToParent true, a null
      // parent makes addView throw a NullPointerException.
      View root = inflater.inflate(R.layout.activity_finished_goods_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs after any attach, so a missing view throws only after the root has already been
      // added to parent.
      return bind(root);
   }

   public static DetailScreenBinding bind(View rootView) {
      int id;
      // Left with the id of the first required view that is missing
      missingId:
      {
         // The lookups run in a fixed order and the first null ends the block. For example, if
         // both label2 and toolbar were absent, the exception names label2, because the toolbar
         // lookup is never reached.
         id = R.id.app_bar;
         // If a view with this id exists but is of another type, the cast throws a
         // ClassCastException rather than the NullPointerException below.
         AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar);
         if (appBar == null) {
            break missingId;
         }

         id = R.id.collapsing_toolbar;
         CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);
         if (collapsingToolbar == null) {
            break missingId;
         }

         id = R.id.container;
         FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
         if (container == null) {
            break missingId;
         }

         id = R.id.back_button;
         ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.back_button);
         if (backButton == null) {
            break missingId;
         }

         id = R.id.content_layout;
         ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
         if (contentLayout == null) {
            break missingId;
         }

         // The root itself serves as coordinator and needs no lookup. The cast fails with a
         // ClassCastException if the root is not a CoordinatorLayout, but only after the first
         // five views were found.
         CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
         id = R.id.label1;
         TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label1);
         if (label1 == null) {
            break missingId;
         }

         id = R.id.label2;
         TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label2);
         if (label2 == null) {
            break missingId;
         }

         id = R.id.label3;
         TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label3);
         if (label3 == null) {
            break missingId;
         }

         // label4 and label5 are looked up by their screen-suffixed ids, so plain label4 or label5
         // ids in the layout do not satisfy them.
         id = R.id.label4_detail_screen;
         TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label4_detail_screen);
         if (label4 == null) {
            break missingId;
         }

         id = R.id.label5_detail_screen;
         TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label5_detail_screen);
         if (label5 == null) {
            break missingId;
         }

         id = R.id.label6;
         TextView label6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label6);
         if (label6 == null) {
            break missingId;
         }

         id = R.id.label7;
         TextView label7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label7);
         if (label7 == null) {
            break missingId;
         }

         id = R.id.label8;
         TextView label8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label8);
         if (label8 == null) {
            break missingId;
         }

         id = R.id.label9;
         TextView label9 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label9);
         if (label9 == null) {
            break missingId;
         }

         id = R.id.label10;
         TextView label10 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label10);
         if (label10 == null) {
            break missingId;
         }

         id = R.id.label11;
         TextView label11 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label11);
         if (label11 == null) {
            break missingId;
         }

         id = R.id.label12;
         TextView label12 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label12);
         if (label12 == null) {
            break missingId;
         }

         id = R.id.label13;
         TextView label13 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label13);
         if (label13 == null) {
            break missingId;
         }

         id = R.id.label14;
         TextView label14 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label14);
         if (label14 == null) {
            break missingId;
         }

         id = R.id.toolbar;
         Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
         if (toolbar == null) {
            break missingId;
         }

         // coordinator is passed twice, once as rootView and once as the coordinator field.
         return new DetailScreenBinding(coordinator, appBar, collapsingToolbar,
            container, backButton, contentLayout, coordinator, label1, label2, label3, label4,
            label5, label6, label7, label8, label9, label10, label11, label12, label13, label14, toolbar);
      }
      // Reached only after a break, since a successful bind returns inside the block;
      // getResourceName turns the numeric id into its full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      // A missing view raises an exception instead of producing a partly filled binding, so
      // callers never see a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
