/*
 * Wraps a scrollable form layout rooted at a ScrollView and exposes fourteen required child views:
 * two auto-complete inputs, two buttons, a LinearLayout container, four text views, three
 * spinners, an edit text and a text input layout. inflate loads fragment_mode without attaching
 * it, optionally adds it to the parent, and passes it to bind. bind validates every child before
 * the private constructor stores them. The root ScrollView is held twice, as rootView and as the
 * public scrollView field.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FormBinding {
   public final AutoCompleteTextView autoCompleteInput;
   /**
    * Bound from the id second_button_dialog, the same id the dialog bindings use for their second
    * button, so the form layout must define a view with that id.
    */
   public final Button primaryButton;
   public final Button secondaryButton;
   public final LinearLayout container;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView statusText;
   public final TextView hintText;
   /**
    * Same object as the root returned by getRoot, not a child found by lookup.
    */
   public final ScrollView scrollView;
   public final Spinner firstSpinner;
   public final Spinner secondSpinner;
   public final Spinner thirdSpinner;
   public final EditText editText;
   public final AutoCompleteTextView secondAutoComplete;
   public final TextInputLayout inputLayout;
   private final ScrollView rootView;

   /**
    * Lookups run in a fixed chain, and each step updates id first. When a lookup returns null,
    * control drops out of every nested branch and the exception reports exactly that id. A layout
    * missing only input_layout_form still performs the thirteen earlier searches before failing
    * with that name.
    */
   public static FormBinding bind(View root) {
      int id = R.id.auto_complete_input;
      AutoCompleteTextView autoCompleteInput = (AutoCompleteTextView)ViewBindings.findChildViewById(root, R.id.auto_complete_input);
      if (autoCompleteInput != null) {
         id = R.id.second_button_dialog;
         Button primaryButton = (Button)ViewBindings.findChildViewById(root, R.id.second_button_dialog);
         if (primaryButton != null) {
            id = R.id.secondary_button;
            Button secondaryButton = (Button)ViewBindings.findChildViewById(root, R.id.secondary_button);
            if (secondaryButton != null) {
               id = R.id.container_form;
               LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(root, R.id.container_form);
               if (container != null) {
                  id = R.id.title_text_form;
                  TextView titleText = (TextView)ViewBindings.findChildViewById(root, R.id.title_text_form);
                  if (titleText != null) {
                     id = R.id.subtitle_text;
                     TextView subtitleText = (TextView)ViewBindings.findChildViewById(root, R.id.subtitle_text);
                     if (subtitleText != null) {
                        id = R.id.status_text;
                        TextView statusText = (TextView)ViewBindings.findChildViewById(root, R.id.status_text);
                        if (statusText != null) {
                           id = R.id.hint_text;
                           TextView hintText = (TextView)ViewBindings.findChildViewById(root, R.id.hint_text);
                           if (hintText != null) {
                              // The root is cast here, after the first eight lookups. A root that
                              // is not a ScrollView therefore throws ClassCastException only if
                              // those eight children exist; otherwise the missing-view exception
                              // comes first.
                              ScrollView scrollView = (ScrollView)root;
                              id = R.id.first_spinner;
                              Spinner firstSpinner = (Spinner)ViewBindings.findChildViewById(root, R.id.first_spinner);
                              if (firstSpinner != null) {
                                 id = R.id.second_spinner;
                                 Spinner secondSpinner = (Spinner)ViewBindings.findChildViewById(root, R.id.second_spinner);
                                 if (secondSpinner != null) {
                                    id = R.id.third_spinner;
                                    Spinner thirdSpinner = (Spinner)ViewBindings.findChildViewById(root, R.id.third_spinner);
                                    if (thirdSpinner != null) {
                                       id = R.id.edit_text;
                                       EditText editText = (EditText)ViewBindings.findChildViewById(root, R.id.edit_text);
                                       if (editText != null) {
                                          id = R.id.second_auto_complete;
                                          AutoCompleteTextView secondAutoComplete = (AutoCompleteTextView)ViewBindings.findChildViewById(root, R.id.second_auto_complete);
                                          if (secondAutoComplete != null) {
                                             id = R.id.input_layout_form;
                                             TextInputLayout inputLayout = (TextInputLayout)ViewBindings.findChildViewById(root, R.id.input_layout_form);
                                             if (inputLayout != null) {
                                                // The root fills both the rootView and scrollView
                                                // slots. Argument order must match the constructor,
                                                // because many neighbours share a type (four
                                                // TextViews, three Spinners) and a swap would
                                                // compile yet wire the wrong view to a field.
                                                return new FormBinding(scrollView, autoCompleteInput, primaryButton, secondaryButton, container, titleText, subtitleText, statusText, hintText, scrollView, firstSpinner, secondSpinner, thirdSpinner, editText, secondAutoComplete, inputLayout);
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
      }

      // Reaching this line means some lookup returned null; getResourceName turns the integer id
      // into its package:type/name form for the message.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * The layout is inflated with attachToRoot false, so the parent only supplies layout
    * parameters. When attachToParent is true the root is then added explicitly, which needs a
    * non-null parent or addView throws NullPointerException.
    */
   public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_mode, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   private FormBinding(ScrollView rootView, AutoCompleteTextView autoCompleteInput, Button primaryButton, Button secondaryButton, LinearLayout container, TextView titleText, TextView subtitleText, TextView statusText, TextView hintText, ScrollView scrollView, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, EditText editText, AutoCompleteTextView secondAutoComplete, TextInputLayout inputLayout) {
      this.rootView = rootView;
      this.autoCompleteInput = autoCompleteInput;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.container = container;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.statusText = statusText;
      this.hintText = hintText;
      this.scrollView = scrollView;
      this.firstSpinner = firstSpinner;
      this.secondSpinner = secondSpinner;
      this.thirdSpinner = thirdSpinner;
      this.editText = editText;
      this.secondAutoComplete = secondAutoComplete;
      this.inputLayout = inputLayout;
   }

   public ScrollView getRoot() {
      return this.rootView;
   }
}
