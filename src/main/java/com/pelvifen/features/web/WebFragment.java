/*
 * Fragment that loads one URL in a WebView, clearing cookies, history and form data before each
 * load and showing a progress dialog while pages load. The WebViewClient opens the dialog when a
 * page starts and closes it when the page finishes. The chrome client also closes it once progress
 * passes 40. Pop-up windows requested by scripts are served by a child WebView added inside the
 * requesting view. onDestroyView stops loading and dismisses any open dialog.
 */
package com.pelvifen.features.web;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.pelvifen.R;

public class WebFragment extends Fragment {

    private String url;
    /**
     * Stays true only for fragments built without newInstance; shouldOverrideUrlLoading then
     * reloads every link in this same WebView.
     */
    private boolean overrideUrlLoading = true;
    private WebView webView = null;
    private ProgressDialog progressDialog;

    /**
     * The url is kept in a field rather than in arguments. Link overriding is turned off, so the
     * WebView handles navigation itself.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        fragment.url = url;
        fragment.overrideUrlLoading = false;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = rootView.findViewById(R.id.webview_fragment_webview);

        this.loadWebView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
        }
        // Dismissing here keeps the dialog from outliving the view it was shown for.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Needs webView to be found by onCreateView and the fragment to be attached, since it reads
     * the activity's cache directory.
     */
    public void loadWebView() {
        this.clear();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with the setting above, this lets scripts open windows, which reach
        // onCreateWindow below.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setSaveFormData(false);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView mWebView = new WebView(WebFragment.this.getContext());
                mWebView.clearFormData();
                mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                mWebView.getSettings().setSupportMultipleWindows(true);
                mWebView.getSettings().setSaveFormData(false);

                view.addView(mWebView);
                WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
                webViewTransport.setWebView(mWebView);
                resultMsg.sendToTarget();

                // Any link followed in the pop-up loads inside the pop-up itself.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Closes the dialog early, at progress 41 or more, rather than waiting for
                // onPageFinished.
                if (progress > 40) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                super.onProgressChanged(view, progress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only one dialog is kept: a page that starts while the dialog is still showing
                // reuses it.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(WebFragment.this.getActivity());
                    progressDialog.setTitle("Carregando...");
                    progressDialog.setMessage("O site esta sendo carregado.");
                    progressDialog.show();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; returning true after
                // loadUrl loads it explicitly in the same view.
                if (overrideUrlLoading) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        webView.loadUrl(url);

    }

    /**
     * CookieSyncManager.createInstance runs before CookieManager is used. The cookies are removed
     * for all WebViews in the app, not only this one.
     */
    public void clear() {
        CookieSyncManager.createInstance(this.getContext());
        CookieManager.getInstance().removeAllCookie();

        if (webView != null) {
            webView.clearHistory();
            webView.clearFormData();
        }

    }
}
