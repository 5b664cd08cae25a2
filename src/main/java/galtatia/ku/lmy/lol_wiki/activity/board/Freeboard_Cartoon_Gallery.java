package galtatia.ku.lmy.lol_wiki.activity.board;

import galtatia.ku.lmy.lol_wiki.fragment.BoardFragment;

/**
 * The cartoon gallery: the free board list (BoardFragment) of the doodle posts only, which its
 * "isCartoonGallery" argument asks for.
 */
public class Freeboard_Cartoon_Gallery extends BoardFragment {
}
