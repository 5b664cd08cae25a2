package galtatia.ku.lmy.lol_wiki.activity.game_info.spells;

/**
 * One row of the summoner spell list: image, title and a sub text.
 */
public class Custom_Spell_List_Data {
    private int image_ID;
    private String main_Title;
    private String sub_Title;

    /**
     * The fields are set only here and there are no setters, so a row never changes once it is
     * built.
     */
    public Custom_Spell_List_Data(int image_ID, String main_Title, String sub_Title) {
        this.image_ID = image_ID;
        this.main_Title = main_Title;
        this.sub_Title = sub_Title;
    }

    public int getImage_ID() { return image_ID; }
    public String getMain_Title() { return main_Title; }
}
