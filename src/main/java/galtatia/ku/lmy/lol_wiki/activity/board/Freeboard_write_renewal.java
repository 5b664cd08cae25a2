package galtatia.ku.lmy.lol_wiki.activity.board;

import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_write;

/**
 * The free board's write screen (BoardFragment: "nickname", "board_code"): Board_write.
 */
public class Freeboard_write_renewal extends Board_write {
}
