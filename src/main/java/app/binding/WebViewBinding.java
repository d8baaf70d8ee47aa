/*
 * Inflates a layout with a WebView under a ConstraintLayout root and returns both as typed fields;
 * it fails with the WebView's resource name if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class WebViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_webview, parent, false);
    int id;
    missingId: {
      // The WebView is the only required child, so a failure here always reports webView.
      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root stays detached from parent, and the cast assumes a ConstraintLayout root element.
      return new WebViewBinding((ConstraintLayout) rootView, webView);
    }
    // For example, the resulting message ends in "id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
