package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {

    /**
     * The player in Lol_youtube_popup gets its key from the youtube_dev_key string resource, not
     * from this constant.
     */
    public static final String DEVELOPER_KEY = "";


}
