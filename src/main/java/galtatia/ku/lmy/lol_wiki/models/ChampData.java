/*
 * Holds one champion's list row as public fields and supplies a comparator that orders champions
 * by c_name_kor using the default locale's Collator, giving locale-aware ordering rather than raw
 * code-point order.
 */
package galtatia.ku.lmy.lol_wiki.models;

import java.text.Collator;
import java.util.Comparator;

/**
 * 챔피언 리스트 데이터
 */
public class ChampData {
	public int img_champ;
	public String c_nickname;
	public String c_name_kor;
	public String c_name_eng;

	public int rp_point;
	public int ip_point;
	public int riot_id;
	public int lol100_id;
	public int p_top;
	public int p_jungle;
	public int p_mid;
	public int p_ad;
	public int p_support;
	public String c_position;
	public String cho_string;
	
	public static final Comparator<ChampData> ALPHA_COMPARATOR = new Comparator<ChampData>() {
		// Fetched once when the comparator is built, so ordering keeps the locale that was default
		// at class initialization even if the default changes later.
		private final Collator sCollator = Collator.getInstance();

		@Override
		public int compare(ChampData mListDate_1, ChampData mListDate_2) {
			return sCollator.compare(mListDate_1.c_name_kor, mListDate_2.c_name_kor);
		}
	};

}
