/*
 * Binds the connection test layout. Inflation builds it without a parent, and bind looks up each
 * of its four views by id. The first view it cannot find ends the lookup with a
 * NullPointerException naming that view's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import corp.logistics.matrixmobilescan.R;

/** Holds the views of R.layout.activity_connection_test. */
public final class ActivityConnectionTestBinding {
    private final LinearLayout rootView;
    public final Button startButton;
    public final ProgressBar progressBar;
    public final TextView resultText;
    public final WebView webView;

    private ActivityConnectionTestBinding(LinearLayout rootView, Button startButton, ProgressBar progressBar,
            TextView resultText, WebView webView) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.progressBar = progressBar;
        this.resultText = resultText;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityConnectionTestBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the root is not attached anywhere and its layout params
        // are not resolved against a parent.
        return bind(inflater.inflate(R.layout.activity_connection_test, null, false));
    }

    public static ActivityConnectionTestBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // A labeled block stands in for a chain of nested ifs: any missing view breaks out to the
        // throw below. If result_text is missing, id still holds R.id.result_text when the break
        // happens.
        missingId: {
            id = R.id.start_button;
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.result_text;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityConnectionTestBinding((LinearLayout) rootView, startButton, progressBar, resultText, webView);
        }
        // Reached only through a break; getResourceName gives the full name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
