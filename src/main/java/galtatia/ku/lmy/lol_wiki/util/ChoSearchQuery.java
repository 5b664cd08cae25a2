package galtatia.ku.lmy.lol_wiki.util;

/**
 * Builds SQL WHERE fragments for matching names character by character, where a lone initial
 * consonant (choseong) matches every syllable that starts with it.
 */
public class ChoSearchQuery {
	
	/**
	 * Choseong in Unicode syllable order; the position here must match the syllable block order
	 * used in the range maths.
	 */
	public static final char[] CHO_LIST = {
		'ㄱ', 'ㄲ', 'ㄴ',
        'ㄷ', 'ㄸ', 'ㄹ',
        'ㅁ', 'ㅂ', 'ㅃ',
        'ㅅ', 'ㅆ', 'ㅇ',
        'ㅈ', 'ㅉ', 'ㅊ',
        'ㅋ', 'ㅌ', 'ㅍ',
        'ㅎ'
	};
	
	/**
	 * Parallel to CHO_LIST. A false entry marks a doubled consonant whose syllables are folded
	 * into the preceding plain consonant's range, so ㄱ also matches ㄲ.
	 */
	public static final boolean[] CHO_SEARCH_LIST = {
		true, false, true,
		true, false, true,
		true, true, false,
		true, false, true,
		true, false, true,
		true, true, true,
		true
	};

	
	public final static int HANGUL_BEGIN_UNICODE = 44032; //가(처음 나오는 글자, 그러므로 index 0)
	public final static int HANGUL_END_UNICODE = 55203; //힣(마지막 글자)
	/**
	 * 21 vowels x 28 finals = 588 syllables per initial consonant.
	 */
	public final static int HANGUL_CHO_UNIT = 588; //초성당 글자 개수
	/**
	 * 28 final-consonant slots per initial/vowel pair, slot 0 being no final.
	 */
	public final static int HANGUL_JUNG_UNIT = 28; //중성당 글자 개수
	public final static int LARGE_ALPHA_BEGIN_UNICODE = 0;
	public final static int DIGIT_BEGIN_UNICODE = 48; //0 
	public final static int DIGIT_END_UNICODE = 58; //9 다음 문자

    public final static int QUERY_DELIM = 39; // '
    public final static int EVENT_CODE_LENGTH = 6; // 이벤트 코드 길이

	public static char convertUnicodeToChar(String unicode){		
		return (char) Integer.parseInt(unicode, 16);
	}//public static char convertUnicodeToChar(String unicode)


	/**
	 * Round-trips through a hex string; the result equals a plain (char) cast for values in the
	 * char range.
	 */
	public static char convertUnicodeToChar(int unicode){
		return convertUnicodeToChar(toHexString(unicode));
	}//public static char convertUnicodeToChar(int unicode)


	public static int convertCharToUnicode(char hangul){
		return (int)hangul;
	}//public static int convertCharToUnicode(char hangul)


	private static String toHexString(int decimal) {
		return Long.toHexString(Long.valueOf(decimal));
	}//private static String toHexString(int decimal)


