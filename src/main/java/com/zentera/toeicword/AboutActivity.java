/*
 * Shows a static about page. On Lollipop and later it tints the status bar, then builds an HTML
 * document as one string and renders it in a WebView. goToHome returns to MainActivity and closes
 * the screens stacked above it.
 */
package com.zentera.toeicword;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dradedex.toeicword.R;

@SuppressLint("NewApi")
public class AboutActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		  // setStatusBarColor exists only from API 21, so this check keeps older devices from
		  // calling it. Clearing the translucent-status flag and adding the system-bar-backgrounds
		  // flag are both needed for the colour to show.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			  Window window = getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(getResources().getColor(R.color.status_color));
	        }
		setContentView(R.layout.activity_about);
		WebView webview=(WebView) findViewById(R.id.webview);

		// The page is built by plain concatenation: a head with a UTF-8 meta tag and style rules,
		// then the sections appended below, then the closing tags at the end. Anything new must be
		// appended before the closing tags are added.
		String summary = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"><html>" +
		"  <head>  <meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">" +
			"<style> body{color: #616161} h3{color:green}</style>"+
		"</head>  <body>" ;
		
			summary+="<h3>Giới thiệu câu lạc bộ Mirai</h3>" +
					"<div>CLB tiếng Nhật Bách Khoa là nơi giao lưu học hỏi của các bạn yêu thích văn hóa và ngôn ngữ Nhật bản được thành lập" +
					" ngày 19/9/2014, sau đó là các ngôn ngữ khác như Anh, Trung, Hàn " +
					" ở đây có một môi trường sư phạm chuyên nghiệp , sự nhiệt tình của của các senpai sẽ giúp các bạn có những kiến thức bổ ích và những trải nghiệm tuyệt vời"+
					" Không chỉ qua các tiết học trên lớp mà còn qua các buổi ngoại khóa thú vị. " +
						"Từ điển tiếng Nhật MIRAI là bộ từ điển do CLB làm riêng cho các thành viên , với số lượng từ phong phú , dễ dàng sử dụng sẽ đem lại hứng thú và hiệu quả cho các bạn thành viên trong quá trình học"+
					"Chúc các bạn có những trải nghiệm vui vẻ !!" +
					"</div>";
			summary+="<h3>Tham gia vào Mirai</h3><div>";
			summary+="Để biết thêm thông tin mời các bạn ghé thăm page"+
			" <a href='https://club.example/mirai'> Mirai Page</a>!"+
					" Cảm ơn.";
		
		
		summary+="</body></html>";
		// The base and history URLs are empty, and the UTF-8 encoding lets the Vietnamese text
		// render correctly.
		webview.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
		
		
	}
	
	/** Returns to the main screen */
	public void goToHome(View view) {
	    // With CLEAR_TOP, if a MainActivity is already in the task, everything above it, this
	    // screen included, is closed. Without the flag, a new MainActivity would be stacked on
	    // top.
	    Intent intent = new Intent(AboutActivity.this, MainActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	}
}
