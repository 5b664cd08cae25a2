package galtatia.ku.lmy.lol_wiki.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuHome extends Fragment {

    static Context mContext;
    String ad_img;
    String ad_link;
    String ad_type;

    public static ArrayList<String> mainLoginVideoTitleList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoIdList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoUserList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoReplyList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoUrlList = new ArrayList<>();
    public static ArrayList<String> mainLoginVideoDateList = new ArrayList<>();

    public static ArrayList<String> mainCartoonTitleList = new ArrayList<>();
    public static ArrayList<String> mainCartoonIdList = new ArrayList<>();
    public static ArrayList<String> mainCartoonUserList = new ArrayList<>();
    public static ArrayList<String> mainCartoonReplyList = new ArrayList<>();
    public static ArrayList<String> mainCartoonUrlList = new ArrayList<>();
    public static ArrayList<String> mainCartoonDateList = new ArrayList<>();

    RelativeLayout MainAdView;
    RelativeLayout LoginMovie;
    RelativeLayout Cartoon;

    String description;

    public class phpGetMainAdInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ad_img = "";
            ad_link = "";
            ad_type = "";
            description = "";
        }

        protected String doInBackground(String... strings) {
            String sendMsg;
            sendMsg = "";

            try {
                String str;
                URL url = new URL("http://gameguide.example/mainad/getMainAdInfo.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();

                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));

                StringBuilder builder = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    builder.append(str);
                }
                sendMsg = builder.toString();

            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                JSONObject obj = new JSONObject(response);

                ad_img = obj.getString("ad_img");
                ad_link = obj.getString("ad_link");
                ad_type = obj.getString("type");

                MainAdView.removeAllViewsInLayout();
                MainAdView.addView(getMainAdInfo(mContext));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class phpMainLoginVideosGetter extends AsyncTask<String,Integer,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mainLoginVideoTitleList = new ArrayList<>();
            mainLoginVideoTitleList.clear();
            mainLoginVideoIdList = new ArrayList<>();
            mainLoginVideoIdList.clear();
            mainLoginVideoUserList = new ArrayList<>();
            mainLoginVideoUserList.clear();
            mainLoginVideoReplyList = new ArrayList<>();
            mainLoginVideoReplyList.clear();
            mainLoginVideoUrlList = new ArrayList<>();
            mainLoginVideoUrlList.clear();
            mainLoginVideoDateList = new ArrayList<>();
            mainLoginVideoDateList.clear();
        }
        @Override
        protected String doInBackground(String... Strings) {
            String sendMsg;
            sendMsg = "";
            String str;
            URL url =null;
            try{
                url = new URL("http://gameguide.example/freeboard/getMainLoginVideos.php");
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type","application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();
                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));
                StringBuilder builder = new StringBuilder();
                while((str=reader.readLine())!=null){
                    builder.append(str);
                }
                sendMsg = builder.toString();
            } catch (Exception e){
                Log.e("Fail 1",e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String response) {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray array = object.getJSONArray("results");

                if (array.length() > 0) {

                    mainLoginVideoTitleList = new ArrayList<>();
                    mainLoginVideoTitleList.clear();
                    mainLoginVideoIdList = new ArrayList<>();
                    mainLoginVideoIdList.clear();
                    mainLoginVideoUserList = new ArrayList<>();
                    mainLoginVideoUserList.clear();
                    mainLoginVideoReplyList = new ArrayList<>();
                    mainLoginVideoReplyList.clear();
                    mainLoginVideoUrlList = new ArrayList<>();
                    mainLoginVideoUrlList.clear();
                    mainLoginVideoDateList = new ArrayList<>();
                    mainLoginVideoDateList.clear();

                    JSONArray joj = object.getJSONArray("results");
                    for (int i = 0; i < joj.length(); i++) {
                        JSONObject jo = joj.getJSONObject(i);
                        String urlString = jo.getString("youtube_url");
                        // Strip the known YouTube URL forms down to the video id (literal matches)
                        String youtubeId = urlString.replace("http://m.youtube.com/watch?v=", "")
                                .replace("https://m.youtube.com/watch?v=", "")
                                .replace("http://m.youtube.com/watch?v=", "")
                                .replace("https://youtu.be/", "")
                                .replace("http://youtu.be/", "")
                                .replace("http://www.youtube.com/watch?v=", "")
                                .replace("http://www.youtube.com/embed/", "")
                                .replace("https://www.youtube.com/embed/", "")
                                .replace("https://www.youtube.com/watch?v=", "")
                                .replace("&feature=youtu.be", "")
                                .replace("&feature=player_embedded", "")
                                .replace("&list=", "")
                                .replace("&t=", "")
                                .replace("http://www.youtube.com/watch?feature=player_embedded&v=", "")
                                .replace("https://www.youtube.com/watch?feature=player_embedded&v=", "");
                        String image = "http://img.youtube.com/vi/" + youtubeId + "/0.jpg";
                        if (image.contains("minebee")) {
                            image = "minebee";
                        }
                        mainLoginVideoTitleList.add(jo.getString("post_title"));
                        mainLoginVideoIdList.add(jo.getString("post_seq"));
                        mainLoginVideoReplyList.add(jo.getString("reply_cnt"));
                        mainLoginVideoUrlList.add(image);
                        mainLoginVideoUserList.add(jo.getString("nickname"));
                        mainLoginVideoDateList.add(jo.getString("post_date"));
                    }
                }

                LoginMovie.removeAllViewsInLayout();
                LoginMovie.addView(getLoginVideo(mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private class phpMainCartoonGetter extends AsyncTask<String,Integer,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mainCartoonTitleList = new ArrayList<>();
            mainCartoonTitleList.clear();
            mainCartoonIdList = new ArrayList<>();
            mainCartoonIdList.clear();
            mainCartoonUserList = new ArrayList<>();
            mainCartoonUserList.clear();
            mainCartoonReplyList = new ArrayList<>();
            mainCartoonReplyList.clear();
            mainCartoonUrlList = new ArrayList<>();
            mainCartoonUrlList.clear();
            mainCartoonDateList = new ArrayList<>();
            mainCartoonDateList.clear();
        }
        @Override
        protected String doInBackground(String... Strings) {
            String sendMsg;
            sendMsg = "";
            String str;
            URL url =null;
            try{
                url = new URL("http://gameguide.example/freeboard/getMainCartoons.php");
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type","application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer();
                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),"UTF-8"));
                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));
                StringBuilder builder = new StringBuilder();
                while((str=reader.readLine())!=null){
                    builder.append(str);
                }
                sendMsg = builder.toString();

            } catch (Exception e){
                Log.e("Fail 1",e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray arr = obj.getJSONArray("results");
                if (arr.length() > 0) {

                    mainCartoonTitleList = new ArrayList<>();
                    mainCartoonTitleList.clear();
                    mainCartoonIdList = new ArrayList<>();
                    mainCartoonIdList.clear();
                    mainCartoonUserList = new ArrayList<>();
                    mainCartoonUserList.clear();
                    mainCartoonReplyList = new ArrayList<>();
                    mainCartoonReplyList.clear();
                    mainCartoonUrlList = new ArrayList<>();
                    mainCartoonUrlList.clear();
                    mainCartoonDateList = new ArrayList<>();
                    mainCartoonDateList.clear();

                    JSONObject object = new JSONObject(response);

                    JSONArray joj = object.getJSONArray("results");
                    for (int i = 0; i < joj.length(); i++) {
                        JSONObject jo = joj.getJSONObject(i);

                        String a = jo.getString("doodlr_urls");
                        String[] ar = a.split("/");
                        String[] arrow = ar[0].split("_");
                        arrow[2].substring(0, 4);
                        arrow[2].substring(4, 6);
                        arrow[2].substring(6, 8);
                        String year = "", month = "", day = "";
                        // The file name holds either a four-digit or a two-digit year
                        if (arrow[2].substring(0, 2).equals("20")) {
                            year = arrow[2].substring(0, 4);
                            month = arrow[2].substring(4, 6);
                            day = arrow[2].substring(6, 8);
                        } else {
                            year = "20" + arrow[2].substring(0, 2);
                            month = arrow[2].substring(2, 4);
                            day = arrow[2].substring(4, 6);
                        }
                        String date = year + "_" + month + "_" + day;
                        String url = "http://gameguide.example/freeboard/uploads/doodlr/" + date + "/" + ar[0];

                        mainCartoonUrlList.add(url);
                        mainCartoonTitleList.add(jo.getString("post_title"));
                        mainCartoonIdList.add(jo.getString("post_seq"));
                        mainCartoonReplyList.add(jo.getString("reply_cnt"));
                        mainCartoonUserList.add(jo.getString("nickname"));
                        mainCartoonDateList.add(jo.getString("post_date"));
                    }
                }
                Cartoon.removeAllViewsInLayout();
                Cartoon.addView(getCartoonGallery(mContext));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class phpInsertPushId extends AsyncTask<String, Void, String>{
        String androidID = Settings.Secure.getString(getLifecycleActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String sendMsg;
            sendMsg = "";
            String str;
            try {
                URL url = new URL("http://gameguide.example/push/insert_pushid.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer().append("reg_id").append("=").append(strings[0]).append("&").append("user_ver").append("=").append(getVersionName(mContext)).append("&").append("android_id").append("=").append(androidID);

                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));
                StringBuilder builder = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    builder.append(str);
                }
                sendMsg = builder.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    public class phpKeyInsert extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String sendMsg;
            sendMsg = "";
            String str;
            try {
                URL url = new URL("http://gameguide.example/insert_registration.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDefaultUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

                StringBuffer buffer = new StringBuffer().append("regID").append("=").append(strings[0]).append("&");

                PrintWriter PWOut = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                PWOut.write(buffer.toString());
                PWOut.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "EUC-KR"));
                StringBuilder builder = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    builder.append(str);
                }
                sendMsg = builder.toString();
            } catch (Exception e) {
                Log.e("Fail 1", e.toString());
            }
            return sendMsg;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }


}
