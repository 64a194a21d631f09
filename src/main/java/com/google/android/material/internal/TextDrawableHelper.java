/*
 * Caches the width and the ascent-based height of text measured with one shared TextPaint. Both
 * values are recomputed together on the next getter call whenever the dirty flag is set. Otherwise
 * the cached values are returned whatever text is passed, so callers must set the flag when the
 * text changes. Applying a style through k configures the paint, marks the cache dirty and
 * notifies a weakly held delegate. A font that loads later, or fails to load, also marks the cache
 * dirty and calls the delegate's a().
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import resources.FontCallback;
import resources.TextStyle;

public class TextDrawableHelper {
   private TextStyle textAppearance;
   private float textHeight;
   private boolean textWidthDirty = true;
   private float textWidth;

   private final FontCallback fontCallback = new FontCallback() {
      @Override
      public void onFontRetrievalFailed(int reason) {
         TextDrawableHelper.this.textWidthDirty = true;
         TextDrawableHelper.b_2 callback = (TextDrawableHelper.b_2)TextDrawableHelper.this.f.get();
         if (callback != null) {
            callback.a();
         }

      }

      @Override
      public void onFontRetrieved(Typeface typeface, boolean synchronous) {
         // A synchronous result is ignored here; only a font arriving later invalidates the cached
         // sizes and tells the delegate.
         if (!synchronous) {
            TextDrawableHelper.this.textWidthDirty = true;
            TextDrawableHelper.b_2 callback = (TextDrawableHelper.b_2)TextDrawableHelper.this.f.get();
            if (callback != null) {
               callback.a();
            }
         }

      }
   };
   /**
    * Held weakly so this helper does not keep the delegate alive; every use checks get() for null
    * and skips the call if the delegate is gone.
    */
   private WeakReference<b_2> f;
   /**
    * Flag 1 is Paint.ANTI_ALIAS_FLAG.
    */
   private final TextPaint textPaint = new TextPaint(1);

   public TextDrawableHelper(b_2 callback) {
      this.f = new WeakReference<>(null);
      this.j(callback);
   }

   /**
    * Height comes from the font's ascent alone, not the characters in the text; the ascent is
    * negative above the baseline, so abs turns -12.5 into 12.5, and null text gives 0.
    */
   private float c(String text) {
      float ascent = 0.0F;
      if (text != null) {
         ascent = Math.abs(this.textPaint.getFontMetrics().ascent);
      }

      return ascent;
   }

   private float d(CharSequence text) {
      float width = 0.0F;
      if (text != null) {
         width = this.textPaint.measureText(text, 0, text.length());
      }

      return width;
   }

   /**
    * Refreshes both cached sizes and clears the flag in one pass, so a width call followed by a
    * height call measures only once.
    */
   private void i(String text) {
      this.textWidth = this.d(text);
      this.textHeight = this.c(text);
      this.textWidthDirty = false;
   }

   public TextStyle getTextAppearance() {
      return this.textAppearance;
   }

   public float getTextHeight(String text) {
      float height;
      if (!this.textWidthDirty) {
         height = this.textHeight;
      } else {
         this.i(text);
         height = this.textHeight;
      }

      return height;
   }

   public TextPaint getTextPaint() {
      return this.textPaint;
   }

   public float getTextWidth(String text) {
      float width;
      if (!this.textWidthDirty) {
         width = this.textWidth;
      } else {
         this.i(text);
         width = this.textWidth;
      }

      return width;
   }

   /**
    * Requires that k has already set a non-null style, since the style is dereferenced directly.
    */
   public void n(Context context) {
      this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
   }

   public void l(boolean dirty) {
      this.textWidthDirty = dirty;
   }

   public void j(b_2 callback) {
      this.f = new WeakReference(callback);
   }

   public void setTextWidthDirty(boolean dirty) {
      this.textWidthDirty = dirty;
   }

   /**
    * Passing the current style again does nothing, with no delegate notification. Passing null
    * clears the style and still notifies the delegate, but leaves the dirty flag as it was.
    */
   public void k(TextStyle textAppearance, Context context) {
      if (this.textAppearance != textAppearance) {
         this.textAppearance = textAppearance;
         if (textAppearance != null) {
            // Measure state is applied first, then the delegate's drawable state is copied onto
            // the paint, so the draw-state update resolves against the delegate's current state.
            textAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
            b_2 callback = (b_2)this.f.get();
            if (callback != null) {
               this.textPaint.drawableState = callback.getState();
            }

            textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
            this.textWidthDirty = true;
         }

         b_2 callback = (b_2)this.f.get();
         if (callback != null) {
            callback.a();
            callback.onStateChange(callback.getState());
         }
      }

   }

   /**
    * Delegate notified by this helper: a() after any size invalidation, and onStateChange with its
    * own getState() after a style change.
    */
   public interface b_2 {
      int[] getState();

      boolean onStateChange(int[] state);

      void a();
   }
}
