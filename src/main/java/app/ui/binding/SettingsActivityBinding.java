/*
 * Keeps six view-model values in six views: four summary texts from ObservableFields and two
 * switch states from LiveData. Each value has its own dirty bit, so a change rebinds only its own
 * view, while setting the view model or the first pass marks every view. Click and check listeners
 * are attached once and read the current view model on each event, so they follow a later
 * setViewModel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import corp.logistics.matrixmobilescan.R;

import login.ScanSetupViewModel;

/**
 * Binds ScanSetupViewModel to the settings page (layout activity_setting): the four rows open
 * their choices, their summaries show the business unit, customer, alias and Bluetooth status,
 * and the two switches are the on-screen keyboard and keep-screen-on flags.
 */
public class SettingsActivityBinding extends SettingsBinding {
	/**
	 * Maps each view id to its slot in the 17-entry array that mapBindings fills; slot 0 is the
	 * root FrameLayout, whose tag is cleared below.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.row_business_unit, 1);
		viewsWithIds.put(R.id.row_customer, 2);
		viewsWithIds.put(R.id.row_alias, 3);
		viewsWithIds.put(R.id.row_bluetooth, 4);
		viewsWithIds.put(R.id.settings_content, 5);
		viewsWithIds.put(R.id.label_business_unit, 6);
		viewsWithIds.put(R.id.label_customer, 7);
		viewsWithIds.put(R.id.label_alias, 8);
		viewsWithIds.put(R.id.label_bluetooth, 9);
		viewsWithIds.put(R.id.settings_loading, 10);
		viewsWithIds.put(R.id.switch_keyboard, 11);
		viewsWithIds.put(R.id.switch_screen_on, 12);
		viewsWithIds.put(R.id.summary_business_unit, 13);
		viewsWithIds.put(R.id.summary_customer, 14);
		viewsWithIds.put(R.id.summary_alias, 15);
		viewsWithIds.put(R.id.summary_bluetooth, 16);
	}

	// Bits 0x1-0x20: observed slots 0-5, 0x40: view model set, 0x80: initial binding
	private long dirtyFlags = -1L;

	public SettingsActivityBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, viewsWithIds));
	}

	private SettingsActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The views go to the superclass in slot order 1 to 16, and 6 is the number of observed
		// fields (slots 0 to 5).
		super(bindingComponent, root, 6,
				(RelativeLayout) bindings[1], (RelativeLayout) bindings[2], (RelativeLayout) bindings[3],
				(RelativeLayout) bindings[4], (RelativeLayout) bindings[5],
				(TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
				(ProgressBar) bindings[10], (Switch) bindings[11], (Switch) bindings[12],
				(TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16]);
		((FrameLayout) bindings[0]).setTag(null);
		setRootTag(root);
		// Sets only the initial-binding bit and schedules a pass, which writes all six views and
		// attaches the listeners.
		invalidateAll();
	}

	@Override
	public void setViewModel(ScanSetupViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// 0x40 is in every update mask of executeBindings, so the next pass rereads all six
			// values from the new model.
			dirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// 1 is the id of the layout's viewModel variable.
		if (variableId == 1) {
			setViewModel((ScanSetupViewModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigning rather than or-ing drops any pending bits; 0x80 alone already selects
			// every update and the listeners.
			dirtyFlags = 0x80L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only fieldId 0 for slots 0 to 5 marks a bit; any other call returns false and causes no
		// rebind.
		if (fieldId != 0 || localFieldId < 0 || localFieldId > 5) {
			return false;
		}
		synchronized (this) {
			// For example, when the field in slot 2 changes, bit 0x4 is set, and the next pass
			// rewrites only the third summary, since 0x4 falls only within mask 0xC4.
			dirtyFlags |= 1L << localFieldId;
		}
		return true;
	}

	@Override
	protected void executeBindings() {
		long flags;
		// The flags are taken and cleared under the lock, so a change that arrives during this
		// pass sets a new bit for a later pass instead of being lost.
		synchronized (this) {
			flags = dirtyFlags;
			dirtyFlags = 0;
		}
		ScanSetupViewModel model = viewModel;
		if ((flags & 0xC1L) != 0) {
			TextViewBindingAdapter.setText(summaryOne, text(0, model != null ? model.getBusinessUnitName() : null));
		}
		if ((flags & 0xC2L) != 0) {
			TextViewBindingAdapter.setText(summaryTwo, text(1, model != null ? model.getCustomerText() : null));
		}
		if ((flags & 0xC4L) != 0) {
			TextViewBindingAdapter.setText(summaryThree, text(2, model != null ? model.getAliasText() : null));
		}
		if ((flags & 0xC8L) != 0) {
			TextViewBindingAdapter.setText(summaryFour, text(3, model != null ? model.getStatusText() : null));
		}
		if ((flags & 0xD0L) != 0) {
			switchOne.setChecked(flag(4, model != null ? model.getCustomerSelectable() : null));
		}
		if ((flags & 0xE0L) != 0) {
			switchTwo.setChecked(flag(5, model != null ? model.getConfirmEnabled() : null));
		}
		// Listeners are attached on the initial pass only.
		if ((flags & 0x80L) != 0) {
			rowOne.setOnClickListener(v -> { if (viewModel != null) viewModel.onBusinessUnitClicked(); });
			rowTwo.setOnClickListener(v -> { if (viewModel != null) viewModel.onCustomerClicked(); });
			rowThree.setOnClickListener(v -> { if (viewModel != null) viewModel.onAliasClicked(); });
			rowFour.setOnClickListener(v -> { if (viewModel != null) viewModel.onBluetoothClicked(); });
			switchOne.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> { if (viewModel != null) viewModel.setEnabled(checked); });
			switchTwo.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> { if (viewModel != null) viewModel.setActive(checked); });
		}
	}

	private String text(int slot, ObservableField field) {
		// Registering under the slot makes later changes of this field call onFieldChange with
		// that slot; a null field clears the slot's registration.
		updateRegistration(slot, field);
		return field != null ? (String) field.get() : null;
	}

	private boolean flag(int slot, LiveData liveData) {
		updateLiveDataRegistration(slot, liveData);
		// A null LiveData or a null value unboxes to false, so the switch shows unchecked.
		return safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
	}
}
