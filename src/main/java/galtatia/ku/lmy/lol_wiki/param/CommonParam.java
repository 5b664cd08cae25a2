/*
 * Holds the URL strings the app uses: its own server endpoints are built by joining a relative
 * path onto LOLWIKI_SERVER_IP, while outside sites and the patch-note and sale pages are written
 * out in full. All of them are compile-time constants, so callers read them directly and never
 * need an instance.
 */
package galtatia.ku.lmy.lol_wiki.param;

public class CommonParam {
    public static final String LOLWIKI_SERVER_IP ="http://gameinfo.example/";
    public static final String LOL100_SERVVER_IP = "http://gameinfo.example/";
    /**
     * Each endpoint below is LOLWIKI_SERVER_IP plus a relative path. The base already ends in a
     * slash, so these paths start without one.
     */
    public static final String GET_TUMBLR_IMG =LOLWIKI_SERVER_IP+"tumblr/index_new.php";
    public static final String CHAMP_STATISTIC_IP =LOLWIKI_SERVER_IP+"cstat.php";
    public static final String CHALLENGER_RANK_IP =LOLWIKI_SERVER_IP+"crank.php";
    public static final String LOL_CARD_IP = LOLWIKI_SERVER_IP+"lolcard.php";
    public static final String GET_AFREECA_BJ = LOLWIKI_SERVER_IP+"bj/afreeca.php";
    public static final String GET_BARON_STRIKE = LOLWIKI_SERVER_IP+"strike/index.html";
    public static final String GET_FLASH_TEST = LOLWIKI_SERVER_IP+"flash/index.php";
    public static final String GET_IPLOL_URL = LOLWIKI_SERVER_IP+"iplol.php";
    /**
     * Ends at the open cnum= parameter, so a caller appends its value to get a complete request
     * URL.
     */
    public static final String GET_CHAMP_PICKRATE = LOLWIKI_SERVER_IP+"loldb/get_champion.php?cnum=";
    public static final String GET_CHAMP_FREEROTATION = LOLWIKI_SERVER_IP+"loldb/test/freelotation.php";
    public static final String GET_CHAMP_FREEROTATION_lol100 = LOLWIKI_SERVER_IP+"loldb/freelotation_main.php";
    public static final String OVERWATCH_VOICE_DIRECTORY = LOLWIKI_SERVER_IP+"overwatch_voice/";
    public static final String GET_OVERWATCH_VOICE = LOLWIKI_SERVER_IP+"overwatch_voice/get_hero_voice.php?c_name=";

    public static final String FOW_URL = "http://m.fow.kr/";
    public static final String YOURGG_URL = "http://your.gg/";
    public static final String OPGG_URL = "http://www.op.gg/";

    public static final String LOL_GAME_UPDATE_URL = "https://kr.leagueoflegends.com/ko-kr/news/tags/patch-notes";
    public static final String LOL_SALE_INFO_URL = "https://store.leagueoflegends.co.kr/sales";

}
