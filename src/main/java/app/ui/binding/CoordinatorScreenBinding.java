/*
 * Holds typed references to the views of the coordinator_screen layout, looked up once when the
 * binding is created. inflate builds the layout and hands the result to bind. bind looks up each
 * child view by id in a fixed order and either returns a fully filled instance or throws. The
 * constructor is private, so bind is the only way an instance is made. The toolbar child is
 * wrapped in its own ToolbarBinding rather than kept as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

public final class CoordinatorScreenBinding {
	/**
	 * Returned by getRoot(). bind casts the view it is given to FrameLayout, so the layout's
	 * outermost element must be a FrameLayout or the cast fails.
	 */
	private final FrameLayout rootView;

	public final ToolbarBinding toolbar;

	public final CoordinatorLayout coordinatorLayout;

	public final ConstraintLayout container;

	public final ImageView logoImage;

	public final ImageView iconImage;

	public final AppCompatTextView titleText;

	public final AppCompatTextView subtitleText;

	public final AppCompatTextView captionText;

	public final AppCompatTextView footerText;

	public final FrameLayout contentFrame;

	public final View divider;

	private CoordinatorScreenBinding(FrameLayout rootView,
			ToolbarBinding toolbar, CoordinatorLayout coordinatorLayout,
			ConstraintLayout container, ImageView logoImage,
			ImageView iconImage, AppCompatTextView titleText,
			AppCompatTextView subtitleText, AppCompatTextView captionText,
			AppCompatTextView footerText, FrameLayout contentFrame,
			View divider) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.coordinatorLayout = coordinatorLayout;
		this.container = container;
		this.logoImage = logoImage;
		this.iconImage = iconImage;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.captionText = captionText;
		this.footerText = footerText;
		this.contentFrame = contentFrame;
		this.divider = divider;
	}

	public FrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Shorthand for a binding whose root has no parent and is not attached, so no parent layout
	 * params are applied to it.
	 */
	public static CoordinatorScreenBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static CoordinatorScreenBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// The parent is passed only so the inflater can build matching layout params; attaching is
		// done below by hand. With attachToParent true and a null parent, the call fails at
		// addView with a NullPointerException.
		View root = inflater.inflate(R.layout.coordinator_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static CoordinatorScreenBinding bind(View rootView) {
		// Holds the id of the lookup in progress, so when a lookup fails the id of the first
		// absent view is still here for the error message after the block.
		int id;
		// Any null lookup breaks out of this block and skips the return, so only a view tree
		// holding all eleven ids reaches the constructor.
		missingId: {
			id = R.id.toolbar;
			View toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			// The toolbar view is handed to ToolbarBinding, so callers reach its children through
			// a nested binding rather than through fields here.
			ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

			id = R.id.coordinatorLayout;
			CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
			if (coordinatorLayout == null) {
				break missingId;
			}

			id = R.id.container;
			ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = R.id.logo_image;
			ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (logoImage == null) {
				break missingId;
			}

			id = R.id.icon_image;
			ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (iconImage == null) {
				break missingId;
			}

			id = R.id.title_text;
			AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.subtitle_text;
			AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = R.id.caption_text;
			AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (captionText == null) {
				break missingId;
			}

			id = R.id.footer_text;
			AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			id = R.id.content_frame;
			FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (contentFrame == null) {
				break missingId;
			}

			id = R.id.divider;
			// The divider is kept as a plain View, so a view of any type with this id is accepted.
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			return new CoordinatorScreenBinding((FrameLayout) rootView, binding_toolbar,
					coordinatorLayout, container, logoImage, iconImage, titleText, subtitleText,
					captionText, footerText, contentFrame, divider);
		}
		// Turns the last id tried into its resource name. For example, a tree without an
		// icon_image view stops at that step, and the message ends with that id's full resource
		// name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
