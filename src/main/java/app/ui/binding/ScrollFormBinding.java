/*
 * Gives typed access to seventeen views of the view_section_layout layout, whose root is a
 * ScrollView. The fields cover buttons, containers, text views, spinners, input wrappers and edit
 * fields. inflate creates the tree from the resource and passes its root to bind. bind checks
 * sixteen child IDs one after another, and uses the root itself as the scroll view. It either
 * returns an instance whose fields are all non-null or throws, naming the first ID it could not
 * find. Both rootView and contentScrollView end up referring to the same ScrollView, so getRoot
 * and that field are interchangeable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import corp.logistics.matrixmobilescan.R;

/**
 * View binding for layout/view_section_layout, whose root is a ScrollView.
 */
public final class ScrollFormBinding {
  /**
   * Holds the same ScrollView object as contentScrollView, since bind passes the root for both
   * constructor arguments.
   */
  @androidx.annotation.NonNull
  private final ScrollView rootView;

  @androidx.annotation.NonNull
  public final MaterialButton primaryButton;

  @androidx.annotation.NonNull
  public final Button cancelButton;

  @androidx.annotation.NonNull
  public final MaterialButton submitButton;

  @androidx.annotation.NonNull
  public final TextInputLayout firstInputLayout;

  @androidx.annotation.NonNull
  public final LinearLayout firstContainer;

  @androidx.annotation.NonNull
  public final LinearLayout secondContainer;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView subtitleText;

  @androidx.annotation.NonNull
  public final TextView captionText;

  /**
   * Not a separate child view: it is the layout root, assigned by a cast in bind rather than by an
   * ID lookup.
   */
  @androidx.annotation.NonNull
  public final ScrollView contentScrollView;

  @androidx.annotation.NonNull
  public final Spinner firstSpinner;

  @androidx.annotation.NonNull
  public final Spinner secondSpinner;

  @androidx.annotation.NonNull
  public final TextInputLayout secondInputLayout;

  @androidx.annotation.NonNull
  public final TextInputEditText firstInput;

  @androidx.annotation.NonNull
  public final AutoCompleteTextView dropdownInput;

  @androidx.annotation.NonNull
  public final TextInputLayout thirdInputLayout;

  @androidx.annotation.NonNull
  public final TextInputEditText thirdInput;

  private ScrollFormBinding(@androidx.annotation.NonNull ScrollView rootView,
      @androidx.annotation.NonNull MaterialButton primaryButton,
      @androidx.annotation.NonNull Button cancelButton,
      @androidx.annotation.NonNull MaterialButton submitButton,
      @androidx.annotation.NonNull TextInputLayout firstInputLayout,
      @androidx.annotation.NonNull LinearLayout firstContainer,
      @androidx.annotation.NonNull LinearLayout secondContainer, @androidx.annotation.NonNull TextView titleText,
      @androidx.annotation.NonNull TextView subtitleText, @androidx.annotation.NonNull TextView captionText,
      @androidx.annotation.NonNull ScrollView contentScrollView,
      @androidx.annotation.NonNull Spinner firstSpinner, @androidx.annotation.NonNull Spinner secondSpinner,
      @androidx.annotation.NonNull TextInputLayout secondInputLayout,
      @androidx.annotation.NonNull TextInputEditText firstInput,
      @androidx.annotation.NonNull AutoCompleteTextView dropdownInput,
      @androidx.annotation.NonNull TextInputLayout thirdInputLayout,
      @androidx.annotation.NonNull TextInputEditText thirdInput) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.firstInputLayout = firstInputLayout;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.contentScrollView = contentScrollView;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.secondInputLayout = secondInputLayout;
    this.firstInput = firstInput;
    this.dropdownInput = dropdownInput;
    this.thirdInputLayout = thirdInputLayout;
    this.thirdInput = thirdInput;
  }

  @androidx.annotation.NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches through the inflater, so the returned View is the ScrollView root and
   * not parent. parent only supplies layout params. When attachToParent is true, parent must be
   * non-null, since addView is called on it.
   */
  @androidx.annotation.NonNull
  public static ScrollFormBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ScrollFormBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Lookups run in a fixed order, and any failure breaks here with id left at the ID just tried.
    // If both cancel_button and third_input are missing, cancel_button is the one reported,
    // because it is checked second and third_input last.
    missingId: {
      // primaryButton and submitButton are looked up as MaterialButton, while cancelButton is a
      // plain Button. A view with a matching ID but an unrelated type would fail with
      // ClassCastException at the assignment rather than being reported missing.
      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.first_input_layout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.first_container;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.second_container;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      // These three text views come from title_text, subtitle_text and caption_text, in that
      // order. A missing one stops the search before the root cast below is reached.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast partway through the sequence, after the first nine lookups. A root that
      // is not a ScrollView therefore throws ClassCastException only if those nine were all found;
      // otherwise the missing-ID error is thrown first.
      ScrollView contentScrollView = (ScrollView) rootView;

      id = R.id.first_spinner;
      Spinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.second_spinner;
      Spinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.second_input_layout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      // firstInput is found after secondInputLayout although it pairs by name with
      // firstInputLayout. The check order, not field order, decides which missing ID is reported.
      id = R.id.first_input;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      // Looked up as AutoCompleteTextView, a plain widget type, while the other two text inputs
      // are looked up as TextInputEditText.
      id = R.id.dropdown_input;
      AutoCompleteTextView dropdownInput = ViewBindings.findChildViewById(rootView, id);
      if (dropdownInput == null) {
        break missingId;
      }

      id = R.id.third_input_layout;
      TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.third_input;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      // contentScrollView is passed twice, once as the root and once as the field of the same
      // name.
      return new ScrollFormBinding(contentScrollView, primaryButton, cancelButton, submitButton,
          firstInputLayout, firstContainer, secondContainer, titleText, subtitleText, captionText,
          contentScrollView, firstSpinner, secondSpinner, secondInputLayout, firstInput,
          dropdownInput, thirdInputLayout, thirdInput);
    }
    // Converts the numeric id into its resource name so the message reads as a package:type/entry
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
