/*
 * Declares the views of a settings page bound to a ScanSetupViewModel: rows, labels, switches,
 * summary texts and a loading bar. The constructor stores them as given. A subclass supplies
 * setViewModel and decides which model values reach which view, and which switch changes flow back
 * to the model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import login.ScanSetupViewModel;

public abstract class SettingsBinding extends androidx.databinding.ViewDataBinding {
	public final RelativeLayout rowOne;

	public final RelativeLayout rowTwo;

	public final RelativeLayout rowThree;

	public final RelativeLayout rowFour;

	public final RelativeLayout rowFive;

	public final TextView labelOne;

	public final TextView labelTwo;

	public final TextView labelThree;

	public final TextView labelFour;

	public final ProgressBar loadingBar;

	public final Switch switchOne;

	public final Switch switchTwo;

	public final TextView summaryOne;

	public final TextView summaryTwo;

	public final TextView summaryThree;

	public final TextView summaryFour;

	/**
	 * Null until setViewModel is called on the subclass; it is protected so that subclass can read
	 * it while writing the views.
	 */
	protected ScanSetupViewModel viewModel;

	/**
	 * _localFieldCount goes to the base class as the number of observable slots the subclass
	 * registers. Each view argument is stored in the field of the same name, with no null checks.
	 */
	protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
			RelativeLayout rowOne, RelativeLayout rowTwo, RelativeLayout rowThree,
			RelativeLayout rowFour, RelativeLayout rowFive, TextView labelOne, TextView labelTwo,
			TextView labelThree, TextView labelFour, ProgressBar loadingBar, Switch switchOne,
			Switch switchTwo, TextView summaryOne, TextView summaryTwo, TextView summaryThree,
			TextView summaryFour) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rowOne = rowOne;
		this.rowTwo = rowTwo;
		this.rowThree = rowThree;
		this.rowFour = rowFour;
		this.rowFive = rowFive;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.labelFour = labelFour;
		this.loadingBar = loadingBar;
		this.switchOne = switchOne;
		this.switchTwo = switchTwo;
		this.summaryOne = summaryOne;
		this.summaryTwo = summaryTwo;
		this.summaryThree = summaryThree;
		this.summaryFour = summaryFour;
	}

	public abstract void setViewModel(ScanSetupViewModel viewModel);
}
