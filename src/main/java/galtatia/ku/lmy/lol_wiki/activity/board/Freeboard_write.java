package galtatia.ku.lmy.lol_wiki.activity.board;

import galtatia.ku.lmy.lol_wiki.activity.commonboard.Board_write;

/**
 * The patch-note list's write screen ("nickname" only, so the free board): Board_write.
 */
public class Freeboard_write extends Board_write {
}
