package galtatia.ku.lmy.lol_wiki.fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.fragment.champions.GameChampion;
import galtatia.ku.lmy.lol_wiki.util.Encodings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuHome extends Fragment {
    static Context mContext;

    RelativeLayout lolStatSummary;
    RelativeLayout lolNewsInfo;

    ProgressDialog progress;

    phpKeyInsert keyInsert;
    phpInsertPushId insertPushId;
    phpMainCartoonGetter mainCartoonGetter;
    phpMainVideosGetter mainVideosGetter;
    phpAmaLeagueInfoPostGetter getAmaLeagueInfo;
    phpGetFreeLotation getFreeLotation;
    getTopWinrateChamp topWinrateChamp;



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(keyInsert != null){ keyInsert.cancel(true); }
        if(insertPushId != null){ insertPushId.cancel(true); }


        if (getFreeLotation != null) {
            getFreeLotation.cancel(true);
        }

        if (topWinrateChamp != null){
            topWinrateChamp.cancel(true);
        }

        if (getAmaLeagueInfo != null){
            getAmaLeagueInfo.cancel(true);
        }

        if(mainVideosGetter != null){
            mainVideosGetter.cancel(true);
        }

        if(mainCartoonGetter != null){
            mainCartoonGetter.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (progress != null &&
                progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Always returns 0; the argument is never read.
     */
    public static int returnRiotIdToChampId(String _champ_riotId){
        int _riotId = 0;

        return _riotId;
    }

    /**
     * Avoids repeating the maker when the model string already starts with it, e.g. maker
     * "Samsung", model "Samsung SM-G960" gives "Samsung SM-G960", while maker "google", model
     * "Pixel 5" gives "Google Pixel 5". The prefix check is case-sensitive, so maker "samsung"
     * with model "Samsung X" still repeats the name.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter after the start or after any whitespace and leaves the rest as
     * is, e.g. "lg electronics" becomes "Lg Electronics". Null or empty input is returned
     * unchanged. A leading digit does not use up the capital: "1st ed" becomes "1St Ed".
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // The continue skips the plain append below, so the upper-cased letter is not written
            // twice.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Fetches up to five news items and, if any arrive, replaces the contents of lolNewsInfo with
     * a view built from newsList.
     */
    public class phpGetMainNewsApiInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list per run, so items from an earlier run are never shown again; the clear
            // after it has nothing to remove.
            newsList = new ArrayList<>();
            newsList.clear();

        }

        @Override
        protected String doInBackground(String... params) {
            // The category part is URL-encoded here because it contains non-ASCII text that cannot
            // go into the query string raw.
            String insertURL = "http://www.myfocus.co.kr/API/basic-api.php?apikey=YOUR_API_KEY&cate=IT/"+ Encodings.getURLEncode("과학")+"&q=lol&num=5";
            String result = "";

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(insertURL);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setDefaultUseCaches(true);
                urlConnection.setDoInput(true);
                // A POST body is sent but it is always empty; every parameter travels in the query
                // string.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();

                PrintWriter pw = new PrintWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));

                pw.write(buffer.toString());
                pw.flush();

                // 응답을 읽는다.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "EUC-KR"));
                StringBuilder sb = new StringBuilder();

                String line = null;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                result = sb.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The task can finish after the fragment is detached; without this check the views and
            // mContext below could belong to a dead screen.
            if (isAdded()) {
                try {
                    // A missing "data" key or any missing item field throws, and the catch below
                    // shows the toast instead of a partial list.
                    if (new JSONObject(result).getJSONArray("data").length() > 0) {
                        JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            NewsObject object = new NewsObject();

                            JSONObject jsonResult1 = jsonArray.getJSONObject(i);

                            // -- title : 현재 뉴스의 제목
                            // -- url : 현재 뉴스의 링크
                            // -- time : 현재 뉴스가 기사화 된 시간
                            // -- description : 현재 뉴스의 설명글
                            object.setTitle(jsonResult1.getString("title"));
                            object.setUrl(jsonResult1.getString("url"));
                            object.setWriter(jsonResult1.getString("writer"));
                            object.setTime(jsonResult1.getString("time"));
                            object.setMedia(jsonResult1.getString("media"));
                            object.setDescription(jsonResult1.getString("description"));
                            object.setImage(jsonResult1.getString("image"));

                            newsList.add(object);

                        }

                        // With an empty "data" array or no items, lolNewsInfo keeps its old
                        // visibility and contents.
                        if (newsList.size() > 0) {
                            lolNewsInfo.setVisibility(View.VISIBLE);

                            lolNewsInfo.removeAllViewsInLayout();
                            lolNewsInfo.addView(getLolNewsInfoImgList(mContext));
                        }



                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "일시적인 오류입니다...! 새로고침 해주세요.", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    ArrayList<NewsObject> newsList;

    ArrayList<GameChampion> topWinRateChamp = new ArrayList<>();
    ArrayList<String> topWinRateStrList = new ArrayList<>();

    ArrayList<GameChampion> topKdaChamp = new ArrayList<>();
    ArrayList<String> topKdaStrList = new ArrayList<>();

    ArrayList<GameChampion> topPickRateChamp = new ArrayList<>();
    ArrayList<String> topPickRateStrList = new ArrayList<>();

    ArrayList<GameChampion> topBanRateChamp = new ArrayList<>();
    ArrayList<String> topBanRateStrList = new ArrayList<>();

    /**
     * Loads four ranking tables (win rate, KDA, pick rate, ban rate) in one request and rebuilds
     * lolStatSummary from them. Each champion list is index-aligned with its string list of the
     * matching statistic.
     */
    private class getTopWinrateChamp extends AsyncTask<String, Integer, String> {
        String insertURL = "";
        int boardNo = 0;
        Intent intent;

        @Override
        protected void onPreExecute() {
            insertURL = "http://lolstats.example/loldb/php_rankhelper_champ_ver3.php";

            // New list objects are assigned rather than reused, so any view built from the old
            // lists keeps its old data until lolStatSummary is rebuilt at the end of
            // onPostExecute.
            topWinRateChamp = new ArrayList<>();
            topKdaChamp = new ArrayList<>();
            topPickRateChamp = new ArrayList<>();
            topBanRateChamp = new ArrayList<>();

            topWinRateStrList = new ArrayList<>();
            topKdaStrList = new ArrayList<>();
            topPickRateStrList = new ArrayList<>();
            topBanRateStrList = new ArrayList<>();

            topWinRateChamp.clear();
            topKdaChamp.clear();
            topPickRateChamp.clear();
            topBanRateChamp.clear();

            topWinRateStrList.clear();
            topKdaStrList.clear();
            topPickRateStrList.clear();
            topBanRateStrList.clear();


        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(insertURL);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setDefaultUseCaches(true);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();

                // Unlike the news request, this stream and the reader below use the platform
                // default charset, which is UTF-8 on Android.
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(urlConnection.getOutputStream()));

                pw.write(buffer.toString());
                pw.flush();

                // 응답을 읽는다.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();

                String line = null;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                result = sb.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }

            return result;
        }

        /**
         * Unlike the news task there is no isAdded check here, and only JSONException is caught,
         * so a missing key drops the whole update and leaves the old summary in place.
         */
        @Override protected void onPostExecute(String result) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                // The server must return all four arrays; a missing one throws and skips the
                // remaining tables and the rebuild.
                JSONArray jsonArray1 = jsonResult.getJSONArray("results_win");

                if (jsonArray1.length() > 0){
                    for (int i = 0; i < jsonArray1.length(); i++){
                        JSONObject jsonA = jsonArray1.getJSONObject(i);
                        String rankW = jsonA.getString("champid");
                        String rankWinR = jsonA.getString("winrate");
                        String no = jsonA.getString("no");
                        String inven_id = jsonA.getString("inven_id");
                        String champname_eng = jsonA.getString("champname_eng");
                        String lolwiki_id = jsonA.getString("lolwiki_id");


                        // This ImageView is never added to any layout; it only serves as the Glide
                        // target inside this loop.
                        final ImageView champImage = new ImageView(mContext);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        champImage.setLayoutParams(layoutParams);


                        // Spaces are removed from the English name to form the file name, e.g.
                        // "Lee Sin" becomes "LeeSin.png".
                        String champImg_Url = "http://lolstats.example/face/" + champname_eng.replaceAll(" ", "") + ".png";

                        try {
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.centerCrop();
                            requestOptions.placeholder(R.drawable.fassdk_ic_launcher);

                            Glide.with(mContext)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(champImg_Url)
                                    .into(champImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the image request throws, this entry is skipped for both lists,
                            // so the two lists stay the same length.
                            continue;
                        }

                        String champName = jsonA.getString("champname");

                        GameChampion champ = new GameChampion();
                        champ.setId(rankW);
                        champ.setLolwiki_id(lolwiki_id);
                        topWinRateChamp.add(champ);

                        // The win-rate table pairs each champion with its "winrate" string.
                        topWinRateStrList.add(rankWinR);

                    }
                }

                JSONArray jsonArray2 = jsonResult.getJSONArray("results_kda");

                if (jsonArray2.length() > 0){
                    for (int i = 0; i < jsonArray2.length(); i++){
                        JSONObject jsonA = jsonArray2.getJSONObject(i);
                        String rankK = jsonA.getString("champid");
                        String rankWinR = jsonA.getString("winrate");
                        String no = jsonA.getString("no");
                        String inven_id = jsonA.getString("inven_id");
                        String champname_eng = jsonA.getString("champname_eng");
                        String pickrate = jsonA.getString("pickrate");
                        String rankKDA = jsonA.getString("kda");
                        String banrate = jsonA.getString("banrate");
                        String lolwiki_id = jsonA.getString("lolwiki_id");


                        final ImageView champImage = new ImageView(mContext);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        champImage.setLayoutParams(layoutParams);


                        String champImg_Url1 = "http://lolstats.example/face/" + champname_eng.replaceAll(" ", "") + ".png";

                        try {
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.centerCrop();
                            requestOptions.placeholder(R.drawable.fassdk_ic_launcher);

                            Glide.with(mContext)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(champImg_Url1)
                                    .into(champImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }

                        String champName = jsonA.getString("champname");

                        GameChampion champ = new GameChampion();
                        champ.setId(rankK);
                        champ.setLolwiki_id(lolwiki_id);
                        topKdaChamp.add(champ);

                        // The KDA table pairs each champion with its "kda" value, not its win
                        // rate.
                        topKdaStrList.add(rankKDA);

                    }
                }

                JSONArray jsonArray3 = jsonResult.getJSONArray("results_pick");

                if (jsonArray3.length() > 0){
                    for (int i = 0; i < jsonArray3.length(); i++){
                        JSONObject jsonA = jsonArray3.getJSONObject(i);
                        String rankPick = jsonA.getString("champid");
                        String rankWinR = jsonA.getString("winrate");
                        String no = jsonA.getString("no");
                        String inven_id = jsonA.getString("inven_id");
                        String champname_eng = jsonA.getString("champname_eng");
                        String pickrate = jsonA.getString("pickrate");
                        String rankKDA = jsonA.getString("kda");
                        String banrate = jsonA.getString("banrate");
                        String lolwiki_id = jsonA.getString("lolwiki_id");


                        final ImageView champImage = new ImageView(mContext);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        champImage.setLayoutParams(layoutParams);


                        String champImg_Url2 = "http://lolstats.example/face/" + champname_eng.replaceAll(" ", "") + ".png";

                        try {
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.centerCrop();
                            requestOptions.placeholder(R.drawable.fassdk_ic_launcher);

                            Glide.with(mContext)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(champImg_Url2)
                                    .into(champImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }

                        String champName = jsonA.getString("champname");

                        GameChampion champ = new GameChampion();
                        champ.setId(rankPick);
                        champ.setLolwiki_id(lolwiki_id);
                        topPickRateChamp.add(champ);

                        // The pick table pairs each champion with its "pickrate" value.
                        topPickRateStrList.add(pickrate);

                    }
                }

                JSONArray jsonArray4 = jsonResult.getJSONArray("results_ban");

                if (jsonArray4.length() > 0){
                    for (int i = 0; i < jsonArray4.length(); i++){
                        JSONObject jsonA = jsonArray4.getJSONObject(i);
                        String rankBan = jsonA.getString("champid");
                        String rankWinR = jsonA.getString("winrate");
                        String no = jsonA.getString("no");
                        String inven_id = jsonA.getString("inven_id");
                        String champname_eng = jsonA.getString("champname_eng");
                        String pickrate = jsonA.getString("pickrate");
                        String rankKDA = jsonA.getString("kda");
                        String banrate = jsonA.getString("banrate");
                        String lolwiki_id = jsonA.getString("lolwiki_id");


                        final ImageView champImage = new ImageView(mContext);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        champImage.setLayoutParams(layoutParams);


                        String champImg_Url3 = "http://lolstats.example/face/" + champname_eng.replaceAll(" ", "") + ".png";

                        // This block has no try/catch, unlike the three loops above, so an
                        // exception thrown here is not caught inside the loop.
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.centerCrop();
                        requestOptions.placeholder(R.drawable.fassdk_ic_launcher);

                        Glide.with(mContext)
                                .setDefaultRequestOptions(requestOptions)
                                .load(champImg_Url3)
                                .into(champImage);

                        String champName = jsonA.getString("champname");

                        GameChampion champ = new GameChampion();
                        champ.setId(rankBan);
                        champ.setLolwiki_id(lolwiki_id);
                        topBanRateChamp.add(champ);

                        // The ban table pairs each champion with its "banrate" value.
                        topBanRateStrList.add(banrate);

                    }
                }



                // Runs only after all four arrays parsed, so the summary is rebuilt from a
                // complete set of lists.
                lolStatSummary.removeAllViewsInLayout();
                lolStatSummary.addView(getRankHelperLayout(mContext));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
