/*
 * Keeps the last visibility requested by callers apart from the current one, so internal changes
 * made through b with fromUser false leave it unchanged.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityAwareImageButton extends ImageButton {
   /**
    * Initialised after the superclass constructor, so it starts from the visibility that
    * constructor set.
    */
   private int userSetVisibility = this.getVisibility();

   public VisibilityAwareImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public final int getUserSetVisibility() {
      return this.userSetVisibility;
   }

   public final void b(int visibility, boolean fromUser) {
      super.setVisibility(visibility);
      if (fromUser) {
         this.userSetVisibility = visibility;
      }

   }

   @Override
   public void setVisibility(int visibility) {
      this.b(visibility, true);
   }
}
