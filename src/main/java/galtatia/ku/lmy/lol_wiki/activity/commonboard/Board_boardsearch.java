/*
 * Shows a dimmed, title-less menu window for a board and turns each button press into changes on
 * the static list state of either BoardQnAMain or BoardMain. The class is chosen by whether the
 * lowercased "boardid" extra contains "qna". The list-filter buttons reset both search strings,
 * set the isVote/isMine flags, call refreshBtn on that class and close. The two search buttons
 * clear the flags, close, and open Board_search or Board_nick_search with the same board id.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import galtatia.ku.lmy.lol_wiki.R;

public class Board_boardsearch extends Activity {
	Context mContext;
	
	Button btn_search,btn_all,btn_topvote,btn_select_champ,btn_mine,btn_nick_search;
	
	EditText et_nick;
	
	/**
	 * Replaced in onCreate by the "boardid" extra, and every click branch calls toLowerCase on it,
	 * so the launching intent must supply that extra; for example "QnA_1" lowercases to "qna_1"
	 * and goes to BoardQnAMain.
	 */
	String BOARD_NAME= "";
	
	View.OnClickListener mClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_search:
				// The two branches differ only in the target class; the search strings are left as
				// they are here because Board_search overwrites search_str when it submits.
				if(BOARD_NAME.toLowerCase().contains("qna")){
					BoardQnAMain.isVote = false;
					BoardQnAMain.isMine = false;
					// finish() only schedules this window to close, so the startActivity call
					// below still runs and the search window takes this menu's place.
					finish();
					Intent i = new Intent(Board_boardsearch.this, Board_search.class);
					i.putExtra("boardid", BOARD_NAME);
					startActivity(i);
				}else{
					BoardMain.isVote = false;
					BoardMain.isMine = false;
					finish();
					
					Intent i = new Intent(Board_boardsearch.this, Board_search.class);
					i.putExtra("boardid", BOARD_NAME);

					startActivity(i);
				}
				
				break;
			case R.id.btn_all:
				if(BOARD_NAME.toLowerCase().contains("qna")){
					// Clearing both strings and both flags returns the board to its unfiltered
					// list, and refreshBtn is called only after all four assignments so it sees
					// the final state.
					BoardQnAMain.search_str = "";
					BoardQnAMain.nick_search_str = "";
					BoardQnAMain.isVote = false;
					BoardQnAMain.isMine = false;
					
					BoardQnAMain.refreshBtn();
				}else{
					BoardMain.search_str = "";
					BoardMain.nick_search_str = "";
					BoardMain.isVote = false;
					BoardMain.isMine = false;
					
					BoardMain.refreshBtn();
				}
				finish();
				
				break;
			case R.id.btn_topvote:
				if(BOARD_NAME.toLowerCase().contains("qna")){
					BoardQnAMain.search_str = "";
					BoardQnAMain.nick_search_str = "";
					// Each branch sets at most one of isVote and isMine to true, so the vote and
					// own-post filters never combine from this menu, and any text or nickname
					// search is dropped.
					BoardQnAMain.isVote = true;
					BoardQnAMain.isMine = false;
					
					BoardQnAMain.refreshBtn();
					finish();
				}else{
					BoardMain.search_str = "";
					BoardMain.nick_search_str = "";
					BoardMain.isVote = true;
					BoardMain.isMine = false;
					
					BoardMain.refreshBtn();
					finish();
				}
				break;
			case R.id.btn_my:
				if(BOARD_NAME.toLowerCase().contains("qna")){
					BoardQnAMain.search_str = "";
					BoardQnAMain.nick_search_str = "";
					BoardQnAMain.isVote = false;
					BoardQnAMain.isMine = true;
					
					BoardQnAMain.refreshBtn();
					finish();
				}else{
					BoardMain.search_str = "";
					BoardMain.nick_search_str = "";
					BoardMain.isVote = false;
					BoardMain.isMine = true;
					
					BoardMain.refreshBtn();
					finish();
				}
				break;
			case R.id.btn_nick_search:

				if(BOARD_NAME.toLowerCase().contains("qna")){
					BoardQnAMain.isVote = false;
					BoardQnAMain.isMine = false;
					finish();
					Intent in = new Intent(Board_boardsearch.this, Board_nick_search.class);
					in.putExtra("boardid", BOARD_NAME);
					startActivity(in);
				}else{
					BoardMain.isVote = false;
					BoardMain.isMine = false;
					finish();
					Intent in = new Intent(Board_boardsearch.this, Board_nick_search.class);
					in.putExtra("boardid", BOARD_NAME);
					startActivity(in);
				}
				
				break;
			default:
				break;
			}
		} 
	
	};
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or the platform throws; the blur
		// flag and the 0.7 dim let the board screen show faintly behind this menu.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(  
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND,   
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);  
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.7f;
		getWindow().setAttributes(params); 
		
		setContentView(R.layout.board_boardsearch);
		mContext = this;
		BOARD_NAME = getIntent().getStringExtra("boardid");
		init();
		
	}
	/**
	 * Attaches the single shared listener to all six buttons, which onClick tells apart by view
	 * id; a button whose id has no case falls through to default and does nothing.
	 */
	private void init(){
		et_nick = (EditText)findViewById(R.id.editText1);
		
		btn_search = (Button)findViewById(R.id.btn_search);
		btn_all = (Button)findViewById(R.id.btn_all);
		btn_topvote = (Button)findViewById(R.id.btn_topvote);
		btn_select_champ = (Button)findViewById(R.id.btn_select_champ);
		btn_mine = (Button)findViewById(R.id.btn_my);
		btn_nick_search = (Button)findViewById(R.id.btn_nick_search);
		
		btn_search.setOnClickListener(mClickListener);
		btn_all.setOnClickListener(mClickListener);
		btn_topvote.setOnClickListener(mClickListener);
		btn_select_champ.setOnClickListener(mClickListener);
		btn_mine.setOnClickListener(mClickListener);
		btn_nick_search.setOnClickListener(mClickListener);
	}
	
}
