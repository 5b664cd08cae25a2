/*
 * Holds one reply's fields for the lists that show them; the getters and setters store and return
 * values without checking or changing them.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

/**
 * One reply to a post (common boards and video comments).
 */
public class Reply {
	/**
	 * The only numeric field. Every other value, the date included, is stored exactly as the
	 * string it was given.
	 */
	private int reply_seq;
	private String date;
	private String text;
	private String nickname;
	private String android_id;
	private String badge_use;
	private String custom_icon;

	public int getReply_seq() {
		return reply_seq;
	}

	public void setReply_seq(int reply_seq) {
		this.reply_seq = reply_seq;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAndroid_id() {
		return android_id;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public String getBadge_use() {
		return badge_use;
	}

	public void setBadge_use(String badge_use) {
		this.badge_use = badge_use;
	}

	public String getCustom_icon() {
		return custom_icon;
	}

	public void setCustom_icon(String custom_icon) {
		this.custom_icon = custom_icon;
	}
}
