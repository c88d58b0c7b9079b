/*
 * Shows a fixed layout whose only logic is the OK button. Tapping it calls finish and returns to
 * whichever screen opened this one.
 */
package com.zentera.toeicword;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dradedex.toeicword.R;

public class ActivityRecommend extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recomment);
		Button bt=(Button) findViewById(R.id.btOk);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	
}
