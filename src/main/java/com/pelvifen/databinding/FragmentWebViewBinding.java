/*
 * Binds the fragment_web_view layout, whose root LinearLayout holds one WebView, to typed fields.
 * inflate inflates the layout, optionally adds it to a parent, and passes the root to bind, which
 * finds the WebView by ID and throws with the ID's resource name if it is absent.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webviewFragmentWebview;

  private FragmentWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webviewFragmentWebview) {
    this.rootView = rootView;
    this.webviewFragmentWebview = webviewFragmentWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root, which bind casts
    // to LinearLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    // Only the break reaches the throw after this block; success returns from inside it.
    missingId: {
      id = R.id.webview_fragment_webview;
      WebView webviewFragmentWebview = rootView.findViewById(id);
      if (webviewFragmentWebview == null) {
        break missingId;
      }

      return new FragmentWebViewBinding((LinearLayout) rootView, webviewFragmentWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
