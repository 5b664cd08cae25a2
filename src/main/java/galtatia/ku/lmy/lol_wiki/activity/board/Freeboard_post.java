package galtatia.ku.lmy.lol_wiki.activity.board;

import android.os.Bundle;

import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_post;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;

/**
 * A free-board post (with the same extras as Board_post): Board_post on the board of the
 * "board_code" extra, the free board when a caller sends none.
 */
public class Freeboard_post extends Board_post {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String board = getIntent().getStringExtra("board_code");
		// This must be set before super.onCreate. A missing "board_code" falls back to the free
		// board.
		getIntent().putExtra("boardid", board != null ? board : BoardParam.FREEBOARD_CODE);
		super.onCreate(savedInstanceState);
	}
}