	/**
	 * A null input becomes the literal text "null" and is searched as such. The result is a WHERE
	 * fragment on c_name_kor.
	 */
	public static String makeQuery(String strSearch) {
		String[] strSearchArray = null;
	    int charTotal = 0;
		int index = 0;
		int andFlag = 0;
		String strQuery = strSearch == null ? "null" : strSearch.trim();
	    StringBuilder sbQuery = new StringBuilder();
	    StringBuilder sbCharacterQuery = new StringBuilder();
	    
	    for (int i=0; i < strQuery.length(); i++) {
	    	// Apostrophes are skipped, but i still advances, so later substr positions keep their
	    	// place in the original string.
	    	if (strQuery.charAt(i) == QUERY_DELIM)
	    		continue;
	    	
	    	// andFlag counts emitted clauses, so AND goes only between clauses and never before
	    	// the first or after a skipped apostrophe.
	    	if (andFlag != 0)
                sbCharacterQuery.append(" AND ");

	    	// 입력 글자가 초성이면 그 초성의 위치와 다음 검색 가능 초성의 위치를 찾는다
	    	int choStartIndex = -1;
	    	// Default end is one past the last choseong, used when no searchable choseong follows,
	    	// as with ㅎ.
	    	int choEndIndex = CHO_SEARCH_LIST.length; 
	    	for( int x = 0 ; x < CHO_LIST.length ; x++ ) {
	    		//찾고자 하는 글자와 초성단어리스트의 초성이 일치하는 글자를 찾았으면...
	    		if( strQuery.charAt(i) == CHO_LIST[x] ) {
	    			choStartIndex = x;
	    			
	    			//x번 위치 이후 첫 번째 검색 가능 초성의 위치 (없으면 리스트 끝)
	    			for( int j = x + 1 ; j < CHO_SEARCH_LIST.length ; j++ ) {
	    				if( CHO_SEARCH_LIST[j] == true ) {
	    					choEndIndex = j;
	    					break;
	    				}
	    			}
	    			break;
	    		}
	    	}

	    	// 예: 초성 ㅅ 검색 시 '사' 이상 '아' 미만 범위로 조회
	    	// 1. 초성을 포함하고 있는 경우 : 문자형
	    	if( choStartIndex >= 0 ){
	    		// ###### 한글 맨 앞자리(가) 이후 검색가능글자 수 * 초성 단어의 위치(index) + 시작점(가) 
	    		charTotal = HANGUL_BEGIN_UNICODE + (choStartIndex * HANGUL_CHO_UNIT);
	    		// Example ㅅ: start index 9. The next true entry is 11 (ㅇ), so the range is
	    		// 44032+9*588=49324 ('사') to 44032+11*588=50500 ('아'), exclusive. For ㅎ:
	    		// 44032+19*588=55204, one past 힣.
	    		index = HANGUL_BEGIN_UNICODE + (choEndIndex * HANGUL_CHO_UNIT); // 1을 더할필요없이 그다음 초성의 아 위치는 그전만큼 떨어져있따.
            }else{
	    		charTotal = convertCharToUnicode(strQuery.charAt(i));
	    		//진행중인 글자가 한글인 경우 (전체 글자범위를 못받았음을 의미)
	    		if (charTotal >= HANGUL_BEGIN_UNICODE  && charTotal <= HANGUL_END_UNICODE) {
	    			//받침이 없는 글자: 같은 초성·중성의 받침 있는 글자까지 범위로
	    			if ( ((charTotal - HANGUL_BEGIN_UNICODE) % HANGUL_CHO_UNIT) % HANGUL_JUNG_UNIT == 0) {
						charTotal = convertCharToUnicode(strQuery.charAt(i));
						index = charTotal + HANGUL_JUNG_UNIT;
	    			//받침이 있는 글자: 해당 글자만
	    			} else {
						charTotal = convertCharToUnicode(strQuery.charAt(i));
						// Equal bounds signal an exact-match clause below.
						index = charTotal;
	    			}
                //진행 중인 글자가 한글이 아닌경우	
	    		} else {
	    			// -1 sends non-Hangul characters to the case and literal branches below.
	    			charTotal = -1;
	    			index = -1;
	    		}
	    	}	

	    	// 만들어진 시작과 끝 값이 존재하는 경우
	    	if (charTotal > 0 && index > 0) {
	    		if(charTotal == index) {
	    			// substr is 1-based, hence i + 1.
	    			sbCharacterQuery.append("substr(c_name_kor," + (i + 1) + ",1)='" + strQuery.charAt(i) + "'");
	    		} else {
	    			sbCharacterQuery.append("(substr(c_name_kor," + (i + 1) + ",1)>='" + convertUnicodeToChar(charTotal) + "' AND " + "substr(c_name_kor," + (i + 1) + ",1)<'" + convertUnicodeToChar(index) + "')");
	    		}
	    	// 한글이 아닌 소문자 영어의 경우	
	    	}else if (Character.isLowerCase(strQuery.charAt(i)))
	    		sbCharacterQuery.append("(substr(c_name_kor," + (i + 1) + ",1)='" + strQuery.charAt(i) + "' OR " + "substr(c_name_kor," + (i + 1) + ",1)='" + Character.toUpperCase(strQuery.charAt(i)) + "')");
	    	// 한글이 아닌 대문자 영어의 경우	
	    	else if (Character.isUpperCase(strQuery.charAt(i)))
	    		sbCharacterQuery.append("(substr(c_name_kor," + (i + 1) + ",1)='" + strQuery.charAt(i) + "' OR " + "substr(c_name_kor," + (i + 1) + ",1)='" + Character.toLowerCase(strQuery.charAt(i)) + "')");
	    	// 그 이외의 경우 - 영어도 한글도 아닌 경우
	    	else sbCharacterQuery.append("substr(c_name_kor," + (i + 1) + ",1)='" + strQuery.charAt(i) + "'");
	    		   	
	    	andFlag++;
	    } // end for
	    
	    // The per-character prefix match is ORed with a substring LIKE. With spaces, every
	    // space-separated word must appear, in any position.
	    if(sbCharacterQuery.length() > 0 && strQuery != null && strQuery.trim().length() > 0){
	    	sbQuery.append("(" + sbCharacterQuery.toString() + ")");

	    	if(strQuery.indexOf(" ") != -1){
	    		strSearchArray = strQuery.split(" ");
	    		
	    		sbQuery.append(" OR (");
	    		for( int i = 0, nLng = strSearchArray.length ; i < nLng ; i++ ){
	    			String val = strSearchArray[i];
	    			if(i != 0){
	    				sbQuery.append(" AND ");
	    			}
	    			// Doubling quotes escapes them inside the SQL string literal.
	    			sbQuery.append("c_name_kor like '%" + val.replace("'", "''") + "%'");    		
	    		}
	    		sbQuery.append(")");
	    	}else{
	    		sbQuery.append(" OR c_name_kor like '%" + strQuery.replace("'", "''") + "%'");
	    	}
	    }else{
	    	sbQuery.append(sbCharacterQuery.toString());
	    }
	    	    

		return sbQuery.toString();
	}//public static String makeQuery(String strSearch)


