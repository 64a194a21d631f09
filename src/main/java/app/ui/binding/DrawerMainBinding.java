/*
 * Binds the activity_dashboard layout, whose root must be a DrawerLayout, to its navigation view
 * and to the included app_bar_main view, which is wrapped by IncludedLayoutBinding.bind. bind uses
 * nested null checks instead of a labelled block, and id tracks which lookup is current.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import androidx.viewbinding.ViewBindings;

public final class DrawerMainBinding {

   private final DrawerLayout rootView;
   /**
    * Same object as rootView; bind passes the root for both.
    */
   public final DrawerLayout drawerLayout;
   public final NavigationView navigationView;
   public final IncludedLayoutBinding navHeader;

   private DrawerMainBinding(DrawerLayout rootView, IncludedLayoutBinding header,
                             DrawerLayout drawerLayout, NavigationView navigationView) {
      this.rootView = rootView;
      this.navHeader = header;
      this.drawerLayout = drawerLayout;
      this.navigationView = navigationView;
   }

   public DrawerLayout getRoot() {
      return rootView;
   }

   public static DrawerMainBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DrawerMainBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static DrawerMainBinding bind(View rootView) {
      int id = R.id.app_bar_main;
      View header = ViewBindings.findChildViewById(rootView, R.id.app_bar_main);
      if (header != null) {
         // Runs before navigation_view is looked up, so the included view is bound even when the
         // navigation view turns out to be missing.
         IncludedLayoutBinding navHeader = IncludedLayoutBinding.bind(header);
         DrawerLayout drawerLayout = (DrawerLayout) rootView;
         id = R.id.navigation_view;
         NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, R.id.navigation_view);
         if (navigationView != null) {
            return new DrawerMainBinding((DrawerLayout) rootView, navHeader, drawerLayout, navigationView);
         }
      }
      // id is app_bar_main if the header was absent, and navigation_view if only the navigation
      // view was absent, because id is reassigned only after the header check passes.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
