package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

/**
 * One row of the video list: the thumbnail's URL, the title and a sub text (the play time).
 */
public class Custom_youtube_Data {
    private String image_ID;
    private String main_Title;
    private String sub_Title;

    /**
     * Here image_ID is a String holding the thumbnail's URL, not an int. There are no setters, so
     * a row is fixed once built.
     */
    public Custom_youtube_Data(String image_ID, String main_Title, String sub_Title) {
        this.image_ID = image_ID;
        this.main_Title = main_Title;
        this.sub_Title = sub_Title;
    }

    public String getImage_ID() { return image_ID; }
    public String getMain_Title() { return main_Title; }
    public String getSub_Title() { return sub_Title; }
}
