/*
 * Shows one payment offer page whose kind is chosen by the type string passed to instance: the map
 * type uses pay type id 1, and any other type uses id 2. When the view is created, load turns on
 * JavaScript in the WebView, fetches that pay type from MainRepository, puts its description on
 * the buy button and opens its URL. Tapping the button sends the same id to payActivate. A
 * progress dialog is shown before each request and is dismissed when a response or error arrives
 * or when the page finishes or fails to load.
 */
package kz.zallavik.app.adapters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;

import java.util.HashMap;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.resource.MainRepository;

public class AdvertismentPageFragment extends BaseFragment
{
	public static final String TYPE_LIST = "TYPE_LIST";
	public static final String TYPE_MAP = "TYPE_MAP";
	/**
	 * Filled by the generated inject adapter, not by this class.
	 */
	@Inject MainRepository mainRepository;
	@Bind(R.id.viewWebView) WebView viewWebView;
	@Bind(R.id.viewBuyButton) FrameLayout viewBuyButton;
	/**
	 * Stays null until onCreate reads it from the arguments, so getType returns null before then.
	 */
	private String type = null;
	Button button = null;

	/**
	 * Stores the type under the "TYPE" argument key, which onCreate reads back and the pager
	 * adapter compares through getType.
	 */
	public static AdvertismentPageFragment instance(String type)
	{
		AdvertismentPageFragment fr = new AdvertismentPageFragment();
		Bundle args = new Bundle();
		args.putString("TYPE", type);
		fr.setArguments(args);
		return fr;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Reads the argument bundle set by instance, so fragments built without instance have no
		// arguments to read.
		type = getArguments().getString("TYPE");
	}

	@Override
	public void onActivityBackPressed() throws IllegalStateException
	{
		throw new IllegalStateException("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_advertisment_page, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The real Button sits inside the bound viewBuyButton container and is looked up there.
		button =(Button)viewBuyButton.findViewById(R.id.button);
		button.setOnClickListener((v)->buy());
		try
		{
			// Any exception from load is passed to CarBoxApp.exception instead of crashing view
			// creation.
			load();
		}
		catch (Exception e)
		{
			CarBoxApp.exception(e);
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
		try
		{
			load();
		}
		catch (Exception e)
		{
			CarBoxApp.exception(e);
		}
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void startLoadPage(String url)
	{
		showProgress();
		viewWebView.loadUrl(url);
	}

	public void load() throws Exception
	{
		viewWebView.getSettings().setJavaScriptEnabled(true);
		viewWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				super.onReceivedError(view, request, error);
				dissmissDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				dissmissDialog();
			}
		});
		Long id;
		// TYPE_MAP maps to 1, and every other value, including TYPE_LIST, maps to 2.
		if (type.equals(TYPE_MAP))
			id =1L;
		else
			id =2L;
		showProgress();
		mainRepository.payTypeById(id).subscribe((response)->
		{
			if (parseError(response))
			{
				// When parseError reports a problem with an empty error list, dissmissDialogData
				// closes the dialog instead of dissmissDialog.
				if (response.getErrors().size() == 0)
					dissmissDialogData();
			}
			else
			{
				button.setText(response.getData().getDescription());
				// startLoadPage shows progress again, and the WebViewClient set above dismisses it
				// on page finish or error.
				startLoadPage(response.getData().getUrl());
				dissmissDialog();
			}
		}, (ex)->
		{
			dissmissDialog();
			CarBoxApp.exception(ex);
		});
	}

	public void buy()
	{
		showProgress();
		HashMap data = new HashMap();
		// Uses the same type-to-id mapping as load, so the activated pay type is the one whose
		// description the button shows.
		data.put("id", type.equals(TYPE_MAP)?1L:2L);
		mainRepository.payActivate(data).subscribe((response)->
		{
			if (parseError(response))
			{
				if (response.getErrors().size() == 0)
					dissmissDialogData();
			}
			else
			{
				dissmissDialog();
			}
		}, (ex)->
		{
			dissmissDialog();
			CarBoxApp.exception(ex);
		});
	}
}
