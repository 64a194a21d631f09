package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

/**
 * Holds the views of R.layout.app_bar_main, the dashboard's app bar included in the drawer layout:
 * its toolbar and its content, the list of cards.
 */
public final class IncludedLayoutBinding {
	private final CoordinatorLayout rootView;

	public final Toolbar toolbar;

	public final Content content;

	/** The content part of the app bar: the list of cards. */
	public static final class Content {
		public final RecyclerView recycler;

		Content(RecyclerView recycler) {
			this.recycler = recycler;
		}
	}

	private IncludedLayoutBinding(CoordinatorLayout rootView, Toolbar toolbar, Content content) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.content = content;
	}

	public CoordinatorLayout getRoot() {
		return rootView;
	}

	public static IncludedLayoutBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.toolbar;
			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			id = R.id.recycler;
			RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recycler == null) {
				break missingId;
			}
			return new IncludedLayoutBinding((CoordinatorLayout) rootView, toolbar, new Content(recycler));
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
