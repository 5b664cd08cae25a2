/*
 * Collects free text in a dimmed dialog-style window and applies it as the search_str filter of
 * BoardQnAMain or BoardMain, then calls that class's refreshBtn and closes. The class is picked on
 * each submit by testing whether the lowercased "boardid" extra contains "qna", so the launcher
 * must set that extra, as Board_boardsearch does. Enter in the field and the search button run the
 * same steps; cancel closes with the filters unchanged.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import galtatia.ku.lmy.lol_wiki.R;

public class Board_search extends Activity {
	Context mContext;
	
	EditText et_nick;
	
	Button btn_search, btn_cancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(  
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND,   
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);  
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.7f;
		getWindow().setAttributes(params); 
		
		// Uses the same freeboard_search layout as Board_nick_search; only the field written on
		// submit differs, search_str here versus nick_search_str there.
		setContentView(R.layout.freeboard_search);
		mContext = this;
		init();
	}
	
	private void init(){
		et_nick = (EditText)findViewById(R.id.editText1);
		
		btn_search = (Button)findViewById(R.id.btn_search);
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		
		btn_search.setOnClickListener(mClickListener);
		btn_cancel.setOnClickListener(mClickListener);
		
		et_nick.setOnKeyListener(etKeyListener);
	}
	
	View.OnKeyListener etKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // if keydown and "enter" is pressed
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    & (keyCode == KeyEvent.KEYCODE_ENTER)) {
            	boolean isQnA = false;
            	
            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(et_nick.getWindowToken(), 0);
    			
    			if(getIntent().getStringExtra("boardid").toLowerCase().contains("qna")){
            		isQnA = true;
            	}
            	
            	
            	
            	if(isQnA){
            		BoardQnAMain.search_str= et_nick.getText().toString();
            		BoardQnAMain.refreshBtn();
            		finish();
            	}else{
            		BoardMain.search_str= et_nick.getText().toString();
            		BoardMain.refreshBtn();
            		finish();
            	}
                // Consuming the Enter keeps it from reaching the field; other keys return false
                // and are typed as usual.
                return true;
            }
            return false;
        }
    };
	
	
	View.OnClickListener mClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			boolean isQnA = false;
			
			switch (v.getId()) {
			// No length check here, so an empty field submits an empty search_str, the same value
			// the btn_all button in Board_boardsearch sets.
			case R.id.btn_search:
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_nick.getWindowToken(), 0);
				
				
				// For example, boardid "QnA" lowercases to "qna" and matches, while "free" does
				// not and falls through to BoardMain.
				if(getIntent().getStringExtra("boardid").toLowerCase().contains("qna")){
            		isQnA = true;
            	}
				
            	if(isQnA){
            		BoardQnAMain.search_str= et_nick.getText().toString();
            		BoardQnAMain.refreshBtn();
            		finish();
            	}else{
            		BoardMain.search_str= et_nick.getText().toString();
            		BoardMain.refreshBtn();
            		finish();
            	}
            	
				
				
				break;
						
			case R.id.btn_cancel:
				finish();
				break;
			}
		} 
	
	};
	
}
