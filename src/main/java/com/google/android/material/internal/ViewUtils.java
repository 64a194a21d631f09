/*
 * Static helpers for views. Showing the keyboard is posted to the view and then prefers the window
 * insets controller, falling back to InputMethodManager. The insets helper b records the view's
 * starting padding once and gives the listener a fresh copy on every insets pass. It then requests
 * insets immediately, or defers the request until the view is attached. The other helpers convert
 * dp to pixels, read a background's default color, sum ancestor elevation, test layout direction
 * and map integers to PorterDuff modes.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff.Mode;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import content.CompatBase;
import view.ApplyInsetsListener;
import view.InsetsController;
import view.ViewSupport;
import view.WindowInsetsType;

public abstract class ViewUtils {
   public static float dpToPx(Context context, int dp) {
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 8 dp at a density of 2.0 gives 16 px.
      return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
   }

   public static Integer getBackgroundColor(View view) {
      // Returns the default color of the list obtained from the background, or null when no list
      // is obtained.
      ColorStateList backgroundColor = com.google.android.material.drawable.d_2.f(view.getBackground());
      Integer color;
      if (backgroundColor != null) {
         color = backgroundColor.getDefaultColor();
      } else {
         color = null;
      }

      return color;
   }

   private static InputMethodManager getInputMethodManager(View view) {
      return (InputMethodManager)CompatBase.getSystemService(view.getContext(), InputMethodManager.class);
   }

   /**
    * Adds the elevation of each View ancestor, excluding the view's own, and stops at the first
    * parent that is not a View; parents at 4 and 2 give 6.
    */
   public static float f(View view) {
      float elevation = 0.0F;
      for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
         View parentView = (View)parent;
         elevation += ViewSupport.getElevation(parentView);
      }

      return elevation;
   }

   public static boolean isLayoutRtl(View view) {
      boolean rtl;
      // Only a direction value of 1 counts as right-to-left; any other value yields false.
      if (ViewSupport.getLayoutDirection(view) == 1) {
         rtl = true;
      } else {
         rtl = false;
      }

      return rtl;
   }

   private static void h(View view, boolean useWindowInsetsController) {
      l(view, useWindowInsetsController);
   }

   // Maps an integer mode value to a PorterDuff mode, falling back to defaultMode.
   public static Mode i(int value, Mode defaultMode) {
      // For example, 9 yields SRC_ATOP, 15 yields SCREEN, and an unmapped value such as 4 yields
      // defaultMode.
      if (value != 3) {
         if (value != 5) {
            if (value != 9) {
               switch(value) {
               case 14:
                  return Mode.MULTIPLY;
               case 15:
                  return Mode.SCREEN;
               case 16:
                  return Mode.ADD;
               default:
                  return defaultMode;
               }
            } else {
               return Mode.SRC_ATOP;
            }
         } else {
            return Mode.SRC_IN;
         }
      } else {
         return Mode.SRC_OVER;
      }
   }

   public static void requestApplyInsetsWhenAttached(View view) {
      // An attached view gets its insets request now; otherwise a one-shot listener sends it on
      // the next attach.
      if (ViewSupport.isAttachedToWindow(view)) {
         ViewSupport.requestApplyInsets(view);
      } else {
         view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attachedView) {
               // Removed before requesting so later detach and reattach cycles do not repeat the
               // request.
               attachedView.removeOnAttachStateChangeListener(this);
               ViewSupport.requestApplyInsets(attachedView);
            }

            @Override
            public void onViewDetachedFromWindow(View detachedView) {
            }
         });
      }

   }

   public static void requestFocusAndShowKeyboard(View view, boolean useWindowInsetsController) {
      view.requestFocus();
      // Showing the keyboard is posted to the view's queue so it runs after the focus request, not
      // inside this call.
      view.post(() -> {
         h(view, useWindowInsetsController);
      });
   }

   public static void b(View view, final c_2 listener) {
      // Captured once at registration so every insets pass starts from the original padding rather
      // than padding already changed by an earlier pass.
      final RelativePadding initialPadding = new RelativePadding(ViewSupport.getPaddingStart(view), view.getPaddingTop(), ViewSupport.getPaddingEnd(view), view.getPaddingBottom());
      ViewSupport.setOnApplyInsetsListener(view, new ApplyInsetsListener() {
         @Override
         public WindowInsetsType onApplyInsets(View insetsView, WindowInsetsType insets) {
            // A new copy is passed each time so changes the listener makes to it do not build up
            // across passes.
            return listener.a(insetsView, insets, new RelativePadding(initialPadding));
         }
      });
      requestApplyInsetsWhenAttached(view);
   }

   public static void l(View view, boolean useWindowInsetsController) {
      if (useWindowInsetsController) {
         InsetsController controller = ViewSupport.getWindowInsetsController(view);
         if (controller != null) {
            controller.show(WindowInsetsType.Type.ime());
            return;
         }
      }

      // Reached when the flag is false or no controller exists; flag 1 is
      // InputMethodManager.SHOW_IMPLICIT.
      getInputMethodManager(view).showSoftInput(view, 1);
   }

   /**
    * Padding stored as start and end rather than left and right, so it follows layout direction.
    */
   public static class RelativePadding {
      public int bottom;
      public int end;
      public int start;
      public int top;

      public RelativePadding(int start, int top, int end, int bottom) {
         this.start = start;
         this.top = top;
         this.end = end;
         this.bottom = bottom;
      }

      public RelativePadding(ViewUtils.RelativePadding other) {
         this.start = other.start;
         this.top = other.top;
         this.end = other.end;
         this.bottom = other.bottom;
      }
   }

   /**
    * Receives the view, its insets and a private copy of the starting padding; its return value
    * becomes the listener's result.
    */
   public interface c_2 {
      WindowInsetsType a(View view, WindowInsetsType insets, RelativePadding initialPadding);
   }
}
