/*
 * Opens the web address from the intent's "url" extra in a WebView with JavaScript turned on,
 * after registering itself with LanrariaApp. The page is loaded once, in onCreate.
 */
package com.cyribex.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.cyribex.R;
import com.cyribex.sys.LanrariaApp;

public class WebVideoPlay extends Activity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webvidoplay);

		LanrariaApp.addOneActivity(WebVideoPlay.this);

		this.getWindow().setBackgroundDrawable(null);
		
		Intent intent_action=getIntent();
		String url = intent_action.getStringExtra("url");
		
		WebView wView = (WebView) findViewById(R.id.webView); 
		wView.getSettings().setJavaScriptEnabled(true); 

		wView.loadUrl(url);
		
	}
}
