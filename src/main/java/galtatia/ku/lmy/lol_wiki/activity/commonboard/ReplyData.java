/*
 * Plain public-field holder for one reply, with no behaviour of its own.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

public class ReplyData {
	public String mUser, mText, mDate, android_id,badge_use;
	public int mSeq;
}