	/**
	 * Same algorithm as makeQuery, but on ci.c_name_kor. Without spaces, no LIKE alternative is
	 * appended.
	 */
	public static String makeTFTCQuery(String strSearch) {
		String[] strSearchArray = null;
		int charTotal = 0;
		int index = 0;
		int andFlag = 0;
		String strQuery = strSearch == null ? "null" : strSearch.trim();
		StringBuilder sbQuery = new StringBuilder();
		StringBuilder sbCharacterQuery = new StringBuilder();

		for (int i=0; i < strQuery.length(); i++) {
			if (strQuery.charAt(i) == QUERY_DELIM)
				continue;

			if (andFlag != 0)
				sbCharacterQuery.append(" AND ");

			// 입력 글자가 초성이면 그 초성의 위치와 다음 검색 가능 초성의 위치를 찾는다
			int choStartIndex = -1;
			int choEndIndex = CHO_SEARCH_LIST.length;
			for( int x = 0 ; x < CHO_LIST.length ; x++ ) {
				//찾고자 하는 글자와 초성단어리스트의 초성이 일치하는 글자를 찾았으면...
				if( strQuery.charAt(i) == CHO_LIST[x] ) {
					choStartIndex = x;

					//x번 위치 이후 첫 번째 검색 가능 초성의 위치 (없으면 리스트 끝)
					for( int j = x + 1 ; j < CHO_SEARCH_LIST.length ; j++ ) {
						if( CHO_SEARCH_LIST[j] == true ) {
							choEndIndex = j;
							break;
						}
					}
					break;
				}
			}

			// 예: 초성 ㅅ 검색 시 '사' 이상 '아' 미만 범위로 조회
			// 1. 초성을 포함하고 있는 경우 : 문자형
			if( choStartIndex >= 0 ){
				// ###### 한글 맨 앞자리(가) 이후 검색가능글자 수 * 초성 단어의 위치(index) + 시작점(가)
				charTotal = HANGUL_BEGIN_UNICODE + (choStartIndex * HANGUL_CHO_UNIT);
				index = HANGUL_BEGIN_UNICODE + (choEndIndex * HANGUL_CHO_UNIT); // 1을 더할필요없이 그다음 초성의 아 위치는 그전만큼 떨어져있따.
			}else{
				charTotal = convertCharToUnicode(strQuery.charAt(i));
				//진행중인 글자가 한글인 경우 (전체 글자범위를 못받았음을 의미)
				if (charTotal >= HANGUL_BEGIN_UNICODE  && charTotal <= HANGUL_END_UNICODE) {
					//받침이 없는 글자: 같은 초성·중성의 받침 있는 글자까지 범위로
					if ( ((charTotal - HANGUL_BEGIN_UNICODE) % HANGUL_CHO_UNIT) % HANGUL_JUNG_UNIT == 0) {
						charTotal = convertCharToUnicode(strQuery.charAt(i));
						index = charTotal + HANGUL_JUNG_UNIT;
						//받침이 있는 글자: 해당 글자만
					} else {
						charTotal = convertCharToUnicode(strQuery.charAt(i));
						index = charTotal;
					}
					//진행 중인 글자가 한글이 아닌경우
				} else {
					charTotal = -1;
					index = -1;
				}
			}

			// 만들어진 시작과 끝 값이 존재하는 경우
			if (charTotal > 0 && index > 0) {
				if(charTotal == index) {
					sbCharacterQuery.append("substr(ci.c_name_kor," + (i + 1) + ",1)='" + strQuery.charAt(i) + "'");
				} else {
					sbCharacterQuery.append("(substr(ci.c_name_kor," + (i + 1) + ",1)>='" + convertUnicodeToChar(charTotal) + "' AND " + "substr(ci.c_name_kor," + (i + 1) + ",1)<'" + convertUnicodeToChar(index) + "')");
				}
				// 한글이 아닌 소문자 영어의 경우
			}else if (Character.isLowerCase(strQuery.charAt(i)))
				sbCharacterQuery.append("(substr(ci.c_name_kor," + (i + 1) + ",1)='" + strQuery.charAt(i) + "' OR " + "substr(ci.c_name_kor," + (i + 1) + ",1)='" + Character.toUpperCase(strQuery.charAt(i)) + "')");
				// 한글이 아닌 대문자 영어의 경우
			else if (Character.isUpperCase(strQuery.charAt(i)))
				sbCharacterQuery.append("(substr(ci.c_name_kor," + (i + 1) + ",1)='" + strQuery.charAt(i) + "' OR " + "substr(ci.c_name_kor," + (i + 1) + ",1)='" + Character.toLowerCase(strQuery.charAt(i)) + "')");
				// 그 이외의 경우 - 영어도 한글도 아닌 경우
			else sbCharacterQuery.append("substr(ci.c_name_kor," + (i + 1) + ",1)='" + strQuery.charAt(i) + "'");

			andFlag++;
		} // end for

		if(sbCharacterQuery.length() > 0 && strQuery != null && strQuery.trim().length() > 0){
			sbQuery.append("(" + sbCharacterQuery.toString() + ")");

			if(strQuery.indexOf(" ") != -1){
				strSearchArray = strQuery.split(" ");

				sbQuery.append(" OR (");
				for( int i = 0, nLng = strSearchArray.length ; i < nLng ; i++ ){
					String val = strSearchArray[i];
					if(i != 0){
						sbQuery.append(" AND ");
					}
					sbQuery.append("ci.c_name_kor like '%" + val.replace("'", "''") + "%'");
				}
				sbQuery.append(")");
			}
		}else{
			sbQuery.append(sbCharacterQuery.toString());
		}


		return sbQuery.toString();
	}//public static String makeTFTCQuery(String strSearch)

