/*
 * Holds one board post's list row as public fields and supplies a comparator that orders posts by
 * mTitle using the default locale's Collator.
 */
package galtatia.ku.lmy.lol_wiki.models;

import android.graphics.drawable.Drawable;

import java.text.Collator;
import java.util.Comparator;

/**
 * 게시판 리스트 데이터
 */
public class ListData {
	public int post_seq;
	public String mDate;
	public String before_time;
	public String mTitle;
	public Drawable mIcon;
	public String mPicUrl;
	public int reply_cnt;
	public String custom_icon;
	public String badgeUse;
	public int champ_img_id;
	public String mYoutubeUrl;
	public boolean isAlarm;
	
	public static final Comparator<ListData> ALPHA_COMPARATOR = new Comparator<ListData>() {
		// Fetched once when the class initializes, so sorting keeps the locale in effect at that
		// moment.
		private final Collator  sCollator = Collator.getInstance();
		@Override
		public int compare(ListData mListDate_1, ListData mListDate_2) {
			return sCollator.compare(mListDate_1.mTitle, mListDate_2.mTitle);
		}
	};
}
