/*
 * Holds typed references to the views of the radio_form layout. inflate builds the layout and
 * hands it to bind. bind looks up seven child views by id in turn and either returns a complete
 * binding or throws, naming the first absent id. The constructor is private, so bind is the only
 * way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

public final class RadioFormBinding {
	/**
	 * bind casts the given view to ConstraintLayout, so the layout's outer element must be one or
	 * a ClassCastException follows.
	 */
	private final ConstraintLayout rootView;

	public final ConstraintLayout contentLayout;

	public final ProgressBar progressBar;

	public final RadioGroup radioGroup;

	public final RadioButton firstRadioButton;

	public final RadioButton secondRadioButton;

	public final TextInputLayout inputLayout;

	public final TextInputEditText inputField;

	private RadioFormBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
			ProgressBar progressBar, RadioGroup radioGroup, RadioButton firstRadioButton,
			RadioButton secondRadioButton, TextInputLayout inputLayout,
			TextInputEditText inputField) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.progressBar = progressBar;
		this.radioGroup = radioGroup;
		this.firstRadioButton = firstRadioButton;
		this.secondRadioButton = secondRadioButton;
		this.inputLayout = inputLayout;
		this.inputField = inputField;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static RadioFormBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static RadioFormBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here; attaching is done below. With
		// attachToParent true and a null parent, the call fails at addView.
		View root = inflater.inflate(R.layout.radio_form, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static RadioFormBinding bind(View rootView) {
		// Keeps the id of the lookup in progress, so the error after the block can name it.
		int id;
		missingId: {
			id = R.id.content_layout;
			ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.progress_bar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.radio_group;
			RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
			if (radioGroup == null) {
				break missingId;
			}

			// The two radio buttons are searched for from the root, not from radioGroup, so they
			// are found wherever they sit in the tree.
			id = R.id.first_radio_button;
			RadioButton firstRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
			if (firstRadioButton == null) {
				break missingId;
			}

			id = R.id.second_radio_button;
			RadioButton secondRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
			if (secondRadioButton == null) {
				break missingId;
			}

			id = R.id.input_layout;
			TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
			if (inputLayout == null) {
				break missingId;
			}

			id = R.id.input_field;
			TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
			if (inputField == null) {
				break missingId;
			}

			return new RadioFormBinding((ConstraintLayout) rootView, contentLayout, progressBar,
					radioGroup, firstRadioButton, secondRadioButton, inputLayout, inputField);
		}
		// Reached only through a break. getResourceName turns the stored id into its full resource
		// name, which the NullPointerException message carries.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
