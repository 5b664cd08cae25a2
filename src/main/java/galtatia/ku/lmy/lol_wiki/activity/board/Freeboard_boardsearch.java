package galtatia.ku.lmy.lol_wiki.activity.board;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_boardsearch;
import galtatia.ku.lmy.lol_wiki.fragment.BoardFragment;
import galtatia.ku.lmy.lol_wiki.fragment.MediaBoardFragment;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;

/**
 * The free board's search menu (all / top-voted / mine / text / nickname): Board_boardsearch's
 * dialog, with the choice set on the list that opened it, BoardFragment (which reloads when it shows
 * again) or, with "isMediaBoard", MediaBoardFragment (refreshed here); the text and nickname
 * searches take the dialog's own input.
 */
public class Freeboard_boardsearch extends Board_boardsearch implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is written before super.onCreate runs, so anything the base reads there already
		// sees the free board's code.
		getIntent().putExtra("boardid", BoardParam.FREEBOARD_CODE);
		super.onCreate(savedInstanceState);
		for (int id : new int[]{R.id.btn_search, R.id.btn_all, R.id.btn_topvote, R.id.btn_my, R.id.btn_nick_search}) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The input is read for every button, but only the text and nickname searches use it.
		String input = ((EditText) findViewById(R.id.editText1)).getText().toString().trim();
		if ((id == R.id.btn_search || id == R.id.btn_nick_search) && input.length() == 0) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ab.setMessage("검색어를 입력 해주세요");
			ab.show();
			return;
		}
		// Each choice resets the other filters. Only the pressed button's string or flag is set,
		// and the rest become empty or false.
		String search = id == R.id.btn_search ? input : "", nick = id == R.id.btn_nick_search ? input : "";
		if (getIntent().getBooleanExtra("isMediaBoard", false)) {
			MediaBoardFragment.search_str = search;
			MediaBoardFragment.nick_search_str = nick;
			MediaBoardFragment.isVote = id == R.id.btn_topvote;
			MediaBoardFragment.isMine = id == R.id.btn_my;
			// The media list is refreshed here. BoardFragment's fields are only set, and that list
			// picks them up when it shows again.
			MediaBoardFragment.refreshBtn();
		} else {
			BoardFragment.search_str = search;
			BoardFragment.nick_search_str = nick;
			BoardFragment.isVote = id == R.id.btn_topvote;
			BoardFragment.isMine = id == R.id.btn_my;
		}
		finish();
	}
}
