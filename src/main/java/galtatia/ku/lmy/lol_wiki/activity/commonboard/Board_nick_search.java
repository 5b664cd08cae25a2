/*
 * Collects a nickname in a dimmed dialog-style window and hands it to the board list by writing
 * nick_search_str on BoardQnAMain or BoardMain, then calling that class's refreshBtn before
 * closing. The target is chosen by checking the lowercased "boardid" intent extra for "qna", so
 * that extra must be present. Both the Enter key in the text field and the search button submit;
 * cancel closes without changing anything.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import galtatia.ku.lmy.lol_wiki.R;

public class Board_nick_search extends Activity {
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

		// Shares the freeboard_search layout with Board_search, so both depend on the same
		// editText1, btn_search and btn_cancel ids.
		setContentView(R.layout.freeboard_search);
		mContext = this;
		init();
	}

	private void init() {
		et_nick = (EditText) findViewById(R.id.editText1);

		btn_search = (Button) findViewById(R.id.btn_search);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		btn_search.setOnClickListener(mClickListener);
		btn_cancel.setOnClickListener(mClickListener);

		et_nick.setOnKeyListener(etKeyListener);
	}

	/**
	 * Only the ACTION_DOWN half of an Enter press submits, so one press runs once. Returning true
	 * consumes the key so no newline reaches the field, while false lets every other key be typed
	 * normally. This path skips the length check the button applies, so an empty field clears the
	 * nickname filter.
	 */
	View.OnKeyListener etKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// if keydown and "enter" is pressed
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
				// Hides the soft keyboard attached to the field's window before the window closes.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_nick.getWindowToken(), 0);
				if (getIntent().getStringExtra("boardid").toLowerCase().contains("qna")) {
					BoardQnAMain.nick_search_str = et_nick.getText().toString();
					BoardQnAMain.refreshBtn();
					finish();
				} else {
					BoardMain.nick_search_str = et_nick.getText().toString();
					BoardMain.refreshBtn();
					finish();
				}return true;
			}
			return false;
		}
	};

	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_search:
				// An empty field (length 0) shows an alert with a single dismiss button and leaves
				// the window open; any non-empty text, even spaces, is submitted.
				if (et_nick.getText().length() > 0) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_nick.getWindowToken(), 0);
					if(getIntent().getStringExtra("boardid").toLowerCase().contains("qna")){
						BoardQnAMain.nick_search_str = et_nick.getText().toString();
						BoardQnAMain.refreshBtn();
						finish();
					}else{
						BoardMain.nick_search_str = et_nick.getText().toString();
						BoardMain.refreshBtn();
						finish();
					}
				} else {
					AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
					ab.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					ab.setMessage("검색할 아이디를 입력 해주세요");
					ab.show();
				}

				break;

			// Closes without touching the board state, so the current filters stay in effect.
			case R.id.btn_cancel:
				finish();
				break;
			}
		}
	};

}
