/*
 * Declares the view fields and the LoginViewModel slot of a data-bound login page. The constructor
 * only stores the views handed to it. setViewModel is left to a subclass, which decides how the
 * model is pushed into those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import login.LoginViewModel;

public abstract class PageDetailBinding extends androidx.databinding.ViewDataBinding {
	public final LinearLayout container;

	public final ImageView iconImage;

	public final TextView titleText;

	public final TextView statusText;

	public final TextView footerText;

	public final TextView detailText;

	public final ScrollView scrollView;

	public final ProgressBar loadingBar;

	public final TextInputEditText firstInput;

	public final Button submitButton;

	public final TextInputEditText secondInput;

	/**
	 * Set through setViewModel and null until a model is given; the subclass reads it on each
	 * binding pass and callback.
	 */
	protected LoginViewModel viewModel;

	/**
	 * _localFieldCount goes to the base class as the number of observable slots the subclass will
	 * register. The views are stored as given, with no null checks.
	 */
	protected PageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout container, ImageView iconImage, TextView titleText, TextView statusText,
			TextView footerText, TextView detailText, ScrollView scrollView,
			ProgressBar loadingBar, TextInputEditText firstInput, Button submitButton,
			TextInputEditText secondInput) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
		this.iconImage = iconImage;
		this.titleText = titleText;
		this.statusText = statusText;
		this.footerText = footerText;
		this.detailText = detailText;
		this.scrollView = scrollView;
		this.loadingBar = loadingBar;
		this.firstInput = firstInput;
		this.submitButton = submitButton;
		this.secondInput = secondInput;
	}

	public abstract void setViewModel(LoginViewModel viewModel);
}
