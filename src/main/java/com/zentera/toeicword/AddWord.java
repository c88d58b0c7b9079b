/*
 * Form screen for adding a custom word to the local database. The add button checks the word, full
 * meaning and short meaning, in that order, and shows a toast for the first empty one. It then
 * builds a Word, rejects it if MyDBHelper already finds that word, and otherwise inserts it and
 * returns to MainActivity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;

@SuppressLint("NewApi")
public class AddWord extends AppCompatActivity {
   
   
	EditText wordInput,meanInput,sortMeanInput,phoneticInput,typeInput;
	Button addButton;
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			    Window window = getWindow();
	    	    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    	    window.setStatusBarColor(getResources().getColor(R.color.addword_notificationbar));
			}
	        setContentView(R.layout.activity_addword);
	        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	        
	        
	        setSupportActionBar(toolbar);
	        // getSupportActionBar is non-null only after setSupportActionBar has installed the
	        // toolbar, so this must come after that call.
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setTitle("Thêm từ mới");
	        // The up arrow only finishes this activity; it does not go through goToHome.
	        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
	        wordInput=(EditText) findViewById(R.id.word);
	        meanInput=(EditText) findViewById(R.id.mean);
	        sortMeanInput=(EditText) findViewById(R.id.sortmean);
	        phoneticInput=(EditText) findViewById(R.id.phienam);
	        typeInput=(EditText) findViewById(R.id.type);
	        addButton=(Button) findViewById(R.id.add);
	        addButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the first missing field is reported per tap. The type and phonetic
					// fields are optional.
					if(wordInput.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "Chưa điền từ mới", Toast.LENGTH_LONG).show();
						
					}
					else if(meanInput.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "Chưa điền nghĩa đầy đủ", Toast.LENGTH_LONG).show();
					}
					else if(sortMeanInput.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "Chưa điền nghĩa rút gọn", Toast.LENGTH_LONG).show();
					}
					else{
						Word w=new Word();
						w.word=wordInput.getText().toString();
						w.mean=meanInput.getText().toString();
						w.sortmean=sortMeanInput.getText().toString();
						// The type is always wrapped in parentheses, so an empty type field is
						// stored as "()".
						w.type="("+typeInput.getText().toString()+")";
						// Every word added through this form is saved with favorite set to 1.
						w.favorite=1;
						// The phonetic is wrapped in brackets, so typing təʊ stores "[təʊ]". When
						// the field is empty, sound is left unset on the new Word.
						if(!phoneticInput.getText().toString().equals(""))
							w.sound="["+phoneticInput.getText().toString()+"]";
						// Duplicates are found with LIKE, which ignores ASCII case. An existing
						// entry blocks the insert until it is deleted.
						if(MyDBHelper.getInstance(getApplicationContext()).getWordByWord(w.word)==null){
						
							MyDBHelper.getInstance(getApplicationContext()).insertWord(w);
							
							
							Toast.makeText(getApplicationContext(), "Thêm từ mới thành công", Toast.LENGTH_LONG).show();
							// goToHome ignores its View argument, so null is passed.
							goToHome(null);
							
						}
						else{
							Toast.makeText(getApplicationContext(), "Từ này đã tồn tại, bạn phải xóa từ cũ trước", Toast.LENGTH_LONG).show();
						}
					}
					
				}
			});
	        
	 }
	
	
	/** Returns to the main screen */
	public void goToHome(View view) {
	    Intent intent = new Intent(AddWord.this, MainActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	}
}
