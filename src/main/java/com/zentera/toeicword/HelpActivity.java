/*
 * Shows the in-app usage guide. On Lollipop and later it first tints the status bar. It then
 * installs the layout's toolbar as the action bar with an up arrow that closes the screen. Finally
 * it builds a fixed Vietnamese HTML page in a StringBuilder and loads it into the WebView. All of
 * this happens once, in onCreate, with no network or asset files. goToHome is a separate handler
 * that returns to MainActivity.
 */
package com.zentera.toeicword;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dradedex.toeicword.R;

/**
 * The suppressions silence lint for calls such as the deprecated getColor(int) and the API 21
 * window methods; those window calls are kept safe by the runtime SDK check in onCreate rather
 * than by the annotation.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. It takes effect only when the
        // translucent-status flag is cleared and the window is allowed to draw system bar
        // backgrounds, which is why both flag changes come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.help_notificationbar));
        }
        // The content view must be set before any findViewById call, otherwise the toolbar and
        // WebView lookups return null.
        setContentView(R.layout.activity_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar has run. The title set
        // here replaces the activity label in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Hướng dẫn học hiệu quả");
        // The up arrow just finishes this activity, so the user lands back on whichever screen
        // launched the guide instead of on a fixed parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = (WebView) findViewById(R.id.webview);
        StringBuilder builder = new StringBuilder();
        // The head declares UTF-8 so the Vietnamese diacritics render correctly. The inline style
        // sets grey body text, green h3 section titles and dark grey h4 subsection titles, which
        // the later appends rely on.
        builder.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"><html>  <head>  <meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\"><style> body{color: #616161} h3{color:green}h4{color:#424242}</style></head>  <body>");
        builder.append("<h3><center>3000 từ vựng tiếng anh thông dụng</center></h3><div><center>Chỉ với 3000 từ, chúng ta hoàn toàn có thể hiểu và giao tiếp tiếng anh một cách thành thạo." +
                "Nếu đây là lần đầu tiên sử dụng ứng dụng, mong bạn đọc kỹ hướng dẫn sử dụng dưới đây!</center></div>" );
        // The sections are appended in reading order. They cover the two learning methods, the two
        // active-learning steps, the three passive modes, the utilities and the ads note. To
        // reorder the page, reorder these appends.
        builder.append("<h3>Phương pháp sử dụng phần mềm hiệu quả</h3>");
        builder.append("<div>Để có thể sử dụng phần mềm một cách hợp lý và hiệu quả cao nhất, các bạn vui lòng đọc kĩ phần hướng dẫn sử dụng phần mềm dưới đây. " +
                "Ứng dụng hỗ trợ hai phương pháp học chính đó là \'Học chủ động\' và \'Học thụ động\'. " +
                "<br>Phần \'Học chủ động\' là người dùng chủ động bỏ thời gian, công sức vào việc học từng từ mới và thực hiện các bài luyện tập, các bài kiểm tra. Việc này sẽ giúp bạn chủ động ghi nhớ các từ vựng một cách hệ thống và nhanh chóng, chính xác." +
                "<br> \'Học bị động\' là người dùng không chủ động học từ mới mà học một cách thụ động qua việc sử dụng những chức năng bình thường của điện thoại như khóa màn hình, notify, màn hình chờ... Việc \'Học thụ động\' giúp khắc sâu những từ vựng đã học, giúp nhớ từ vựng nhanh hơn, lâu hơn mà không phải bỏ thời gian công sức. " +
                "Bạn nên kết hợp cả 2 phương pháp này để đạt được hiệu quả cao nhất</div>");
        builder.append("<h3>Học chủ động</h3>");
        builder.append("<h4>Bước 1 - Xóa từ đã thuộc, Chọn từ cần học</h4>");
        builder.append("<div>Đầu tiên bạn hãy vào phần danh sách từ và xóa bớt những từ đã thuộc. Điều này sẽ giúp bạn tiết kiệm thời gian học hơn." +
                "Sau đó bạn đánh dấu vào những từ muốn học. Tốt nhất là mỗi lần khoảng từ 10 - 20 từ phụ thuộc vào khả năng của bạn " +
                "<br> Bạn cũng có thể nhấn vào từng từ để xem nội dung chi tiết từ đó. Học ý nghĩa, phát âm, ví dụ...  </div>");
        builder.append("<h4>Bước 2 - Học từ đã chọn</h4>");
        builder.append("<div>Tiếp theo các bạn vào màn hình chính, chọn tab \'Học từ(đã dánh dấu)\' để học riêng những từ này. Lưu ý  những từ được dánh dấu sẽ là những từ được sử dụng trong việc học thụ động. " +
                "Trong giao diện học từ đánh dấu có phần luyện tập giúp bạn học từ nhanh hơn</div>");
        builder.append("<h3>Học thu động</h3>");
        builder.append("<div>Để học thụ động bạn phải chọn những từ muốn học vào danh sách từ vựng đã đánh dấu, có ba chế độ học thụ động là \'Học qua màn hình khóa\', \'Chế độc nhắc từ\' và  \'Chế độ nhắc nhở\'</div>");
        builder.append("<h4>Học qua màn hình khóa</h4>");
        builder.append("<div>Khi kích hoạt chế độ này, màn hình khóa của điện thoại sẽ được thay thế bằng màn hình khóa của ứng dụng." +
                "Để mở khóa, người dùng phải trả lời đúng từ vựng trên màn hình khóa là gì bằng cách chọn một trong hai đáp án.</div>");
        builder.append("<h4>Chế độ nhắc từ</h4> ");
        // The roughly 10 second popup interval stated in this text is fixed wording here. It does
        // not read the setting the app actually uses.
        builder.append("<div>Đây là một chế độ tiện dụng, giúp người dùng có thể học mọi lúc mọi nơi. Khi kích hoạt chế độ này," +
                " cứ khoảng 10 giây, ứng dụng sẽ hiện lên một cửa sổ nhỏ, có một từ vựng và nghĩa của từ nó." +
                " Khi bạn dùng điện thoại, thì nó sẽ đập vào mắt bạn và đi vào bộ não một cách tự nhiên. " +
                "Các bạn yên tập việc hiển thị của sổ này không hề ảnh hưởng đến việc tương tác với ứng dụng của bạn. " +
                "Các bạn vẫn có thể chạm vào các đôi tượng bên dưới cửa sổ mà không ảnh hưởng gì.</div>");
        builder.append("<h4>Chế độ nhắc nhở</h4>");
        builder.append("<div>Ở chế độ này từ vựng sẽ được đặt lịch hiển thị trên notify tương tự như tin nhắn</div>");
        builder.append("<h3>Một số tiện ích</h3>");
        builder.append("<div>Ứng dụng hỗ trợ bạn một số tiện ích như nhấn vào icon để khóa màn hình và nhấn vào icon để hiện màn hình khóa "
                + " bạn có thể kích hoạt chức năng này ở phần \'Cài đặt\'."
                + " Lưu ý nếu bạn muốn gỡ ứng dụng phải hủy bỏ chế độ 'Quản trị viên thiết bị' ở trong phần cài đặt </div>");
        builder.append("<div>Trong phần mềm có chèn một số quảng cáo, nhưng quảng cáo này là giúp ứng dụng có kinh phí để tiếp tục phát triển hỗ trợ ngày càng tốt hơn cho người dùng, nếu thấy ứng dụng hay thì mong các bạn thông cảm một chút.<br>"
                + " Các bạn cũng có thể gỡ bỏ quảng cáo bằng cách chọn chức năng \'Tắt quảng cáo\' và tải phần mềm \'Từ điển Anh Việt - Việt Anh\' Đây là một ứng dụng từ điểm khá hay, giao diện đẹp, từ vựng phong phú, chức năng đa dạng, chắc chắn sẽ không làm các bạn thất vọng </div>");
        builder.append("<div><center><i><br>Chúc các bạn học tốt và luôn ủng hộ phần mềm cũng như giới thiệu phần mềm cho nhiều bạn bè khác để "
                + " mọi người cùng tiến bộ" + "</i></center></div>");
        // The closing tags must remain the last append. Anything appended after this would sit
        // outside the body.
        builder.append("</body></html>");
        String htmlData = builder.toString();
        // Unlike loadData, loadDataWithBaseURL takes the HTML as-is. The '#' in the CSS colours
        // and the non-ASCII characters therefore need no percent-encoding. The empty base URL
        // means no relative links or resources are resolved.
        web.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");
    }

    /**
     * The public View parameter matches the signature an android:onClick attribute in a layout
     * requires. CLEAR_TOP finishes every activity above an existing MainActivity in the task,
     * including this one, so pressing back afterwards does not return to the guide.
     */
    public void goToHome(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
