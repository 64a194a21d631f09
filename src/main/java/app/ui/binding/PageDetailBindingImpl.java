/*
 * Connects a LoginViewModel to the login page views in both directions. Five observable values of
 * the model are registered in numbered slots. A change in one of them calls onFieldChange, which
 * sets that slot's dirty bit. The next executeBindings pass then reads only the values whose group
 * masks meet the pending bits and writes them to the views. Inverse listeners copy typed text from
 * the two input fields back into the model's ObservableFields, and the editor-action and click
 * adapters route keyboard actions and the submit button to the model.
 */
package app.ui.binding;

import corp.logistics.matrixmobilescan.R;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import callback.ClickActionAdapter;
import callback.EditorActionAdapter;
import login.LoginViewModel;

public class PageDetailBindingImpl extends PageDetailBinding
		implements EditorActionAdapter.EditorActionHandler, ClickActionAdapter.ClickActionHandler {
	/**
	 * Maps ids of views that carry no binding expressions to their index in the array built by
	 * mapBindings. Indexes 0 to 5 are the views that mapBindings finds through their binding tags.
	 */
	private static final SparseIntArray viewsWithIds;

	private final RelativeLayout rootLayout;

	private final TextView.OnEditorActionListener firstEditorListener;

	private final TextView.OnEditorActionListener secondEditorListener;

	private final View.OnClickListener submitClickListener;

	/**
	 * Runs on each text change in firstInput. With no view model, or no password field, the typed
	 * text is dropped rather than stored.
	 */
	private androidx.databinding.InverseBindingListener firstInputListener = new androidx.databinding.InverseBindingListener() {
		@Override
		public void onChange() {
			String currentValue = TextViewBindingAdapter.getTextString(firstInput);
			LoginViewModel viewModel = PageDetailBindingImpl.this.viewModel;
			if (viewModel != null) {
				androidx.databinding.ObservableField passwordField = viewModel.getPasswordField();
				if (passwordField != null) {
					passwordField.set(currentValue);
				}
			}
		}
	};

	/**
	 * Does the same for secondInput, writing into the user name field. When the value differs, the
	 * write raises a change that marks bit 0x2, so the next pass reads the field back.
	 */
	private androidx.databinding.InverseBindingListener secondInputListener = new androidx.databinding.InverseBindingListener() {
		@Override
		public void onChange() {
			String currentValue = TextViewBindingAdapter.getTextString(secondInput);
			LoginViewModel viewModel = PageDetailBindingImpl.this.viewModel;
			if (viewModel != null) {
				androidx.databinding.ObservableField userNameField = viewModel.getUserNameField();
				if (userNameField != null) {
					userNameField.set(currentValue);
				}
			}
		}
	};

	// Bits 0x1-0x10: observed view model fields, 0x20: view model set, 0x40: initial binding
	private long dirtyFlags = -1L;


	/**
	 * 12 is the size of the bindings array (indexes 0 to 11), which the private constructor casts
	 * into the base-class fields.
	 */
	public PageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root,
				mapBindings(bindingComponent, root, 12, null, viewsWithIds));
	}

	private PageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// 5 is the number of observed slots and must match cases 0 to 4 in onFieldChange.
		super(bindingComponent, root, 5
				, (LinearLayout) bindings[9]
				, (ImageView) bindings[6]
				, (TextView) bindings[10]
				, (TextView) bindings[2]
				, (TextView) bindings[11]
				, (TextView) bindings[1]
				, (ScrollView) bindings[8]
				, (ProgressBar) bindings[7]
				, (TextInputEditText) bindings[4]
				, (Button) bindings[5]
				, (TextInputEditText) bindings[3]
				);
		// initialize component references
		this.statusText.setTag(null);
		this.detailText.setTag(null);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.firstInput.setTag(null);
		this.submitButton.setTag(null);
		this.secondInput.setTag(null);
		// Stores this binding on the root view so the binding can later be fetched from the view.
		setRootTag(root);
		// listeners
		this.firstEditorListener = new EditorActionAdapter(this, 2);
		this.submitClickListener = new ClickActionAdapter(this, 3);
		this.secondEditorListener = new EditorActionAdapter(this, 1);
		invalidateAll();
	}

	/**
	 * Each change handler ignores any fieldId but 0, the id raised for a whole-value change.
	 * Returning true makes the base class schedule a rebind.
	 */
	private boolean onChangeFieldOne(androidx.databinding.ObservableField fieldOne, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 1;
		}
		return true;
	}

	/**
	 * Slot 2 holds the loading-state LiveData. Its change sets 0x4, which only the 0x64 group in
	 * executeBindings reacts to.
	 */
	private boolean onChangeLifecycle(androidx.lifecycle.MutableLiveData lifecycle, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 4;
		}
		return true;
	}

	private boolean onChangeFieldFour(androidx.databinding.ObservableField fieldFour, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 16;
		}
		return true;
	}

	private boolean onChangeFieldTwo(androidx.databinding.ObservableField fieldTwo, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 2;
		}
		return true;
	}

	private boolean onChangeFieldThree(androidx.databinding.ObservableField fieldThree, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 8;
		}
		return true;
	}

	/**
	 * Bit 0x20 is in every group mask of executeBindings(), so a new view model, null included, makes the next
	 * pass re-read all five fields.
	 */
	@Override
	public void setViewModel(LoginViewModel Variable) {
		this.viewModel = Variable;
		synchronized(this) {
			dirtyFlags |= 32;
		}
		// Tells observers of this binding that its viewModel variable, id 1, has changed.
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * Replaces all pending bits with 0x40 alone. Every mask tested in executeBindings() includes 0x40, so the
	 * first pass sets every view and attaches the listeners.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 64;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// 1 is the id of the layout's viewModel variable.
		if (variableId == 1) {
			setViewModel((LoginViewModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public final boolean onEditorAction(int sourceId, TextView textView, int actionId,
			KeyEvent event) {
		// sourceId picks the model handler. A null model or an unknown id returns false, leaving
		// the action to the text field's default handling.
		switch(sourceId) {
		case 1: {
			LoginViewModel viewModel = this.viewModel;
			boolean res = false;
			if (viewModel != null) {
				res = viewModel.onUsernameEditorAction(textView, actionId, event);
			}
			return res;
		}
		case 2: {
			LoginViewModel viewModel = this.viewModel;
			boolean res = false;
			if (viewModel != null) {
				res = viewModel.onPasswordEditorAction(textView, actionId, event);
			}
			return res;
		}
		default: {
			return false;
		}
		}
	}

	@Override
	public final void onClick(int sourceId, View view) {
		// sourceId is not checked here. With no model set, the click does nothing.
		LoginViewModel viewModel = this.viewModel;
		boolean viewModelNonNull = viewModel != null;
		if (viewModelNonNull) {
			viewModel.onLoginClick();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copies and clears the pending bits under the lock. Changes raised while the views are
		// being written then set fresh bits for the next pass instead of being lost.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// These locals start as null or 0. With no view model, every selected group still runs and
		// writes null text into its view.
		String viewModelProgressVisibleGet = null;
		String viewModelUserNameFieldGet = null;
		int statusTextVisibility = 0;
		String viewModelPasswordErrorGet = null;
		String viewModelPasswordFieldGet = null;
		LoginViewModel viewModel = this.viewModel;

		// 0x7f covers all seven bits. For example, a change of passwordError sets only 0x8; of the
		// group masks, only 0x68 meets it, so only detailText is read and written.
		if ((dirtyFlags & 0x7fL) != 0) {
			if ((dirtyFlags & 0x61L) != 0) {
				androidx.databinding.ObservableField viewModelProgressVisible = null;
				if (viewModel != null) {
					viewModelProgressVisible = viewModel.getProgressVisible();
				}
				// The slot index must match the case in onFieldChange. 0 here reaches onChangeFieldOne, which
				// sets 0x1.
				updateRegistration(0, viewModelProgressVisible);
				if (viewModelProgressVisible != null) {
					viewModelProgressVisibleGet = (String) viewModelProgressVisible.get();
				}
			}
			if ((dirtyFlags & 0x62L) != 0) {
				androidx.databinding.ObservableField viewModelUserNameField = null;
				if (viewModel != null) {
					viewModelUserNameField = viewModel.getUserNameField();
				}
				// Registering a different object drops the listener on the old one, and a null
				// object just clears the slot, so a replaced model stops raising changes here.
				updateRegistration(1, viewModelUserNameField);
				if (viewModelUserNameField != null) {
					viewModelUserNameFieldGet = (String) viewModelUserNameField.get();
				}
			}
			if ((dirtyFlags & 0x64L) != 0) {
				androidx.lifecycle.LiveData viewModelLoadingState = null;
				if (viewModel != null) {
					viewModelLoadingState = viewModel.getLoadingState();
				}
				updateLiveDataRegistration(2, viewModelLoadingState);
				// safeUnbox turns a null value, or no LiveData at all, into false. statusText
				// therefore stays GONE until the loading state is true.
				boolean viewModelLoadingStateGetValue = safeUnbox(
						viewModelLoadingState != null ? (Boolean) viewModelLoadingState.getValue() : null);
				if ((dirtyFlags & 0x64L) != 0) {
					if (viewModelLoadingStateGetValue) {
						dirtyFlags |= 0x100L;
					}
					else {
						dirtyFlags |= 0x80L;
					}
				}
				statusTextVisibility = viewModelLoadingStateGetValue ? View.VISIBLE : View.GONE;
			}
			if ((dirtyFlags & 0x68L) != 0) {
				androidx.databinding.ObservableField viewModelPasswordError = null;
				if (viewModel != null) {
					viewModelPasswordError = viewModel.getPasswordError();
				}
				updateRegistration(3, viewModelPasswordError);
				if (viewModelPasswordError != null) {
					viewModelPasswordErrorGet = (String) viewModelPasswordError.get();
				}
			}
			if ((dirtyFlags & 0x70L) != 0) {
				androidx.databinding.ObservableField viewModelPasswordField = null;
				if (viewModel != null) {
					viewModelPasswordField = viewModel.getPasswordField();
				}
				updateRegistration(4, viewModelPasswordField);
				if (viewModelPasswordField != null) {
					viewModelPasswordFieldGet = (String) viewModelPasswordField.get();
				}
			}
		}
		// Each write below uses the same mask as the read above it, so a view is touched only when
		// its value was re-read in this pass.
		if ((dirtyFlags & 0x61L) != 0) {
			TextViewBindingAdapter.setText(this.statusText, viewModelProgressVisibleGet);
		}
		if ((dirtyFlags & 0x64L) != 0) {
			this.statusText.setVisibility(statusTextVisibility);
		}
		if ((dirtyFlags & 0x68L) != 0) {
			TextViewBindingAdapter.setText(this.detailText, viewModelPasswordErrorGet);
		}
		// Runs only on the first pass or after invalidateAll. Setting a new view model (0x20) does
		// not reattach the listeners, because they read the view model when they fire.
		if ((dirtyFlags & 0x40L) != 0) {
			this.firstInput.setOnEditorActionListener(this.firstEditorListener);
			TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, firstInputListener);
			this.submitButton.setOnClickListener(this.submitClickListener);
			this.secondInput.setOnEditorActionListener(this.secondEditorListener);
			TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, secondInputListener);
		}
		if ((dirtyFlags & 0x70L) != 0) {
			// firstInput shows passwordField and secondInput shows userNameField, the same fields
			// that the inverse listeners write back into.
			TextViewBindingAdapter.setText(this.firstInput, viewModelPasswordFieldGet);
		}
		if ((dirtyFlags & 0x62L) != 0) {
			TextViewBindingAdapter.setText(this.secondInput, viewModelUserNameFieldGet);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any bit counts, including the 0x40 set by the constructor, so a fresh binding
			// reports pending work until its first pass.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers here are those passed to updateRegistration and updateLiveDataRegistration.
		// An unknown slot returns false and schedules nothing.
		switch (localFieldId) {
			case 0 :
				return onChangeFieldOne((androidx.databinding.ObservableField) object, fieldId);
			case 1 :
				return onChangeFieldTwo((androidx.databinding.ObservableField) object, fieldId);
			case 2 :
				return onChangeLifecycle((androidx.lifecycle.MutableLiveData) object, fieldId);
			case 3 :
				return onChangeFieldThree((androidx.databinding.ObservableField) object, fieldId);
			case 4 :
				return onChangeFieldFour((androidx.databinding.ObservableField) object, fieldId);
		}
		return false;
	}

	static {
		// Keys are resource ids and values are indexes into the bindings array. For example,
		// login_container goes to index 9, which the constructor casts to the container
		// LinearLayout.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.login_icon, 6);
		viewsWithIds.put(R.id.login_progress, 7);
		viewsWithIds.put(R.id.login_scroll, 8);
		viewsWithIds.put(R.id.login_container, 9);
		viewsWithIds.put(R.id.login_title, 10);
		viewsWithIds.put(R.id.login_footer, 11);
	}
}
