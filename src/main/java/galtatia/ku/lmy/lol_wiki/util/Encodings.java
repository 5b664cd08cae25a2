package galtatia.ku.lmy.lol_wiki.util;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding of the values the boards send and read: UTF-8, and EUC-KR for the older scripts.
 * Never throws (BoardParam calls it while its class loads); a value that can't be coded comes back
 * as it was.
 */
public class Encodings {

	public static String getURLEncode(String str) {
		try {
			// A null str throws inside encode and so comes back as null.
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	public static String getURLDecode(String str) {
		return decode(str, "UTF-8");
	}

	public static String getURLDecode_euc(String str) {
		return decode(str, "EUC-KR");
	}

	/**
	 * A bad escape such as a lone % makes decode throw IllegalArgumentException; it is caught here
	 * and the raw text is returned.
	 */
	private static String decode(String str, String charset) {
		try {
			return URLDecoder.decode(str, charset);
		} catch (Exception e) {
			return str;
		}
	}
}
