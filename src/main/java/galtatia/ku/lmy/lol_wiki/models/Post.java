/*
 * Carries one board post's fields with getters and setters and no logic. seq, likes, views,
 * reply_cnt and alarm are ints, which default to 0. All other fields are Strings, which default to
 * null until set.
 */
package galtatia.ku.lmy.lol_wiki.models;

/**
 * One post of a board list, as the board scripts send it.
 */
public class Post {
	private String title;
	private String text;
	/**
	 * An int, so a post whose seq was never set reads 0, the same as a real 0.
	 */
	private int seq;
	/**
	 * Kept as sent, as text. Nothing here parses it or checks its format.
	 */
	private String date;
	private String nickname;
	private int likes;
	private int views;
	/**
	 * Stored as given. Nothing here checks that it is a URL.
	 */
	private String pic_url;
	/**
	 * Utils.getYoutubeCode can reduce a link like this to its video id. It returns the text
	 * unchanged when no watch?v=, youtu.be/ or embed/ pattern matches.
	 */
	private String youtube_url;
	/**
	 * Stored as given. This class never counts the post's replies itself.
	 */
	private int reply_cnt;
	/**
	 * An int flag, unlike the String flags below, so it defaults to 0 rather than null.
	 */
	private int alarm;
	private String doodlr;
	private String pic_new;
	private String pic_multi;
	/**
	 * A String, so a check on it compares text, not a boolean. An unset value is null.
	 */
	private String notice;
	/**
	 * Held as text, with no time arithmetic done here.
	 */
	private String before_time;
	/**
	 * A String flag that stays null when not set.
	 */
	private String badge_use;
	private String custom_icon;
	/**
	 * Kept as a String, while lolwiki ids given to Utils.getChampSkillDamages must parse as ints.
	 */
	private String champ_id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getYoutube_url() {
		return youtube_url;
	}

	public void setYoutube_url(String youtube_url) {
		this.youtube_url = youtube_url;
	}

	public int getReply_cnt() {
		return reply_cnt;
	}

	public void setReply_cnt(int reply_cnt) {
		this.reply_cnt = reply_cnt;
	}

	public int getAlarm() {
		return alarm;
	}

	public void setAlarm(int alarm) {
		this.alarm = alarm;
	}

	public String getDoodlr() {
		return doodlr;
	}

	public void setDoodlr(String doodlr) {
		this.doodlr = doodlr;
	}

	public String getPic_new() {
		return pic_new;
	}

	public void setPic_new(String pic_new) {
		this.pic_new = pic_new;
	}

	public String getPic_multi() {
		return pic_multi;
	}

	public void setPic_multi(String pic_multi) {
		this.pic_multi = pic_multi;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getBefore_time() {
		return before_time;
	}

	public void setBefore_time(String before_time) {
		this.before_time = before_time;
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

	public String getChamp_id() {
		return champ_id;
	}

	public void setChamp_id(String champ_id) {
		this.champ_id = champ_id;
	}
}