	/**
	 * Same algorithm on the name column. As in makeTFTCQuery, a LIKE is only added when the input
	 * contains a space.
	 */
	public static String makeLOR_Card_Query(String strSearch) {
		String[] strSearchArray = null;
		int charTotal = 0;
		int index = 0;
		int andFlag = 0;
		String strQuery = strSearch == null ? "null" : strSearch.trim();
		StringBuilder sbQuery = new StringBuilder();
		StringBuilder sbCharacterQuery = new StringBuilder();

		for (int i=0; i < strQuery.length(); i++) {
			if (strQuery.charAt(i) == QUERY_DELIM)
				continue;

			if (andFlag != 0)
				sbCharacterQuery.append(" AND ");

			// 입력 글자가 초성이면 그 초성의 위치와 다음 검색 가능 초성의 위치를 찾는다
			int choStartIndex = -1;
			int choEndIndex = CHO_SEARCH_LIST.length;
			for( int x = 0 ; x < CHO_LIST.length ; x++ ) {
				//찾고자 하는 글자와 초성단어리스트의 초성이 일치하는 글자를 찾았으면...
				if( strQuery.charAt(i) == CHO_LIST[x] ) {
					choStartIndex = x;

					//x번 위치 이후 첫 번째 검색 가능 초성의 위치 (없으면 리스트 끝)
					for( int j = x + 1 ; j < CHO_SEARCH_LIST.length ; j++ ) {
						if( CHO_SEARCH_LIST[j] == true ) {
							choEndIndex = j;
							break;
						}
					}
					break;
				}
			}

			// 예: 초성 ㅅ 검색 시 '사' 이상 '아' 미만 범위로 조회
			// 1. 초성을 포함하고 있는 경우 : 문자형
			if( choStartIndex >= 0 ){
				// ###### 한글 맨 앞자리(가) 이후 검색가능글자 수 * 초성 단어의 위치(index) + 시작점(가)
				charTotal = HANGUL_BEGIN_UNICODE + (choStartIndex * HANGUL_CHO_UNIT);
				index = HANGUL_BEGIN_UNICODE + (choEndIndex * HANGUL_CHO_UNIT); // 1을 더할필요없이 그다음 초성의 아 위치는 그전만큼 떨어져있따.
			}else{
				charTotal = convertCharToUnicode(strQuery.charAt(i));
				//진행중인 글자가 한글인 경우 (전체 글자범위를 못받았음을 의미)
				if (charTotal >= HANGUL_BEGIN_UNICODE  && charTotal <= HANGUL_END_UNICODE) {
					//받침이 없는 글자: 같은 초성·중성의 받침 있는 글자까지 범위로
					if ( ((charTotal - HANGUL_BEGIN_UNICODE) % HANGUL_CHO_UNIT) % HANGUL_JUNG_UNIT == 0) {
						charTotal = convertCharToUnicode(strQuery.charAt(i));
						index = charTotal + HANGUL_JUNG_UNIT;
						//받침이 있는 글자: 해당 글자만
					} else {
						charTotal = convertCharToUnicode(strQuery.charAt(i));
						index = charTotal;
					}
					//진행 중인 글자가 한글이 아닌경우
				} else {
					charTotal = -1;
					index = -1;
				}
			}

			// 만들어진 시작과 끝 값이 존재하는 경우
			if (charTotal > 0 && index > 0) {
				if(charTotal == index) {
					sbCharacterQuery.append("substr(name," + (i + 1) + ",1)='" + strQuery.charAt(i) + "'");
				} else {
					sbCharacterQuery.append("(substr(name," + (i + 1) + ",1)>='" + convertUnicodeToChar(charTotal) + "' AND " + "substr(name," + (i + 1) + ",1)<'" + convertUnicodeToChar(index) + "')");
				}
				// 한글이 아닌 소문자 영어의 경우
			}else if (Character.isLowerCase(strQuery.charAt(i)))
				sbCharacterQuery.append("(substr(name," + (i + 1) + ",1)='" + strQuery.charAt(i) + "' OR " + "substr(name," + (i + 1) + ",1)='" + Character.toUpperCase(strQuery.charAt(i)) + "')");
				// 한글이 아닌 대문자 영어의 경우
			else if (Character.isUpperCase(strQuery.charAt(i)))
				sbCharacterQuery.append("(substr(name," + (i + 1) + ",1)='" + strQuery.charAt(i) + "' OR " + "substr(name," + (i + 1) + ",1)='" + Character.toLowerCase(strQuery.charAt(i)) + "')");
				// 그 이외의 경우 - 영어도 한글도 아닌 경우
			else sbCharacterQuery.append("substr(name," + (i + 1) + ",1)='" + strQuery.charAt(i) + "'");

			andFlag++;
		} // end for

		if(sbCharacterQuery.length() > 0 && strQuery != null && strQuery.trim().length() > 0){
			sbQuery.append("(" + sbCharacterQuery.toString() + ")");

			if(strQuery.indexOf(" ") != -1){
				strSearchArray = strQuery.split(" ");

				sbQuery.append(" OR (");
				for( int i = 0, nLng = strSearchArray.length ; i < nLng ; i++ ){
					String val = strSearchArray[i];
					if(i != 0){
						sbQuery.append(" AND ");
					}
					sbQuery.append("name like '%" + val.replace("'", "''") + "%'");
				}
				sbQuery.append(")");
			}
		}else{
			sbQuery.append(sbCharacterQuery.toString());
		}


		return sbQuery.toString();
	}//public static String makeLOR_Card_Query(String strSearch)


