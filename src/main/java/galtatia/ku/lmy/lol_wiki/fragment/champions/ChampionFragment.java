/*
 * Shows the champion list in a four-column grid above an ad WebView, and provides a substring
 * match in which Korean initial consonants in the search match whole syllables. The grid adapter
 * is built from the static gameChampionList, so that list must be filled before the view is
 * created. nowGameChampionList is then made to point at the same list. An AsyncTask reads champion
 * JSON either from SharedPreferences or by POST to a server, caches the online result, and parses
 * it on the main thread. matchString relies on isInitialSound, isHangul and getInitialSound for
 * each search character.
 */
package galtatia.ku.lmy.lol_wiki.fragment.champions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChampionFragment extends Fragment {
    /**
     * Static, so every instance of the fragment shares it. onCreateView passes this list object to
     * the adapter and points nowGameChampionList at the same object.
     */
    public static List<GameChampion> gameChampionList;
    public static List<GameChampion> nowGameChampionList;

    // 초성 유니코드 배열
    private static final char[] INITIAL_SOUND = { 0x3131, 0x3132, 0x3134, 0x3137, 0x3138,
            0x3139, 0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147,
            0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e };

    // '가' 와 '힣' 의 유니코드
    private static final char HANGUL_BEGIN_UNICODE = 0xAC00; // 가
    private static final char HANGUL_LAST_UNICODE = 0xD7A3; // 힣

    // 초성 하나에 해당하는 글자 수 (중성 21 * 종성 28)
    private static final char HANGUL_BASE_UNIT = 0x24C;

    WebView adWebView;
    Context mContext;
    EditText etSearch;
    RecyclerView rView;
    private GridLayoutManager  lLayout;

    @Override
    public void onResume() {
        super.onResume();
        if(adWebView != null){
            adWebView.onResume();
            // The ad is loaded again through Utils on every resume.
            Utils.loadAdatWebView(adWebView);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(adWebView !=null) {
            adWebView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adWebView != null){
            adWebView.onPause();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_champion, container, false);
        mContext = rootView.getContext();
        adWebView = (WebView) rootView.findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);
        etSearch = (EditText) rootView.findViewById(R.id.et_item_search);

        // Four columns. setHasFixedSize tells the RecyclerView that changes to its items do not
        // change its own size.
        lLayout = new GridLayoutManager(mContext, 4);
        rView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);
        RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(mContext, gameChampionList);
        rView.setAdapter(rcAdapter);
        nowGameChampionList = gameChampionList;
        return rootView;
    }

    /**
     * Fetches the champion JSON off the main thread, and onPostExecute parses it on the main
     * thread.
     */
    private class phpGetChampList extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            // mContext is set in onCreateView, so the task must run after the view has been
            // created.
            SharedPreferences mPrefs = mContext.getSharedPreferences("ChampionList", 0);
            String sharedJson = mPrefs.getString("champ_list_str", "");
            boolean champLoaded = mPrefs.getBoolean("champlist_loaded", false);
            // The cache is used only when the device is offline, a load has succeeded before,
            // params is null, and the stored string holds some character other than a space. In
            // every other case the list is fetched from the network.
            if (!Utils.isOnline(mContext) && champLoaded && params == null && sharedJson != null &&
                    sharedJson.length() != 0 && !sharedJson.replaceAll(" ", "").equalsIgnoreCase("")) {
                data = sharedJson;
                System.out.println("From Local");
                System.out.println(sharedJson);
            } else {
                try {
                    URL url = new URL("http://champdex.example/lol/getChampList_2.php");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDefaultUseCaches(true);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                    // The buffer stays empty, so the POST carries no form fields.
                    StringBuffer buffer = new StringBuffer();

                    OutputStreamWriter outStream = new OutputStreamWriter(connection.getOutputStream());
                    PrintWriter writer = new PrintWriter(outStream);
                    writer.write(buffer.toString());
                    writer.flush();
                    InputStreamReader tmp = new InputStreamReader(connection.getInputStream());
                    BufferedReader reader = new BufferedReader(tmp);
                    StringBuilder builder = new StringBuilder();
                    String str;
                    // readLine strips line breaks, so the JSON is joined into a single line.
                    while ((str = reader.readLine()) != null) {
                        builder.append(str);
                    }
                    data = builder.toString();
                    // The response is cached and marked loaded without being checked. commit
                    // writes synchronously, which is acceptable here because this runs on the
                    // background thread.
                    SharedPreferences.Editor ed = getActivity().getSharedPreferences("ChampionList", 0).edit();
                    ed.putString("champ_list_str", data);
                    ed.putBoolean("champlist_loaded", true);
                    ed.commit();
                    System.out.println("From Online");
                    System.out.println(data);
                } catch (Exception e) {
                    // If the request fails, data stays an empty string, and the JSON parse in
                    // onPostExecute then throws and is caught.
                    Log.e("Fail 1", e.toString());
                }
            }

            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Expects an object holding a "results" array whose items carry riot_id and
                // name_kor. A missing key throws, which ends the loop.
                if (new JSONObject(result).getJSONArray("results").length() > 0) {
                    JSONArray getJsonLiveArray = new JSONObject(result).getJSONArray("results");
                    for (int i = 0; i < getJsonLiveArray.length(); ++i) {
                        GameChampion champ = new GameChampion();
                        JSONObject jsonChild = getJsonLiveArray.getJSONObject(i);
                        champ.setId(jsonChild.getString("riot_id"));
                        champ.setName(jsonChild.getString("name_kor"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 초성 자모인지 확인
    private static boolean isInitialSound(char searchar) {
        // A linear scan over the 19 initial-consonant jamo.
        for (char initialSound : INITIAL_SOUND) {
            if (initialSound == searchar) {
                return true;
            }
        }
        return false;
    }

    // 완성형 한글에서 초성 추출
    // 유니코드 한글은 0xAC00 으로부터
    // 초성 19개, 중성 21개, 종성 28개(없음 포함)로 이루어지고
    // 이들을 조합한 11,172개의 문자를 갖습니다.
    // 한글코드의 값 = ((초성값 * 21) + 중성값) * 28 + 종성값 + 0xAC00
    private static char getInitialSound(char c) {
        // For '나' (0xB098), subtracting 0xAC00 gives 1176, and 1176 / 588 = 2, so INITIAL_SOUND[2]
        // (0x3134) is returned. The character must lie in the 가–힣 range, or the index falls
        // outside the array.
        int hanBegin = (c - HANGUL_BEGIN_UNICODE);
        int index = hanBegin / (HANGUL_BASE_UNIT);
        return INITIAL_SOUND[index];
    }
    // 문자열 검색하기 (초성 검색 지원)
    public static boolean matchString(String value, String search) {
        // Tries each start position i from 0 through seof; t counts how many search characters
        // have matched from that start.
        int t = 0;
        int seof = value.length() - search.length();
        int slen = search.length();
        if (seof < 0)
            return false; // 연산불가
        for (int i = 0; i <= seof; i++) {
            t = 0;
            while (t < slen) {
                // An initial jamo in the search matches any syllable that begins with that
                // consonant. For value "가나다" and search "ㄴ", i=0 fails on ㄱ and i=1 matches. If
                // the value character is not a syllable, the code falls through to the exact
                // comparison below.
                if (isInitialSound(search.charAt(t))) {
                    // 초성검색
                    if (isHangul(value.charAt(i + t))) {
                        if (getInitialSound(value.charAt(i + t)) == search.charAt(t)) {
                            // 초성자 같음 t값 증가
                            t++;
                            continue;
                        } else {
                            break;
                        }
                    }
                }
                if (value.charAt(i + t) == search.charAt(t)) {
                    // 두 글자가 일치함 t값 증가
                    t++;
                    continue;
                }
                break;
            }
            // t reaches slen only when every search character has matched. An empty search has
            // slen 0, so it matches at i=0.
            if (t == slen)
                return true;
        }
        return false;
    }

    // 완성형 한글 범위('가'~'힣')인지 확인
    private static boolean isHangul(char c) {
        // Both ends are inclusive, so '가' and '힣' each count as Hangul.
        return HANGUL_BEGIN_UNICODE <= c && c <= HANGUL_LAST_UNICODE;
    }
}
