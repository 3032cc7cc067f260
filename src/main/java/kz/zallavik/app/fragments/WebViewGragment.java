/*
 * Shows a web page whose URL comes from the fragment arguments, with a title and a back target
 * chosen from a few known project URLs. instance stores the URL, and onCreate reads it and backs
 * out at once if it is empty. onViewCreated shows a progress indicator, enables JavaScript and
 * starts loading. The indicator is dismissed when the page finishes, when an error is reported,
 * and on resume.
 */
package kz.zallavik.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.R;
import kz.zallavik.app.fragments.core.BaseFragment;

public class WebViewGragment extends BaseFragment {

    public static final String KEY_URL = "EXTRA_URL";

    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;

    @Bind(R.id.viewWeb)
    WebView viewWeb;

    private String url = "";

    public static WebViewGragment instance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        WebViewGragment fragment = new WebViewGragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        // Help and balance return to the SP main screen; penalties and any other URL return to the
        // map.
        if (url.equals(ProjectSettings.URL_PENALTIES)) {
            getMainActivity().showMap();
        } else if (url.equals(ProjectSettings.URL_BALANCE)) {
            getMainActivity().showSPMainFragment();
        } else if (url.equals(ProjectSettings.URL_HELP)) {
            getMainActivity().showSPMainFragment();
        } else {
            getMainActivity().showMap();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through
        // instance; the "" default also turns a stored null into "", so the null test below never
        // matches.
        url = getArguments().getString(KEY_URL, "");
        if (url == null || url.isEmpty()) {
            getMainActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also hides any progress dialog left showing when the fragment comes back to the
        // foreground, in addition to the dismissals in the WebViewClient.
        dissmissDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view_gragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showProgress();

        viewWeb.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView; its callbacks are
        // only used here to hide the progress indicator.
        viewWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                dissmissDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dissmissDialog();
            }
        });
        viewWeb.loadUrl(url);

        // The title is chosen by exact string match on the URL, with colons removed from the
        // resource text, and is left blank for any other URL.
        if (url.equals(ProjectSettings.URL_HELP)) {
            viewFragmentTitle.setText(getString(R.string.help).replace(":", ""));
        } else if (url.equals(ProjectSettings.URL_BALANCE)) {
            viewFragmentTitle.setText(getString(R.string.balance).replace(":", ""));
        } else if (url.equals(ProjectSettings.URL_PENALTIES)) {
            viewFragmentTitle.setText(getString(R.string.about_penalties).replace(":", ""));
        } else {
            viewFragmentTitle.setText("");
        }

    }

    @OnClick(R.id.viewLeftArrowView)
    public void close() {
        getMainActivity().onBackPressed();
    }

}
