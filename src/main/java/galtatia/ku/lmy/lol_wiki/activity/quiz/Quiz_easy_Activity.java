/*
 * Runs a timed item-name quiz. Each round, quiz_Setting shows an item image and five distinct item
 * names, and a button tap goes through is_Answer, which scores the tap by the seconds since the
 * previous answer, and then quiz_Setting starts the next round. A 61-second CountDownTimer updates
 * the clock; when it finishes it disables the buttons and checks the result with is_Hack and a
 * server time lookup. Only if both checks pass does do_scoring compare the score with the server's
 * list. Scores, counters and the timer are static fields, so they are shared by every instance of
 * this activity.
 */
package galtatia.ku.lmy.lol_wiki.activity.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.fragment.item.GameItem;
import galtatia.ku.lmy.lol_wiki.util.App_Const;
import galtatia.ku.lmy.lol_wiki.util.GCMHttpConnect;
import galtatia.ku.lmy.lol_wiki.util.LolwikiJsonParser;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Quiz_easy_Activity extends Activity{
	private TextView q_num_Title, q_txt, quiz_Score, quiz_Time;
	private Button q_selection_txt1, q_selection_txt2, q_selection_txt3, q_selection_txt4, q_selection_txt5;
	private static boolean Button_Clicked;
	private static int asw_Num, right_Num, Score_Int, time_Int, clicked_Int, plus_Score, Selection, temp_Time_int, q_Title_num;
	private ImageView ans_Img, popup_Img;
	private int answer_Champ;
	private String[] item_array;
	private int[] item_int_array;
	private static String _regID;
	private GCMHttpConnect httpConnect = null;
    public static List<GameItem> gameItemList;
    Context mContext;
    public static final String ROOT_PATH = "" + Environment.getExternalStorageDirectory();
 
  /**
   * q_Title_num is static and onCreate never resets it, so it is cleared here; without this the
   * next quiz would continue the old question numbering. Cancelling the timer stops onFinish from
   * running after the screen is gone.
   */
  @Override
  protected void onDestroy() {
  	super.onDestroy();
  	q_Title_num = 0;
  	if(count_Min != null)
			count_Min.cancel();
  if (adWebView != null) {
			adWebView.destroy();
		}
  }

  @Override
	public void onResume() {
		super.onResume();
		if (adWebView != null) {
			adWebView.onResume();
			Utils.loadAdatWebView(adWebView);
		}

	}


  @Override
	public void onPause() {
		super.onPause();
		if (adWebView != null) {
			adWebView.onPause();
		}

	}
  
  @Override
	protected void onStop() {
		super.onStop();
		finish();
	}
  
  
  /**
   * A correct answer earns at most 10 points, so the score can't exceed 10 times the questions
   * shown or 10 times the right answers. The third test flags fewer right answers than half the
   * questions, and q_Title_num also counts the question still on screen: with 7 shown and 3 right,
   * 3*2 - 7 = -1 is flagged.
   */
  private boolean is_Hack(){
  	boolean check = false;
  	
  	if(q_Title_num*10 < Score_Int)
  		check = true;
  	else if(right_Num*10 < Score_Int)
  			check = true;
  	else if(right_Num*2 - q_Title_num < 0)
  		check = true;
  	
  	return check;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_quiz_easy_);
	     // Allowing all operations on this thread lets the blocking Jsoup requests in onFinish and
	     // do_scoring run on the UI thread without StrictMode stopping them.
	     if (android.os.Build.VERSION.SDK_INT > 9) {
	 	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	 	    StrictMode.setThreadPolicy(policy);
	 	  }
	     
	     mContext = this;
	     
	     adWebView = (WebView) findViewById(R.id.ad_webview);
			Utils.loadAdatWebView(adWebView);

	  	App_Const mApp = ((App_Const)getApplication());	
	  		// This registration id is sent as the regid parameter in every server request in this
	  		// activity.
	  		_regID = mApp.getRegId();
	  		
	  		
	  		LinearLayout lin=new LinearLayout(this);
	  		DisplayMetrics dm = getResources().getDisplayMetrics();
	  		int Width = dm.widthPixels;
	    
	  		q_num_Title=(TextView)findViewById(R.id.easy_quiz_title);
	  		q_txt=(TextView)findViewById(R.id.easy_quiz_txt);
	  		q_selection_txt1=(Button)findViewById(R.id.quiz_sel_1);
	  		q_selection_txt2=(Button)findViewById(R.id.quiz_sel_2);
	  		q_selection_txt3=(Button)findViewById(R.id.quiz_sel_3);
	  		q_selection_txt4=(Button)findViewById(R.id.quiz_sel_4);
	  		q_selection_txt5=(Button)findViewById(R.id.quiz_sel_5);
	  	

	  		q_selection_txt1.setOnClickListener(mClickListener);
	  		q_selection_txt2.setOnClickListener(mClickListener);
	  		q_selection_txt3.setOnClickListener(mClickListener);
	  		q_selection_txt4.setOnClickListener(mClickListener);
	  		q_selection_txt5.setOnClickListener(mClickListener);

	  		ans_Img=(ImageView)findViewById(R.id.ans_champ_img);
	  		popup_Img=(ImageView)findViewById(R.id.quiz_popup_img);
	  		quiz_Score=(TextView)findViewById(R.id.easy_quiz_score);
	  		quiz_Time=(TextView)findViewById(R.id.easy_quiz_time);
	  		
	  		
	  		// onTick decrements before displaying and runs once as the timer starts, so the first
	  		// value shown is 60초.
	  		time_Int=61;
	  		Score_Int=0;
	  		right_Num=0;
	  		
	  	count_Min=new CountDownTimer(61000,1000){
	  	    @Override
	  	    public void onFinish(){
	  	    	quiz_Time.setText("종료!");
	  	    	 q_selection_txt1.setClickable(false);
	  	         q_selection_txt2.setClickable(false);     
	  	         q_selection_txt3.setClickable(false);
	  	         q_selection_txt4.setClickable(false);
	  	   	     q_selection_txt5.setClickable(false);
	  	   	     // check_time stays 0 if the request fails or returns no <a> elements, which falls
	  	   	     // outside 50–70 and rejects the score.
	  	   	     int check_time = 0;
	  	   	     if(is_Hack()== true){
	  	   	    	Toast.makeText(Quiz_easy_Activity.this.getApplicationContext(), "부정 점수입니다. 기록되지 않습니다!", Toast.LENGTH_LONG).show();
	  	   	     }
	  	   	     else
	  	   	     {
	  	   	    	 try {
							// The starting=0 request pairs with the starting=1 request sent in
							// onCreate; the text of the last <a> element in the reply is parsed as
							// the number checked below.
							Document doc = Jsoup.connect("http://"+serverIP+"/check_hack_time.php?regid="+_regID+"&starting=0").get();
							Elements tags   = doc.select("a");
							 
				    		for(Element tag : tags)  {
				    			check_time = Integer.parseInt(tag.text());
				    		}
				    		
	  	   	    	 	} catch (IOException e) {
	  	   	    	 	}  
				    		if(check_time >=50 && check_time <= 70)
				    			do_scoring();
				    		else
				    			 Toast.makeText(Quiz_easy_Activity.this.getApplicationContext(), "부정 점수입니다. 기록되지 않습니다!", Toast.LENGTH_LONG).show();
	  	   	     }
	  	   
	  	    }
	  	    @Override
	  	    public void onTick(long millisUntilFinished){
	  	        time_Int--;
	  	        quiz_Time.setText(time_Int+"초");
	  	    }
	  	};
	      count_Min.start();
	      
	      String url = "http://"+serverIP+"/check_hack_time.php?regid="+((App_Const)getApplication()).getRegId()+"&starting=1";    
	    		// This request runs through GCMHttpConnect, and its completion callback does
	    		// nothing.
	    		httpConnect = new GCMHttpConnect(url,httpRequest);
					httpConnect.start();
	      
	      quiz_Score.setText(Score_Int+"0 점");
	      	// temp_Time_int holds the clock reading at the last answer; is_Answer subtracts
	      	// time_Int from it to find the seconds spent on the current question.
	      	temp_Time_int = 60;
	      	plus_Score = 0;
	      	
	      quiz_Setting();
  }
  

  private File[] createFiles(String[] sfiles){
  	File[] files = new File[sfiles.length];
  	for(int i = 0; i< sfiles.length; i++)
  		files[i] = new File(sfiles[i]);

  	return files;
  }
  
  private boolean checkRootingFiles(File...file){
  	boolean result = false;
  	
  	for(File f : file){
  		if(f != null && f.exists() && f.isFile()){
  			result = true;
  			break;
  			}
  		}
  	
  	return result;
  }

  //Paths for rooting check
  public	static final String ROOTING_PATH_1 = "/system/bin/su";
  public static final String ROOTING_PATH_2 = "/system/xbin/su";
  public static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
  public static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";

  public static String[] RootFilesPath = {
  	ROOT_PATH + ROOTING_PATH_1,
  	ROOT_PATH + ROOTING_PATH_2,
  	ROOT_PATH + ROOTING_PATH_3,
  	ROOT_PATH + ROOTING_PATH_4,
  };
  
  /*Clicked button*/
  View.OnClickListener mClickListener = new View.OnClickListener(){
  	// Buttons map to indexes 0–4 in item_array order. A new question follows every tap, right or
  	// wrong, because quiz_Setting runs after is_Answer.
  	public void onClick(View v){
  		switch(v.getId()){
  			case R.id.quiz_sel_1:
  				clicked_Int=0;
  		 		Button_Clicked = true;
  				is_Answer(clicked_Int);
  				quiz_Setting();
  				break;

  			case R.id.quiz_sel_2:
  				clicked_Int=1;
  				Button_Clicked = true;
  				is_Answer(clicked_Int);
  				quiz_Setting();
  				break;

  			case R.id.quiz_sel_3:
  				clicked_Int=2;
  				Button_Clicked = true;
  				is_Answer(clicked_Int);
  				quiz_Setting();
  				break;

  			case R.id.quiz_sel_4:
  				clicked_Int=3;
  				Button_Clicked = true;
  				is_Answer(clicked_Int);
  				quiz_Setting();
  				break;

  			case R.id.quiz_sel_5:
  				clicked_Int=4;
  				Button_Clicked = true;
  				is_Answer(clicked_Int);
  				quiz_Setting();
  				break;
  			}
  		}
  	};

  private static CountDownTimer count_Min;
  private static List<String> Scores = new ArrayList<String>();
  private static String JSON = null;
  private static String serverIP = "quiz-server.example";
  WebView adWebView;
  private GCMHttpConnect.Request httpRequest = new GCMHttpConnect.Request() {

		@Override
		public void OnComplete() {
		}
	};
  /**
   * The current score is submitted only if it is strictly greater than every score the server
   * lists. If the list is empty, max_score stays 0 and any positive score qualifies, while a tie
   * gets the retry toast. On IOException the method ends with no message.
   */
  void do_scoring(){
  	Scores.clear();
  	Quiz_beginner_Activity.getJson(serverIP+"/call_easy_score_list_re3.php?regid="+((App_Const)getApplication()).getRegId());
		Quiz_beginner_Activity.getToken();
		try {
			Document doc = Jsoup.connect("http://"+serverIP+"/call_easy_score_list_re3.php?regid="+((App_Const)getApplication()).getRegId()).get();
			Elements tags   = doc.select("a");
			 
			for(Element tag : tags)  {
				Scores.add(tag.text());
			}
	  	int max_score = 0;
	  	
	  	for(int i = 0; i< Scores.size();i++){
	  		// Empty entries are skipped so that parseInt is never called on them.
	  		if(!Scores.get(i).isEmpty())
	  			if(Integer.parseInt(Scores.get(i)) > max_score)
	  				max_score = Integer.parseInt(Scores.get(i));
	  	}
	  	
	  	if(Score_Int > max_score){
	  		Intent intent=new Intent(this, Quiz_scoring_Activity.class);
	  		intent.putExtra("score", Score_Int);
	  		intent.putExtra("difficulty", "easy");
	  		intent.putExtra("right_num", right_Num);
	  		intent.putExtra("total_num", q_Title_num);
	  		startActivity(intent);
	  	}
	  	else
	  		Toast.makeText(getApplicationContext(),"재도전 해주세요!!", Toast.LENGTH_SHORT).show();
	  	
		} catch (IOException e) {
		}  
  }
  
  /**
   * The question number goes up when a question is shown, not when it is answered, so is_Hack and
   * the scoring screen count the question on screen as well. The item list is reloaded for every
   * question.
   */
  void quiz_Setting(){
			q_Title_num = q_Title_num + 1;
  		q_num_Title.setText(" - "+q_Title_num+"번 문제 - ");
  		q_txt.setText("아이템의 이름은?");
    	
  		item_array=new String[5];//5개의 제시문을 담을 배열 선언
    	this.item_int_array=new int[5];//5개의 제시문에 해당하는 아이템 인덱스를 담을 배열

    	gameItemList = LolwikiJsonParser.loadItemInfoList(mContext);

    	//setting 5 distinct item indices
    	Random random = new Random();
    	int size = gameItemList.size(); //리스트 개수

    	boolean check = false;
    	
      // Each slot gets a random index; if it equals an earlier slot, i-- makes the loop draw that
      // slot again. This needs at least five items: with fewer, no distinct fifth index exists and
      // the loop never ends, and an empty list makes nextInt throw.
      for(int i = 0;i<this.item_int_array.length;i++){
        	if(i!=0){
          	this.item_int_array[i]=random.nextInt(size);
        		
        		for(int j = 0; j<i;j++){
              	    if(this.item_int_array[i]==this.item_int_array[j]){
              	    	check = true;
              	    	break;//다시 랜덤 수 뽑게끔
              	    }
              	    else{
              	    	// After a match the loop breaks, so check ends true only when the new draw
              	    	// duplicates an earlier slot.
              	    	check = false;
              	    }
        		}
        		
        		if(check== true)
        			i--;

      		}else{//첫 번째 값은 랜덤
      			   this.item_int_array[i]=random.nextInt(size);
      		}
          }

	        //answer_setting
	        asw_Num=random.nextInt(5);
	        // asw_Num is the correct button slot (0–4), and answer_Champ is the item index whose
	        // image is shown.
	        answer_Champ=this.item_int_array[asw_Num];//정답 index
	
	
	        //setting answer img
	        ans_Img.setImageResource(gameItemList.get(answer_Champ).getItemImgCode());
    
   
	        //setting item names
	        for(int i=0;i<this.item_int_array.length;i++){
	      	  item_array[i]=gameItemList.get(this.item_int_array[i]).getName(); //여기는 String형
	        }
	
	        //setting each quiz selection texts
	        q_selection_txt1.setText(item_array[0]);
	        q_selection_txt2.setText(item_array[1]);
	        q_selection_txt3.setText(item_array[2]);
	        q_selection_txt4.setText(item_array[3]);
	        q_selection_txt5.setText(item_array[4]);

	        //answer selection parameter
	        Selection=asw_Num;
  }

  /**
   * For a right answer, the seconds spent minus one, kept between 0 and 9, are taken from 10.
   * Example: last answer at 60 and time_Int now 57 gives 60-57-1 = 2, so +8 and the "good" image.
   * Answering within one tick gives +10.
   */
  boolean is_Answer(int selection){
  	if(selection==asw_Num){
  		right_Num++;
  		plus_Score = temp_Time_int - time_Int - 1;
  		
  		if(plus_Score < 0)
  			plus_Score = 0;
  		else if(plus_Score > 9)
  			plus_Score = 9;
  		
  		// plus_Score is clamped to 0–9, so the gain is 1–10 and each value picks one image: 10 is
  		// perfect, 9 is great and 8 or less is good.
  		if(10 - plus_Score == 10){
  			popup_Img.setImageResource(R.drawable.perfect);
  		}
  		else if(10 - plus_Score == 9){
  			popup_Img.setImageResource(R.drawable.great);
		}
	  	else if(10 - plus_Score <= 8){
	  		popup_Img.setImageResource(R.drawable.good);
	  	}


  		Score_Int += (10 - plus_Score);

  		quiz_Score.setText(Score_Int+" 점");
  		// Saving the current clock makes the next question's time count from this answer.
  		temp_Time_int = time_Int;
  		plus_Score = 0;
  		new popup_Task().execute();
  		return true; 
  		}
  	else{
  		
  		// A wrong answer uses the full seconds spent, without the minus one, and loses 10 plus
  		// that amount. Example: 60 down to 55 gives a penalty of 15.
  		plus_Score = temp_Time_int - time_Int;
  		
  		if(plus_Score < 0)
  			plus_Score = 0;
  		else if(plus_Score > 9)
  			plus_Score = 9;
  		
			Score_Int -= plus_Score + 10;

  		quiz_Score.setText(Score_Int+" 점");
  		temp_Time_int = time_Int;
  		plus_Score = 0;
  		
  		return false;
  	}
 }

	/**
	 * The background step does no work, so the task only shows the popup before it runs and starts
	 * the fade after it, both on the UI thread.
	 */
	public class popup_Task extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			popup_Img.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String string) {
			super.onPostExecute(string);
			// The alpha animation plays on the popup, and the popup is then set invisible so it is
			// hidden until the next correct answer.
			Animation anim = AnimationUtils.loadAnimation(Quiz_easy_Activity.this, R.anim.alpha);
			popup_Img.startAnimation(anim);
			popup_Img.setVisibility(View.INVISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {
			return null;
		}
	}

}
