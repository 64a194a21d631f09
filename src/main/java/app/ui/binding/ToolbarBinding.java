/*
 * Looks up the sheet's three child views once in bind and keeps them as final fields. The root
 * itself is exposed both through getRoot and as bottomSheet.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

/**
 * Holds the views of R.layout.view_message_sheet, the bottom sheet of scan messages included in
 * the coordinator screen: the last message on top, the earlier ones in the list below.
 */
public final class ToolbarBinding {
	private final LinearLayout rootView;

	public final LinearLayout bottomSheet;

	public final LinearLayout container;

	public final TextView messageText;

	public final RecyclerView messageList;

	private ToolbarBinding(LinearLayout rootView, LinearLayout container, TextView messageText,
			RecyclerView messageList) {
		this.rootView = rootView;
		// bottomSheet is the same view as rootView, so anything set on bottomSheet acts on the
		// whole sheet.
		this.bottomSheet = rootView;
		this.container = container;
		this.messageText = messageText;
		this.messageList = messageList;
	}

	public LinearLayout getRoot() {
		return rootView;
	}

	public static ToolbarBinding bind(View rootView) {
		int id;
		// The labelled block is left as soon as a lookup fails, with id holding the failing id, so
		// the exception names the first missing view by its resource name.
		missingId: {
			id = R.id.sheet_container;
			LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}
			id = R.id.sheet_message_text;
			TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (messageText == null) {
				break missingId;
			}
			id = R.id.sheet_message_list;
			RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (messageList == null) {
				break missingId;
			}
			// The root must itself be a LinearLayout, or the cast throws ClassCastException.
			return new ToolbarBinding((LinearLayout) rootView, container, messageText, messageList);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
