package app.ui.binding;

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

import com.google.android.material.textfield.TextInputEditText;

import callback.ClickActionAdapter;
import callback.EditorActionAdapter;
import login.LoginViewModel;

/**
 * Binds LoginViewModel to the page. firstInput is two-way bound to the password field and
 * secondInput to the user name field. Editor and click events come back here tagged with the
 * source ids given to the adapters.
 */
public class PageDetailBindingImpl extends PageDetailBinding
		implements EditorActionAdapter.EditorActionHandler, ClickActionAdapter.ClickActionHandler {
	private static final SparseIntArray viewsWithIds;

	private final RelativeLayout rootLayout;

	private final TextView.OnEditorActionListener firstEditorListener;

	private final TextView.OnEditorActionListener secondEditorListener;

	private final View.OnClickListener submitClickListener;

	/**
	 * Pushes firstInput's text into the password field. The edit is dropped when the view model or
	 * its field is null.
	 */
	private androidx.databinding.h_2 firstInputListener = new androidx.databinding.h_2() {
		@Override
		public void a() {
			String currentValue = i2.c_2.a(firstInput);
			LoginViewModel viewModel = PageDetailBindingImpl.this.viewModel;
			if (viewModel != null) {
				androidx.databinding.j_2 passwordField = viewModel.getPasswordField();
				if (passwordField != null) {
					passwordField.i(currentValue);
				}
			}
		}
	};

	/**
	 * Same as above for secondInput and the user name field.
	 */
	private androidx.databinding.h_2 secondInputListener = new androidx.databinding.h_2() {
		@Override
		public void a() {
			String currentValue = i2.c_2.a(secondInput);
			LoginViewModel viewModel = PageDetailBindingImpl.this.viewModel;
			if (viewModel != null) {
				androidx.databinding.j_2 userNameField = viewModel.getUserNameField();
				if (userNameField != null) {
					userNameField.i(currentValue);
				}
			}
		}
	};

	// Bits 0x1-0x10: observed view model fields, 0x20: view model set, 0x40: initial binding
	private long dirtyFlags = -1L;


	public PageDetailBindingImpl(androidx.databinding.f_2 bindingComponent, View root) {
		// The constructor reads bindings[0] through bindings[11], so this count must stay 12.
		this(bindingComponent, root,
				androidx.databinding.p_2.x(bindingComponent, root, 12, null, viewsWithIds));
	}

	private PageDetailBindingImpl(androidx.databinding.f_2 bindingComponent, View root,
			Object[] bindings) {
		// 5 is the number of observed slots and must match cases 0 to 4 in y.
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
		F(root);
		// listeners
		this.firstEditorListener = new EditorActionAdapter(this, 2);
		this.submitClickListener = new ClickActionAdapter(this, 3);
		this.secondEditorListener = new EditorActionAdapter(this, 1);
		initDirtyFlags();
	}

	/**
	 * Only fieldId 0 marks the slot dirty; any other id returns false as unhandled. The four
	 * handlers below follow the same rule.
	 */
	private boolean onChangeFieldOne(androidx.databinding.j_2 fieldOne, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 1;
		}
		return true;
	}

	private boolean onChangeLifecycle(androidx.lifecycle.w_2 lifecycle, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 4;
		}
		return true;
	}

	private boolean onChangeFieldFour(androidx.databinding.j_2 fieldFour, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 16;
		}
		return true;
	}

	private boolean onChangeFieldTwo(androidx.databinding.j_2 fieldTwo, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 2;
		}
		return true;
	}

	private boolean onChangeFieldThree(androidx.databinding.j_2 fieldThree, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			dirtyFlags |= 8;
		}
		return true;
	}

	/**
	 * Bit 0x20 is in every group mask of n(), so a new view model, null included, makes the next
	 * pass re-read all five fields.
	 */
	@Override
	public void setViewModel(LoginViewModel Variable) {
		this.viewModel = Variable;
		synchronized(this) {
			dirtyFlags |= 32;
		}
		g(1);
		super.C();
	}

	/**
	 * Replaces all pending bits with 0x40 alone. Every mask tested in n() includes 0x40, so the
	 * first pass sets every view and attaches the listeners.
	 */
	public void initDirtyFlags() {
		synchronized(this) {
			dirtyFlags = 64;
		}
		C();
	}

	@Override
	public final boolean onEditorAction(int sourceId, TextView textView, int actionId,
			KeyEvent event) {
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
		LoginViewModel viewModel = this.viewModel;
		boolean viewModelNonNull = viewModel != null;
		if (viewModelNonNull) {
			viewModel.onLoginClick();
		}
	}

	@Override
	protected void n() {
		// Read and clear under the lock, so a change flagged while this pass runs sets its bit for
		// the next pass instead of being lost.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		String viewModelProgressVisibleGet = null;
		String viewModelUserNameFieldGet = null;
		int statusTextVisibility = 0;
		String viewModelPasswordErrorGet = null;
		String viewModelPasswordFieldGet = null;
		LoginViewModel viewModel = this.viewModel;

		// 0x7f covers all seven defined bits; when none is set, nothing is read or written.
		if ((dirtyFlags & 0x7fL) != 0) {
			// Each group mask is 0x60 plus one slot bit. For example, 0x61 is initial binding,
			// view model set and slot 0 (progress text), and 0x64 is the same with slot 2 (loading
			// state).
			if ((dirtyFlags & 0x61L) != 0) {
				androidx.databinding.j_2 viewModelProgressVisible = null;
				if (viewModel != null) {
					viewModelProgressVisible = viewModel.getProgressVisible();
				}
				// The slot index must match the case in y. 0 here reaches onChangeFieldOne, which
				// sets 0x1.
				I(0, viewModelProgressVisible);
				if (viewModelProgressVisible != null) {
					viewModelProgressVisibleGet = (String) viewModelProgressVisible.h();
				}
			}
			if ((dirtyFlags & 0x62L) != 0) {
				androidx.databinding.j_2 viewModelUserNameField = null;
				if (viewModel != null) {
					viewModelUserNameField = viewModel.getUserNameField();
				}
				I(1, viewModelUserNameField);
				if (viewModelUserNameField != null) {
					viewModelUserNameFieldGet = (String) viewModelUserNameField.h();
				}
			}
			if ((dirtyFlags & 0x64L) != 0) {
				androidx.lifecycle.t_2 viewModelLoadingState = null;
				if (viewModel != null) {
					viewModelLoadingState = viewModel.getLoadingState();
				}
				H(2, viewModelLoadingState);
				boolean viewModelLoadingStateGetValue = androidx.databinding.p_2.D(
						viewModelLoadingState != null ? (Boolean) viewModelLoadingState.e() : null);
				if ((dirtyFlags & 0x64L) != 0) {
					if (viewModelLoadingStateGetValue) {
						dirtyFlags |= 0x100L;
					}
					else {
						dirtyFlags |= 0x80L;
					}
				}
				// statusText is driven by two groups. 0x61 sets its text from progressVisible, and
				// 0x64 sets its visibility: VISIBLE when the loading state reads true, otherwise
				// GONE.
				statusTextVisibility = viewModelLoadingStateGetValue ? View.VISIBLE : View.GONE;
			}
			if ((dirtyFlags & 0x68L) != 0) {
				androidx.databinding.j_2 viewModelPasswordError = null;
				if (viewModel != null) {
					viewModelPasswordError = viewModel.getPasswordError();
				}
				I(3, viewModelPasswordError);
				if (viewModelPasswordError != null) {
					viewModelPasswordErrorGet = (String) viewModelPasswordError.h();
				}
			}
			if ((dirtyFlags & 0x70L) != 0) {
				androidx.databinding.j_2 viewModelPasswordField = null;
				if (viewModel != null) {
					viewModelPasswordField = viewModel.getPasswordField();
				}
				I(4, viewModelPasswordField);
				if (viewModelPasswordField != null) {
					viewModelPasswordFieldGet = (String) viewModelPasswordField.h();
				}
			}
		}
		if ((dirtyFlags & 0x61L) != 0) {
			i2.c_2.c(this.statusText, viewModelProgressVisibleGet);
		}
		if ((dirtyFlags & 0x64L) != 0) {
			this.statusText.setVisibility(statusTextVisibility);
		}
		if ((dirtyFlags & 0x68L) != 0) {
			i2.c_2.c(this.detailText, viewModelPasswordErrorGet);
		}
		// Listeners are attached only on the initial pass (0x40), never on later rebinds.
		if ((dirtyFlags & 0x40L) != 0) {
			this.firstInput.setOnEditorActionListener(this.firstEditorListener);
			i2.c_2.d(this.firstInput, null, null, null, firstInputListener);
			this.submitButton.setOnClickListener(this.submitClickListener);
			this.secondInput.setOnEditorActionListener(this.secondEditorListener);
			i2.c_2.d(this.secondInput, null, null, null, secondInputListener);
		}
		if ((dirtyFlags & 0x70L) != 0) {
			i2.c_2.c(this.firstInput, viewModelPasswordFieldGet);
		}
		if ((dirtyFlags & 0x62L) != 0) {
			i2.c_2.c(this.secondInput, viewModelUserNameFieldGet);
		}
	}

	@Override
	public boolean t() {
		// True while any bit is pending, including 0x40 before the first pass.
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean y(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeFieldOne((androidx.databinding.j_2) object, fieldId);
			case 1 :
				return onChangeFieldTwo((androidx.databinding.j_2) object, fieldId);
			case 2 :
				return onChangeLifecycle((androidx.lifecycle.w_2) object, fieldId);
			case 3 :
				return onChangeFieldThree((androidx.databinding.j_2) object, fieldId);
			case 4 :
				return onChangeFieldFour((androidx.databinding.j_2) object, fieldId);
		}
		return false;
	}

	static {
		// The values 6 to 11 are the bindings slots the constructor reads for iconImage,
		// loadingBar, scrollView, container, titleText and footerText. A changed key must keep its
		// slot.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(2131296586, 6);
		viewsWithIds.put(2131296738, 7);
		viewsWithIds.put(2131296737, 8);
		viewsWithIds.put(2131296510, 9);
		viewsWithIds.put(2131296664, 10);
		viewsWithIds.put(2131296685, 11);
	}
}
