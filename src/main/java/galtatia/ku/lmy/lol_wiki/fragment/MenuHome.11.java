package galtatia.ku.lmy.lol_wiki.fragment;

import android.content.Context;
import android.os.AsyncTask;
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

// Home screen fragment. Background loaders fetch video, free board, ama league and lotation
// data and fill the home screen layouts with the results.
public class MenuHome extends Fragment {
	/**
	 * Shared by all instances because it is static. The loaders pass it to every view builder once
	 * their results arrive.
	 */
	static Context mContext;

	RelativeLayout IssueVideo;
	RelativeLayout LolVideo;
	RelativeLayout LotationChampion;
	RelativeLayout MenuPostList;
	RelativeLayout amaLeagueInfo;

  /**
   * Static and public, so it outlives any single fragment instance. Each phpGetFreeLotation run
   * replaces the list object rather than editing it.
   */
  public static ArrayList<LotationChamp> lotationList = new ArrayList<LotationChamp>();
  private class phpMenuBoardPostGetter extends AsyncTask<String, Integer,String> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      postTitleList = new ArrayList<String>();
      postTitleList.clear();
      postIdList = new ArrayList<String>();
      postIdList.clear();
      postReplyList = new ArrayList<String>();
      postReplyList.clear();
    }

    @Override
    protected String doInBackground(String... strings) {
      try{
        //HTTP POST 로 데이터를 전송할 URL 을 설정합니다.
        URL url = new URL(strings[0]);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        conn.setDefaultUseCaches(true);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // The body is always empty because buffer is never appended to, so this POST carries no
        // parameters.
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

        //HTTP Request 메세지 본문에 포함되어 전송되기 때문
        StringBuffer buffer = new StringBuffer();

        //OutputStream 을 POST 로 데이터를 넘겨주겠다는 의미
        PrintWriter outStream = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),
                "UTF-8"));

        //OutputStream 으로 POST 데이터를 넘겨줍니다.
        outStream.write(buffer.toString());
        outStream.flush();

        //Json 응답 값을 가져오기 위한 부분
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));
        //Json 응답 값을 저장하기 위한 부분
        StringBuilder builder = new StringBuilder();

        String inputStr;
        // readLine drops the line breaks. JSON does not depend on them, so the concatenated text
        // still parses.
        while((inputStr = streamReader.readLine()) != null)
          builder.append(inputStr);

        return builder.toString(); //PostExecute() 로 result 값 반환
      } catch (Exception e){
        Log.e("Fail 1", e.toString());
      }
      // Every failure of the request, including a bad URL or I/O error, returns "". onPostExecute
      // then fails to parse that string and leaves the layout as it was.
      return "";
    }

    @Override
    protected void onPostExecute(String result) {
      try {
        //JSON 으로 파싱된 데이터를 각각의 변수에 저장한다.

        //Android 에서 Json 처리를 알아서 해주는 부분
        JSONObject totalJsonData = new JSONObject(result);
        // Only a non-empty results array replaces the lists. With zero results the lists reset in
        // onPreExecute stay empty and the board view is still rebuilt.
        if(totalJsonData.getJSONArray("results").length() > 0) {
          postTitleList = new ArrayList<String>();
          postTitleList.clear();
          postIdList = new ArrayList<String>();
          postIdList.clear();
          postReplyList = new ArrayList<String>();
          postReplyList.clear();

          JSONArray array = totalJsonData.getJSONArray("results");
          // at most the first three posts are shown
          for (int i = 0; i < Math.min(3, array.length()); i++) {
            JSONObject obj = array.getJSONObject(i);
            postTitleList.add(obj.getString("post_title"));
            postIdList.add(obj.getString("post_seq"));
            postReplyList.add(obj.getString("reply_cnt"));
          }
        }
        // The old views are removed before the new list view is added, so repeated runs do not
        // stack copies.
        MenuPostList.removeAllViewsInLayout();
        MenuPostList.addView(getMenuFreeBoardPostList(mContext));

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The three free board lists are parallel: title, post_seq and reply_cnt at index i describe the
   * same post.
   */
  public static ArrayList<String>postTitleList = new ArrayList<>();
  public static ArrayList<String>postIdList = new ArrayList<>();
  public static ArrayList<String>postReplyList = new ArrayList<>();
  private class phpAmaLeagueInfoPostGetter extends AsyncTask<String, Integer,String> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // These lists are created only here, before the request. onPostExecute appends to them and
      // never replaces them.
      amaLeaguePostTitleList = new ArrayList<String>();
      amaLeaguePostIdList = new ArrayList<String>();
      amaLeaguePostReplyList = new ArrayList<String>();
    }

    @Override
    protected String doInBackground(String... strings) {
      try{

        //HTTP POST 로 데이터를 전송할 URL 을 설정합니다.
        URL url = new URL("http://wikiserver.example/freeboard/getAmaLeagueInfo.php");
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        conn.setDefaultUseCaches(true);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

        //HTTP Request 메세지 본문에 포함되어 전송되기 때문
        StringBuffer buffer = new StringBuffer();

        //OutputStream 을 POST 로 데이터를 넘겨주겠다는 의미
        PrintWriter outStream = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),
                "UTF-8"));

        //OutputStream 으로 POST 데이터를 넘겨줍니다.
        outStream.write(buffer.toString());
        outStream.flush();

        //Json 응답 값을 가져오기 위한 부분
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));

        //Json 응답 값을 저장하기 위한 부분
        StringBuilder builder = new StringBuilder();

        String inputStr;
        while((inputStr = streamReader.readLine()) != null)
          builder.append(inputStr);

        return builder.toString(); //PostExecute() 로 result 값 반환
      } catch (Exception e){
        Log.e("Fail 1", e.toString());
      }
      return "";
    }

    @Override
    protected void onPostExecute(String result) {
      try {
        //JSON 으로 파싱된 데이터를 각각의 변수에 저장한다.

        //Android 에서 Json 처리를 알아서 해주는 부분
        JSONObject totalJsonData = new JSONObject(result);
        // A missing results key throws here. The catch then skips the view update, so the ama
        // league layout keeps its earlier content.
        if(totalJsonData.getJSONArray("results").length() > 0) {

          JSONArray array = totalJsonData.getJSONArray("results");

          for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            amaLeaguePostTitleList.add(obj.getString("post_title"));
            amaLeaguePostIdList.add(obj.getString("post_seq"));
            amaLeaguePostReplyList.add(obj.getString("reply_cnt"));
          }
        }

        // The view is rebuilt only when at least one entry arrived. With nothing, the existing
        // layout is left untouched.
        if(amaLeaguePostTitleList.size() > 0) {
          amaLeagueInfo.removeAllViewsInLayout();
          amaLeagueInfo.addView(getAmaLeagueInfoList(mContext));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The ama league lists are parallel in the same way: title, post_seq and reply_cnt at index i
   * belong to the same entry.
   */
  public static ArrayList<String>amaLeaguePostTitleList = new ArrayList<>();
  public static ArrayList<String>amaLeaguePostIdList = new ArrayList<>();
  public static ArrayList<String>amaLeaguePostReplyList = new ArrayList<>();

  private class phpMainVideosGetter extends AsyncTask<String, Integer,String> {



    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      mainVideoTitleList = new ArrayList<String>();
      mainVideoTitleList.clear();
      mainVideoIdList = new ArrayList<String>();
      mainVideoIdList.clear();
      mainVideoUserList = new ArrayList<String>();
      mainVideoUserList.clear();
      mainVideoReplyList = new ArrayList<String>();
      mainVideoReplyList.clear();
      mainVideoUrlList = new ArrayList<String>();
      mainVideoUrlList.clear();
      mainVideoDateList = new ArrayList<String>();
      mainVideoDateList.clear();
      mainVideoTypeList = new ArrayList<String>();
      mainVideoTypeList.clear();

      mainIssueVideoTitleList = new ArrayList<String>();
      mainIssueVideoTitleList.clear();
      mainIssueVideoIdList = new ArrayList<String>();
      mainIssueVideoIdList.clear();
      mainIssueVideoUserList = new ArrayList<String>();
      mainIssueVideoUserList.clear();
      mainIssueVideoReplyList = new ArrayList<String>();
      mainIssueVideoReplyList.clear();
      mainIssueVideoUrlList = new ArrayList<String>();
      mainIssueVideoUrlList.clear();
      mainIssueVideoY_codeList = new ArrayList<String>();
      mainIssueVideoY_codeList.clear();
      mainIssueVideoDateList = new ArrayList<String>();
      mainIssueVideoDateList.clear();
      mainIssueVideoTypeList = new ArrayList<String>();
      mainIssueVideoTypeList.clear();
    }

    @Override
    protected String doInBackground(String... strings) {
      try{

        //HTTP POST 로 데이터를 전송할 URL 을 설정합니다.
        URL url = new URL("http://wikiserver.example/freeboard/getMainVideos_official.php");
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        conn.setDefaultUseCaches(true);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

        //HTTP Request 메세지 본문에 포함되어 전송되기 때문
        StringBuffer buffer = new StringBuffer();

        //OutputStream 을 POST 로 데이터를 넘겨주겠다는 의미
        PrintWriter outStream = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),
                "UTF-8"));

        //OutputStream 으로 POST 데이터를 넘겨줍니다.
        outStream.write(buffer.toString());
        outStream.flush();

        //Json 응답 값을 가져오기 위한 부분
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));

        //Json 응답 값을 저장하기 위한 부분
        StringBuilder builder = new StringBuilder();

        String inputStr;
        while((inputStr = streamReader.readLine()) != null)
          builder.append(inputStr);

        return builder.toString(); //PostExecute() 로 result 값 반환
      } catch (Exception e){
        Log.e("Fail 1", e.toString());
      }
      return "";
    }

    @Override
    protected void onPostExecute(String result) {
      try {
        //JSON 으로 파싱된 데이터를 각각의 변수에 저장한다.

        //Android 에서 Json 처리를 알아서 해주는 부분
        JSONObject totalJsonData = new JSONObject(result);
        // The lists are replaced only when results is non-empty. On an empty array the views are
        // rebuilt from the lists emptied in onPreExecute. A missing results key or a non-JSON body
        // throws before any view is touched.
        if(totalJsonData.getJSONArray("results").length() > 0) {

          // Fresh lists are assigned here rather than cleared in place, so any holder of the old
          // list objects keeps the earlier contents.
          mainVideoTitleList = new ArrayList<String>();
          mainVideoTitleList.clear();
          mainVideoIdList = new ArrayList<String>();
          mainVideoIdList.clear();
          mainVideoUserList = new ArrayList<String>();
          mainVideoUserList.clear();
          mainVideoReplyList = new ArrayList<String>();
          mainVideoReplyList.clear();
          mainVideoUrlList = new ArrayList<String>();
          mainVideoUrlList.clear();
          mainVideoDateList = new ArrayList<String>();
          mainVideoDateList.clear();
          mainVideoTypeList = new ArrayList<String>();
          mainVideoTypeList.clear();

          mainIssueVideoTitleList = new ArrayList<String>();
          mainIssueVideoTitleList.clear();
          mainIssueVideoIdList = new ArrayList<String>();
          mainIssueVideoIdList.clear();
          mainIssueVideoUserList = new ArrayList<String>();
          mainIssueVideoUserList.clear();
          mainIssueVideoReplyList = new ArrayList<String>();
          mainIssueVideoReplyList.clear();
          mainIssueVideoUrlList = new ArrayList<String>();
          mainIssueVideoUrlList.clear();
          mainIssueVideoY_codeList = new ArrayList<String>();
          mainIssueVideoY_codeList.clear();
          mainIssueVideoDateList = new ArrayList<String>();
          mainIssueVideoDateList.clear();
          mainIssueVideoTypeList = new ArrayList<String>();
          mainIssueVideoTypeList.clear();

          JSONArray array = totalJsonData.getJSONArray("results");
          for(int i = 0; i < array.length(); i++){
            JSONObject obj = array.getJSONObject(i);
            // strip the known YouTube link forms down to the video id
            String video_url = obj.getString("youtube_url");
            video_url = video_url.replace("http://m.youtube.com/watch?v=","");
            video_url = video_url.replace("https://m.youtube.com/watch?v=","");
            video_url = video_url.replace("http://m.youtube.com/watch?v=","");
            // replaceAll takes a regex, so the dots in these patterns match any character. The
            // literal text still matches, but a change to a pattern with regex metacharacters like
            // "?" must escape them or switch to replace.
            video_url = video_url.replaceAll("https://youtu.be/","");
            video_url = video_url.replaceAll("http://youtu.be/","");
            video_url = video_url.replace("http://www.youtube.com/watch?v=","");
            video_url = video_url.replaceAll("http://www.youtube.com/embed/","");
            video_url = video_url.replaceAll("https://www.youtube.com/embed/","");
            video_url = video_url.replace("https://www.youtube.com/watch?v=","");
            video_url = video_url.replaceAll("&feature=youtu.be","");
            video_url = video_url.replaceAll("&feature=player_embedded","");
            // Only the "&list=" and "&t=" markers are removed, not the values after them. Example:
            // "abc123&t=30" becomes "abc12330", so a URL with such a parameter yields a thumbnail
            // path that is no longer just the id.
            video_url = video_url.replaceAll("&list=","");
            video_url = video_url.replaceAll("&t=","");
            video_url = video_url.replace("http://www.youtube.com/watch?feature=player_embedded&v=","");
            video_url = video_url.replace("https://www.youtube.com/watch?feature=player_embedded&v=","");

            String videoUrl = "http://img.youtube.com/vi/"+video_url+"/0.jpg";
            // A link containing "minebee" is replaced by that bare word in the url list, so
            // consumers of mainVideoUrlList and mainIssueVideoUrlList must treat that value as a
            // marker rather than a URL.
            if(videoUrl.contains("minebee"))
              videoUrl = "minebee";

            // "precast" and "official" entries, matched case-insensitively, go to the issue lists
            // and every other v_type goes to the regular lists. Only the issue group also keeps
            // the raw youtube_url, in mainIssueVideoY_codeList.
            if(obj.getString("v_type").equalsIgnoreCase("precast") || obj.getString("v_type").equalsIgnoreCase("official")){
              // The issue lists are parallel, so index i refers to the same post in every list.
              // Each add must happen once per entry, or the lists fall out of step.
              mainIssueVideoTitleList.add(obj.getString("post_title"));
              mainIssueVideoIdList.add(obj.getString("post_seq"));
              mainIssueVideoReplyList.add(obj.getString("reply_cnt"));
              mainIssueVideoUrlList.add(videoUrl);
              mainIssueVideoY_codeList.add(obj.getString("youtube_url"));
              mainIssueVideoUserList.add(obj.getString("nickname"));
              mainIssueVideoDateList.add(obj.getString("post_date"));
              mainIssueVideoTypeList.add(obj.getString("v_type"));

            }else{
              // The regular video lists are parallel in the same way as the issue lists, but there
              // is no Y_code list for this group.
              mainVideoTitleList.add(obj.getString("post_title"));
              mainVideoIdList.add(obj.getString("post_seq"));
              mainVideoReplyList.add(obj.getString("reply_cnt"));
              mainVideoUrlList.add(videoUrl);

              mainVideoUserList.add(obj.getString("nickname"));
              mainVideoDateList.add(obj.getString("post_date"));
              mainVideoTypeList.add(obj.getString("v_type"));
            }
          }
        }
        // Both video layouts are rebuilt even when results was empty, using whatever the lists
        // hold at this point.
        IssueVideo.removeAllViewsInLayout();
        IssueVideo.addView(getIssueVideo(mContext));
        LolVideo.removeAllViews();
        LolVideo.addView(getLolVideo(mContext));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  public static ArrayList<String>mainVideoTitleList = new ArrayList<>();
  public static ArrayList<String>mainVideoIdList = new ArrayList<>();
  public static ArrayList<String>mainVideoUserList = new ArrayList<>();
  public static ArrayList<String>mainVideoReplyList = new ArrayList<>();
  public static ArrayList<String>mainVideoUrlList = new ArrayList<>();
  public static ArrayList<String>mainVideoDateList = new ArrayList<>();
  public static ArrayList<String>mainVideoTypeList = new ArrayList<>();


  public static ArrayList<String>mainIssueVideoTitleList = new ArrayList<>();
  public static ArrayList<String>mainIssueVideoIdList = new ArrayList<>();
  public static ArrayList<String>mainIssueVideoUserList = new ArrayList<>();
  public static ArrayList<String>mainIssueVideoReplyList = new ArrayList<>();
  public static ArrayList<String>mainIssueVideoUrlList = new ArrayList<>();
  public static ArrayList<String>mainIssueVideoY_codeList = new ArrayList<>();
  public static ArrayList<String>mainIssueVideoDateList = new ArrayList<>();
  public static ArrayList<String>mainIssueVideoTypeList = new ArrayList<>();


  public class phpGetFreeLotation extends AsyncTask<String, Void, String>{

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The rotation list starts empty for each run. It is static and public, so other code
      // reading it during the request sees the empty list.
      lotationList = new ArrayList<LotationChamp>();
      lotationList.clear();
    }

    @Override
    protected String doInBackground(String... strings) {
      try{

        //HTTP POST 로 데이터를 전송할 URL 을 설정합니다.
        URL url = new URL("http://champdb.example/loldb/freelotation_champdb.php");
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        conn.setDefaultUseCaches(true);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded ");

        //HTTP Request 메세지 본문에 포함되어 전송되기 때문
        StringBuffer buffer = new StringBuffer();

        //OutputStream 을 POST 로 데이터를 넘겨주겠다는 의미
        PrintWriter outStream = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(),
                "UTF-8"));

        //OutputStream 으로 POST 데이터를 넘겨줍니다.
        outStream.write(buffer.toString());
        outStream.flush();

        //Json 응답 값을 가져오기 위한 부분
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));

        //Json 응답 값을 저장하기 위한 부분
        StringBuilder builder = new StringBuilder();

        String inputStr;
        while((inputStr = streamReader.readLine()) != null)
          builder.append(inputStr);

        return builder.toString(); //PostExecute() 로 result 값 반환
      } catch (Exception e){
        Log.e("Fail 1", e.toString());
      }
      return "";
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);

      try{
        JSONObject totalJsonData = new JSONObject(result);
        // The list is swapped for a new one only when rotation data came back. Otherwise it stays
        // the empty list set in onPreExecute.
        if(totalJsonData.getJSONArray("results").length() > 0) {
          lotationList = new ArrayList<>();
          lotationList.clear();
          JSONArray array = totalJsonData.getJSONArray("results");
          for(int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            LotationChamp la = new LotationChamp();
            // champ_id is used both as the champion id and as the riot id, so the two setters
            // always get the same value.
            String champId = obj.getString("champ_id");
            String lolwiki_id = obj.getString("lolwiki_id");
            la.setChampEngName(obj.getString("name_eng"));
            la.setChampId(champId);
            la.setLolwiki_id(lolwiki_id);
            la.setRiot_id(champId);
            lotationList.add(la);
          }
        }

        // The rotation view is rebuilt after a successful parse, even when the list is empty.
        LotationChampion.removeAllViewsInLayout();
        LotationChampion.addView(getLotationChampion(mContext));

      }catch (Exception e){
        e.printStackTrace();
      }
    }

  }
}
