/*
 * Shows a list of news items fetched from a remote endpoint and opens a tapped item's link in a
 * Custom Tab. onCreate puts an empty title adapter on the ListView and starts
 * phpGetMainNewsApiInfo. The task resets newsList on the UI thread, sends an empty POST in the
 * background, then back on the UI thread parses the JSON "data" array into NewsObject entries,
 * installs a ListAdapter over newsList and wires up clicks. newsList is the state shared between
 * parsing and the click handler, so row positions index it directly; network or parse failures end
 * in a short toast.
 */
package galtatia.ku.lmy.lol_wiki.activity.lolnews;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.fragment.NewsObject;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LolNewsListActivity extends Activity {

    /**
     * Kept so the inner task and click listener can reach the activity for toasts and launching
     * tabs.
     */
    Context mContext;
    ListView newsListview;
    /**
     * Filled by the task in onPostExecute; once the adapter is set, list positions map one to one
     * onto its entries.
     */
    ArrayList<NewsObject> newsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lol_news_list);

        mContext = this;

        newsListview = findViewById(R.id.news_list);

        //단일텍스트 (simple_1) 형태의 Adapter를 생성한다.
        ArrayList<String> titleList = new ArrayList<>();
        // The list stays empty until onPostExecute replaces this adapter with one backed by
        // newsList.
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, titleList);

        //ListView에 Adapter를 등록한다.
        newsListview.setAdapter(listAdapter);


        //뉴스 목록을 가져오기 위한 AsyncTask
        new phpGetMainNewsApiInfo().execute();

    }

    public class phpGetMainNewsApiInfo extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so each run of the task starts from a
            // new list.
            newsList = new ArrayList<>();
            newsList.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            String requestURL = BoardParam.MAIN_NEWS_API_INFO_URL;

            try {

                URL url = new URL(requestURL);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                httpURLConnection.setDefaultUseCaches(true);
                httpURLConnection.setDoInput(true);
                // setDoOutput must be true before getOutputStream below, otherwise the POST body
                // cannot be written.
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded ");


                // Nothing is appended to buffer, so the request body written below is empty.
                StringBuffer buffer = new StringBuffer();
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8");
                PrintWriter writer = new PrintWriter(outputStreamWriter);
                writer.write(buffer.toString());
                writer.flush();

                // The response is decoded as EUC-KR and its lines are joined without separators.
                InputStreamReader tmp = new InputStreamReader(httpURLConnection.getInputStream(), "EUC-KR");
                BufferedReader reader = new BufferedReader(tmp);
                StringBuilder builder = new StringBuilder();

                String str;
                while ((str = reader.readLine()) != null) {
                    builder.append(str);
                }

                return builder.toString();

            } catch (Exception e) {
                // On any failure the method returns "", which makes the JSONObject constructor
                // throw in onPostExecute and so leads to the error toast.
                Log.e("Fail 1", e.toString());
            }

            return "";
        }

        @Override
        protected void onPostExecute(String jsonData) {
            super.onPostExecute(jsonData);

            try {
                JSONObject rootJson = new JSONObject(jsonData);
                // An empty "data" array leaves the screen unchanged, while a missing "data" key
                // throws and shows the toast.
                if( rootJson.getJSONArray("data").length() > 0 ) {

                    JSONArray dataJson = new JSONObject(jsonData).getJSONArray("data");
                    for(int i = 0; i < dataJson.length() ; i++){
                        NewsObject temp = new NewsObject();
                        JSONObject dataDetail = dataJson.getJSONObject(i);
                        // getString throws if any of these seven keys is absent, stopping the
                        // loop; entries already added stay in newsList but no adapter is set.
                        temp.setTitle(dataDetail.getString("title"));
                        temp.setUrl(dataDetail.getString("url"));
                        temp.setWriter(dataDetail.getString("writer"));
                        temp.setTime(dataDetail.getString("time"));
                        temp.setMedia(dataDetail.getString("media"));
                        temp.setDescription(dataDetail.getString("description"));
                        temp.setImage(dataDetail.getString("image"));
                        newsList.add(temp);

                        Log.d("NEWS API",temp.getTitle());
                        Log.d("NEWS API",temp.getDescription());
                        Log.d("NEWS API",temp.getUrl());
                    }

                    if ( newsList.size() >0 ){// 데이터가 있으면 목록을 만듦

                        ArrayList<String> titles = new ArrayList<>();

                        for( int i =0 ; i < newsList.size(); i++){
                            NewsObject tmpNews= newsList.get(i);
                            titles.add(tmpNews.getTitle());
                        }

                        // The adapter is given newsList itself, so row i and newsList.get(i) refer
                        // to the same item.
                        ListAdapter temp = new ListAdapter(newsList);
                        newsListview.setAdapter(temp);

                        //Listview 클릭 이벤트
                        newsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                            @Override
                            public void onItemClick(AdapterView adapterView, View view, int i, long l) {

                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                CustomTabsIntent customTabsIntent = builder.build();
                                // 구글 Chrome Custom Tabs API 사용
                                customTabsIntent.launchUrl(mContext, Uri.parse(newsList.get(i).getUrl()));
                            }
                        });

                    }

                }


            }catch (Exception ex){
                ex.printStackTrace();
                // Reached both for network failures, through the empty string, and for malformed
                // or incomplete JSON.
                Toast.makeText(mContext, "일시적인 오류입니다...! 새로고침 해주세요.", Toast.LENGTH_SHORT).show();
            }

        }
    }



}
