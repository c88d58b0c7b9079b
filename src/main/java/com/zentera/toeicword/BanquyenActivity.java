/*
 * Shows the licence status page. It reads a start timestamp in milliseconds from the mydata
 * preferences under ban_quyen and turns it into whole days elapsed. It then picks one of three
 * messages (not registered, expired, or days left out of 30) and renders it as HTML in a WebView.
 */
package com.zentera.toeicword;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dradedex.toeicword.R;

@SuppressLint("NewApi")
public class BanquyenActivity extends Activity{
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			  Window window = getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(getResources().getColor(R.color.status_color));
	        }
		setContentView(R.layout.activity_banquyen);
		prefs = getSharedPreferences("mydata", MODE_PRIVATE);
		// -1 is the default for a missing key and means no licence was registered.
		long t=prefs.getLong("ban_quyen", -1);
		String content="";
		if(t==-1)
			content=" Bạn chưa đăng kí bản quyền";
		else
		{
			// Integer division by 86,400,000 ms per day truncates to whole days. A start 10 days
			// and 5 hours ago gives m = 10, and the text shows 20 days left.
			long m=(System.currentTimeMillis()-t)/(86400*1000);
			Log.e("TU", "current"+System.currentTimeMillis());
			Log.e("TU", "bg"+t);
			Log.e("TU", "current"+m);
			// The licence counts as expired only after 30 days, so m = 30 still shows 0 days left.
			if(m>30)
				content=" Bạn đã hết hạn bản quyền";
			else
				content=" Bạn còn "+(30-m)+" ngày bản quyền";
		}
		WebView webview=(WebView) findViewById(R.id.webview);

		String summary = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"><html>" +
		"  <head>  <meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">" +
			"<style> body{color: #616161} h3{color:green}</style>"+
		"</head>  <body>" ;
		
			// The chosen message is inserted into the HTML as is, between the heading and the
			// closing tags.
			summary+="<h3>Bản quyền sản phẩm</h3>" +
					"<div>"+content+"</div>";
		
		
		summary+="</body></html>";
		webview.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
		
		
	}
	
	/** Returns to the main screen */
	public void goToHome(View view) {
	    Intent intent = new Intent(BanquyenActivity.this, MainActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	}
}
