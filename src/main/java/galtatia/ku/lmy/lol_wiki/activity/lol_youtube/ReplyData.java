/*
 * Public-field record grouping text, date, user, device id, badge, sequence and icon values.
 */
package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

public class ReplyData {
    public  String mText, mDate, mUser;
    public String android_id;
    public String badge_use;
    public int mSeq;
    public String custom_icon;

}