	/**
	 * Same algorithm as makeQuery on item_name, including the single-term LIKE fallback.
	 */
	public static String makeItemQuery(String strSearch) {
		String[] strSearchArray = null;
	    int charTotal = 0;
		int index = 0;
		int andFlag = 0;
		String strQuery = strSearch == null ? "null" : strSearch.trim();
	    StringBuilder sbQuery = new StringBuilder();
	    StringBuilder sbItemQuery = new StringBuilder();
	    
	    for (int i=0; i < strQuery.length(); i++) {
	    	if (strQuery.charAt(i) == QUERY_DELIM)
	    		continue;
	    	
	    	if (andFlag != 0)
                sbItemQuery.append(" AND ");

	    	// 입력 글자가 초성이면 그 초성의 위치와 다음 검색 가능 초성의 위치를 찾는다
	    	int choStartIndex = -1;
	    	int choEndIndex = CHO_SEARCH_LIST.length; 
	    	for( int x = 0 ; x < CHO_LIST.length ; x++ ) {
	    		//찾고자 하는 글자와 초성단어리스트의 초성이 일치하는 글자를 찾았으면...
	    		if( strQuery.charAt(i) == CHO_LIST[x] ) {
	    			choStartIndex = x;
	    			
	    			//x번 위치 이후 첫 번째 검색 가능 초성의 위치 (없으면 리스트 끝)
	    			for( int j = x + 1 ; j < CHO_SEARCH_LIST.length ; j++ ) {
	    				if( CHO_SEARCH_LIST[j] == true ) {
	    					choEndIndex = j;
	    					break;
	    				}
	    			}
	    			break;
	    		}
	    	}//end for

	    	// 예: 초성 ㅅ 검색 시 '사' 이상 '아' 미만 범위로 조회
	    	// 1. 초성을 포함하고 있는 경우 : 문자형
	    	if( choStartIndex >= 0 ){
	    		// ###### 한글 맨 앞자리(가) 이후 검색가능글자 수 * 초성 단어의 위치(index) + 시작점(가) 
	    		charTotal = HANGUL_BEGIN_UNICODE + (choStartIndex * HANGUL_CHO_UNIT);
	    		// Same range rule: the end is the next searchable choseong's first syllable,
	    		// exclusive.
	    		index = HANGUL_BEGIN_UNICODE + (choEndIndex * HANGUL_CHO_UNIT); // 1을 더할필요없이 그다음 초성의 아 위치는 그전만큼 떨어져있따.
            }else{
	    		charTotal = convertCharToUnicode(strQuery.charAt(i));
	    		//진행중인 글자가 한글인 경우 (전체 글자범위를 못받았음을 의미)
	    		if (charTotal >= HANGUL_BEGIN_UNICODE  && charTotal <= HANGUL_END_UNICODE) {
	    			//받침이 없는 글자: 같은 초성·중성의 받침 있는 글자까지 범위로
	    			if ( ((charTotal - HANGUL_BEGIN_UNICODE) % HANGUL_CHO_UNIT) % HANGUL_JUNG_UNIT == 0) {
						charTotal = convertCharToUnicode(strQuery.charAt(i));
						// A syllable with no final matches itself and all its forms with a final:
						// 28 code points.
						index = charTotal + HANGUL_JUNG_UNIT;
	    			//받침이 있는 글자: 해당 글자만
	    			} else {
						charTotal = convertCharToUnicode(strQuery.charAt(i));
						index = charTotal;
	    			}
                //진행 중인 글자가 한글이 아닌경우	
	    		} else {
	    			charTotal = -1;
	    			index = -1;
	    		}
	    	}//end else

	    	// 만들어진 시작과 끝 값이 존재하는 경우
	    	if (charTotal > 0 && index > 0) {
	    		if(charTotal == index) {
	    			sbItemQuery.append("substr(item_name," + (i + 1) + ",1)='" + strQuery.charAt(i) + "'");
	    		} else {
	    			sbItemQuery.append("(substr(item_name," + (i + 1) + ",1)>='" + convertUnicodeToChar(charTotal) + "' AND " + "substr(item_name," + (i + 1) + ",1)<'" + convertUnicodeToChar(index) + "')");
	    		}
	    	// 한글이 아닌 소문자 영어의 경우	
	    	}else if (Character.isLowerCase(strQuery.charAt(i)))
	    		sbItemQuery.append("(substr(item_name," + (i + 1) + ",1)='" + strQuery.charAt(i) + "' OR " + "substr(item_name," + (i + 1) + ",1)='" + Character.toUpperCase(strQuery.charAt(i)) + "')");
	    	// 한글이 아닌 대문자 영어의 경우	
	    	else if (Character.isUpperCase(strQuery.charAt(i)))
	    		sbItemQuery.append("(substr(item_name," + (i + 1) + ",1)='" + strQuery.charAt(i) + "' OR " + "substr(item_name," + (i + 1) + ",1)='" + Character.toLowerCase(strQuery.charAt(i)) + "')");
	    	// 그 이외의 경우 - 영어도 한글도 아닌 경우
	    	else sbItemQuery.append("substr(item_name," + (i + 1) + ",1)='" + strQuery.charAt(i) + "'");
	    		   	
	    	andFlag++;
	    } // end for
	    
	    if(sbItemQuery.length() > 0 && strQuery != null && strQuery.trim().length() > 0){
	    	sbQuery.append("(" + sbItemQuery.toString() + ")");

	    	if(strQuery.indexOf(" ") != -1){
	    		strSearchArray = strQuery.split(" ");
	    		
	    		sbQuery.append(" OR (");
	    		for( int i = 0, nLng = strSearchArray.length ; i < nLng ; i++ ){
	    			String val = strSearchArray[i];
	    			if(i != 0){
	    				sbQuery.append(" AND ");
	    			}
	    			sbQuery.append("item_name like '%" + val.replace("'", "''") + "%'");    		
	    		}
	    		sbQuery.append(")");
	    	}else{
	    		sbQuery.append(" OR item_name like '%" + strQuery.replace("'", "''") + "%'");
	    	}
	    }else{
	    	sbQuery.append(sbItemQuery.toString());
	    }
	    	    
		return sbQuery.toString();
	}//public static String makeItemQuery(String strSearch)
}
