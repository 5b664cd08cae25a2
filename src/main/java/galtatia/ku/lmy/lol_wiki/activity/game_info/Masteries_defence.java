/*
 * Shows the defence mastery tree as fifteen tappable icons in six rows, each with a level label,
 * plus a total of the tree's points. Levels live in the shared array Masteries.defence_lv, indexed
 * 0 to 14 row by row, and update_tv redraws every label from it on create and on each resume. A
 * tap goes through mClickListener, which maps the icon to its index and, depending on the static
 * isFromBuilder flag, either edits levels through check_status or opens a read-only detail dialog.
 * Views and the context sit in static fields so the static helpers can reach them, so onCreate
 * must have run before any of those helpers is called.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;

public class Masteries_defence extends Activity{

	/**
	 * Set to the latest created instance in onCreate. Every static method uses it for resources,
	 * dialogs and toasts, and init_tv casts it back to Activity to look views up.
	 */
	private static Context mContext;
	
	/**
	 * Two alternative description popups. Each edit makes one visible and hides the other: rows
	 * one to four use the bottom one, and rows five and six use the top one.
	 */
	private static RelativeLayout top_popup,bot_popup;
	/**
	 * Icon and text inside the matching popup, filled with the tapped mastery's drawable and
	 * description.
	 */
	private static ImageView bot_img,top_img;
	private static TextView bot_txt, top_txt;
	
	/**
	 * Icons named by row and column. The click listener turns each one's view id into an index
	 * into Masteries.defence_lv.
	 */
	private ImageView second_11,second_12, 
						second_21,second_22, second_23,
						second_31,second_32,
						second_41,second_42, second_43,
						second_51,second_52,
						second_61,second_62, second_63;

	/**
	 * Level labels in the same row and column naming, plus the tree total. They are static so
	 * update_tv, setInit and init_tv can write them without an instance.
	 */
	private static TextView second_tv_11,second_tv_12, 
							second_tv_21,second_tv_22, second_tv_23,
							second_tv_31,second_tv_32,
							second_tv_41,second_tv_42, second_tv_43,
							second_tv_51,second_tv_52,
							second_tv_61,second_tv_62, second_tv_63, second_total;
	/**
	 * Read on every tap. When true, the tap goes to check_status, which changes levels. When
	 * false, it only opens the detail dialog.
	 */
	public static boolean isFromBuilder;
	/**
	 * Redraws the labels each time the screen returns to the front, so they show any change made
	 * to the shared level array in the meantime.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		update_tv();
	}
	/**
	 * Binds all views, attaches one shared listener to every icon, and then fills the labels from
	 * the current levels. The static fields set here are what every static helper below depends
	 * on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold every id looked up below. A missing id leaves a null field, and the
		// next setText or setOnClickListener call on it throws.
		setContentView(R.layout.activity_masteries_defence);
		
		mContext = this;
		top_popup = (RelativeLayout) findViewById(R.id.second_top_popup);
		bot_popup = (RelativeLayout) findViewById(R.id.second_bot_popup);
		
		top_img = (ImageView) findViewById(R.id.second_popup_top_img);
		bot_img = (ImageView) findViewById(R.id.second_popup_bot_img);

		top_txt = (TextView) findViewById(R.id.second_popup_top_txt);
		bot_txt = (TextView) findViewById(R.id.second_popup_bot_txt);

		second_total = (TextView) findViewById(R.id.second_total);
		// Placeholder total only. The update_tv call at the end of this method replaces it with
		// the real sum.
		second_total.setText("책략: 0");


		second_tv_11 = (TextView) findViewById(R.id.second_tv_11);
		second_tv_12 = (TextView) findViewById(R.id.second_tv_12);
		second_tv_21 = (TextView) findViewById(R.id.second_tv_21);
		second_tv_22 = (TextView) findViewById(R.id.second_tv_22);
		second_tv_23 = (TextView) findViewById(R.id.second_tv_23);
		second_tv_31 = (TextView) findViewById(R.id.second_tv_31);
		second_tv_32 = (TextView) findViewById(R.id.second_tv_32);
		second_tv_41 = (TextView) findViewById(R.id.second_tv_41);
		second_tv_42 = (TextView) findViewById(R.id.second_tv_42);
		second_tv_43 = (TextView) findViewById(R.id.second_tv_43);
		second_tv_51 = (TextView) findViewById(R.id.second_tv_51);
		second_tv_52 = (TextView) findViewById(R.id.second_tv_52);
		second_tv_61 = (TextView) findViewById(R.id.second_tv_61);
		second_tv_62 = (TextView) findViewById(R.id.second_tv_62);
		second_tv_63 = (TextView) findViewById(R.id.second_tv_63);
		

		second_11 = (ImageView) findViewById(R.id.second_Mastery_11);
		second_12 = (ImageView) findViewById(R.id.second_Mastery_12);
		second_21 = (ImageView) findViewById(R.id.second_Mastery_21);
		second_22 = (ImageView) findViewById(R.id.second_Mastery_22);
		second_23 = (ImageView) findViewById(R.id.second_Mastery_23);
		second_31 = (ImageView) findViewById(R.id.second_Mastery_31);
		second_32 = (ImageView) findViewById(R.id.second_Mastery_32);
		second_41 = (ImageView) findViewById(R.id.second_Mastery_41);
		second_42 = (ImageView) findViewById(R.id.second_Mastery_42);
		second_43 = (ImageView) findViewById(R.id.second_Mastery_43);
		second_51 = (ImageView) findViewById(R.id.second_Mastery_51);
		second_52 = (ImageView) findViewById(R.id.second_Mastery_52);
		second_61 = (ImageView) findViewById(R.id.second_Mastery_61);
		second_62 = (ImageView) findViewById(R.id.second_Mastery_62);
		second_63 = (ImageView) findViewById(R.id.second_Mastery_63);

		
		// All fifteen icons share one listener, which tells them apart by view id.
		second_11.setOnClickListener(mClickListener);
		second_12.setOnClickListener(mClickListener);
		second_21.setOnClickListener(mClickListener);
		second_22.setOnClickListener(mClickListener);
		second_23.setOnClickListener(mClickListener);
		second_31.setOnClickListener(mClickListener);
		second_32.setOnClickListener(mClickListener);
		second_41.setOnClickListener(mClickListener);
		second_42.setOnClickListener(mClickListener);
		second_43.setOnClickListener(mClickListener);
		second_51.setOnClickListener(mClickListener);
		second_52.setOnClickListener(mClickListener);
		second_61.setOnClickListener(mClickListener);
		second_62.setOnClickListener(mClickListener);
		second_63.setOnClickListener(mClickListener);


		update_tv();

	}
	/**
	 * Resets every label to zero with the same maxima that update_tv shows: five for the
	 * two-column rows and one for the three-column rows. It writes only text and leaves
	 * Masteries.defence_lv as it is, so the next update_tv brings the stored levels back.
	 */
	static void setInit(){
		second_tv_11.setText(" 0/5 ");
		second_tv_12.setText(" 0/5 ");
		second_tv_21.setText(" 0/1 ");
		second_tv_22.setText(" 0/1 ");
		second_tv_23.setText(" 0/1 ");
		second_tv_31.setText(" 0/5 ");
		second_tv_32.setText(" 0/5 ");
		second_tv_41.setText(" 0/1 ");
		second_tv_42.setText(" 0/1 ");
		second_tv_43.setText(" 0/1 ");
		second_tv_51.setText(" 0/5 ");
		second_tv_52.setText(" 0/5 ");
		second_tv_61.setText(" 0/1 ");
		second_tv_62.setText(" 0/1 ");
		second_tv_63.setText(" 0/1 ");
		second_total.setText("책략: "+0);
	}
	/**
	 * Looks the fifteen level labels up again through mContext, so it binds to whichever activity
	 * was created last. It leaves second_total and the popups untouched, and mContext must already
	 * be set.
	 */
	static void init_tv() {
		second_tv_11 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_11);
		second_tv_12 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_12);
		second_tv_21 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_21);
		second_tv_22 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_22);
		second_tv_23 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_23);
		second_tv_31 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_31);
		second_tv_32 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_32);
		second_tv_41 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_41);
		second_tv_42 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_42);
		second_tv_43 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_43);
		second_tv_51 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_51);
		second_tv_52 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_52);
		second_tv_61 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_61);
		second_tv_62 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_62);
		second_tv_63 = (TextView) ((Activity) mContext).findViewById(R.id.second_tv_63);
	}
	/**
	 * Writes each level as " n/max " and the sum as the total. For example, levels 3 and 2 in row
	 * one plus one point at index 3 show a total of 6.
	 */
	static void update_tv() {
		second_tv_11.setText(" " + Masteries.defence_lv[0] + "/5 ");
		second_tv_12.setText(" " + Masteries.defence_lv[1] + "/5 ");
		second_tv_21.setText(" " + Masteries.defence_lv[2] + "/1 ");
		second_tv_22.setText(" " + Masteries.defence_lv[3] + "/1 ");
		second_tv_23.setText(" " + Masteries.defence_lv[4] + "/1 ");
		second_tv_31.setText(" " + Masteries.defence_lv[5] + "/5 ");
		second_tv_32.setText(" " + Masteries.defence_lv[6] + "/5 ");
		second_tv_41.setText(" " + Masteries.defence_lv[7] + "/1 ");
		second_tv_42.setText(" " + Masteries.defence_lv[8] + "/1 ");
		second_tv_43.setText(" " + Masteries.defence_lv[9] + "/1 ");
		second_tv_51.setText(" " + Masteries.defence_lv[10] + "/5 ");
		second_tv_52.setText(" " + Masteries.defence_lv[11] + "/5 ");
		second_tv_61.setText(" " + Masteries.defence_lv[12] + "/1 ");
		second_tv_62.setText(" " + Masteries.defence_lv[13] + "/1 ");
		second_tv_63.setText(" " + Masteries.defence_lv[14] + "/1 ");
		int total = 0;
		// Sums every entry of the shared array rather than only the fifteen labelled ones.
		for (int i = 0; i < Masteries.defence_lv.length; i++) {
			total += Masteries.defence_lv[i];
		}
		second_total.setText("책략: " + total);
	}
	
	
	/**
	 * Maps each icon id to its index in row-major order, matching update_tv: Mastery_11 and 12
	 * become 0 and 1, 21 to 23 become 2 to 4, and so on up to 63, which becomes 14. An id that
	 * matches no case is ignored.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.second_Mastery_11 :
				if(isFromBuilder) check_status(0);
				else getMasteryDetailPopUp(0);
				break;
			case R.id.second_Mastery_12 :
				if(isFromBuilder) check_status(1);
				else getMasteryDetailPopUp(1);
				
				break;
			case R.id.second_Mastery_21 :
				if(isFromBuilder) check_status(2);
				else getMasteryDetailPopUp(2);
				break;
			case R.id.second_Mastery_22 :
				if(isFromBuilder) check_status(3);
				else getMasteryDetailPopUp(3);
				break;
			case R.id.second_Mastery_23 :
				if(isFromBuilder) check_status(4);
				else getMasteryDetailPopUp(4);
				break;
			case R.id.second_Mastery_31 :
				if(isFromBuilder) check_status(5);
				else getMasteryDetailPopUp(5);
				break;
			case R.id.second_Mastery_32 :
				if(isFromBuilder) check_status(6);
				else getMasteryDetailPopUp(6);
				break;
			case R.id.second_Mastery_41 :
				if(isFromBuilder) check_status(7);
				else getMasteryDetailPopUp(7);
				break;
			case R.id.second_Mastery_42 :
				if(isFromBuilder) check_status(8);
				else getMasteryDetailPopUp(8);
				break;
			case R.id.second_Mastery_43 :
				if(isFromBuilder) check_status(9);
				else getMasteryDetailPopUp(9);
				break;
			case R.id.second_Mastery_51 :
				if(isFromBuilder) check_status(10);
				else getMasteryDetailPopUp(10);
				break;
			case R.id.second_Mastery_52 :
				if(isFromBuilder) check_status(11);
				else getMasteryDetailPopUp(11);
				break;
			case R.id.second_Mastery_61 :
				if(isFromBuilder) check_status(12);
				else getMasteryDetailPopUp(12);
				break;
			case R.id.second_Mastery_62 :
				if(isFromBuilder) check_status(13);
				else getMasteryDetailPopUp(13);
				break;
			case R.id.second_Mastery_63 :
				if(isFromBuilder) check_status(14);
				else getMasteryDetailPopUp(14);
				break;
			

			}
		}
	};
	/**
	 * Applies one builder-mode tap to the shared levels, then shows the tapped mastery's popup and
	 * redraws the labels. Below the maximum, the tap raises a level within its row's limit, and
	 * only if the earlier rows of this tree hold enough points. At the maximum, the tap drops the
	 * level to 0 unless later rows still rely on it.
	 */
	private static void check_status(int mastery_id) {
		
		// total points spent across all three trees
		int count_all=0;
		for(int i=0; i<Masteries.offence_lv.length;i++){
			count_all += Masteries.offence_lv[i];
		}
		for(int i=0; i<Masteries.defence_lv.length;i++){
			count_all += Masteries.defence_lv[i];
		}
		for(int i=0; i<Masteries.util_lv.length;i++){
			count_all += Masteries.util_lv[i];
		}
		
		// A tap is allowed while all three trees together hold fewer than 30 points, or when the
		// tapped mastery is already at its maximum, since that tap can only lower it. The maximum
		// is column 3 of its row in newSecondMastery, parsed on each tap; a non-numeric value
		// there throws NumberFormatException.
		if(count_all<30 || Masteries.defence_lv[mastery_id] >= Integer.parseInt(const_mastery_DB.newSecondMastery[mastery_id][3])){
			int max = Integer.parseInt(const_mastery_DB.newSecondMastery[mastery_id][3]);

			// Raise branch. Each case first moves or adds points within its row. For rows two to
			// six it then checks how many points lie in this tree's earlier rows.
			if(Masteries.defence_lv[mastery_id] < max){
				switch(mastery_id){
				// Row one shares five points between indices 0 and 1. Take levels 2 and 3 and a
				// tap on index 0: the row is full, so one point moves across, giving 3 and 2.
				// Below five in total, the tapped index simply gains a point. Row one has no
				// earlier-row check.
				case 0 : case 1 :
					if(Masteries.defence_lv[1]==5 && Masteries.defence_lv[0]==0){
						Masteries.defence_lv[0]++;
						Masteries.defence_lv[1]--;
					}else if(Masteries.defence_lv[1] + Masteries.defence_lv[0] == 5){
						if(mastery_id==0){
							Masteries.defence_lv[0]++;
							Masteries.defence_lv[1]--;
						}else{
							Masteries.defence_lv[0]--;
							Masteries.defence_lv[1]++;
						}
					}else if(Masteries.defence_lv[1] + Masteries.defence_lv[0] < 5){
						Masteries.defence_lv[mastery_id]++;
					}
					int r1 = Masteries.defence_lv[0];
					int r2 = Masteries.defence_lv[1];
					
					// Rows one to four hide the top popup before showing the bottom one, so only
					// one popup is visible.
					top_popup.setVisibility(View.INVISIBLE);
					bot_popup.setVisibility(View.VISIBLE);
					bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
					bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
					update_tv();
					
					break;
				case 2: case 3 : case 4 : 
					// row counts the points in row one. A new level in row two needs at least 5
					// there.
					int row = 0;
					for(int r = 0; r < 2;r ++){
						row += Masteries.defence_lv[r];
					}
					// One point is shared among indices 2, 3 and 4. If exactly one of them holds
					// it, that one gives it up while the tapped index gains one, so the point
					// moves. If none is set, the tapped index gains a point.
					if(Masteries.defence_lv[3]==1 && Masteries.defence_lv[2]==0 && Masteries.defence_lv[4]==0){
						Masteries.defence_lv[mastery_id]++;
						Masteries.defence_lv[3]--;
					}else if(Masteries.defence_lv[3]==0 && Masteries.defence_lv[2]==1 && Masteries.defence_lv[4]==0){
						Masteries.defence_lv[mastery_id]++;
						Masteries.defence_lv[2]--;
					}else if(Masteries.defence_lv[3]==0 && Masteries.defence_lv[2]==0 && Masteries.defence_lv[4]==1){
						Masteries.defence_lv[mastery_id]++;
						Masteries.defence_lv[4]--;
					}else if(Masteries.defence_lv[3]+Masteries.defence_lv[2]+Masteries.defence_lv[4] < 1){
						Masteries.defence_lv[mastery_id]++;
					}
					// With fewer than 5 points in row one, the tapped level is lowered again, and
					// the popup adds a warning line to the description. For example, with 4 points
					// in row one and all of row two at 0, a tap on index 2 raises it to 1 and then
					// returns it to 0.
					if(row<5){
						Masteries.defence_lv[mastery_id]--;
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(Html.fromHtml(const_mastery_DB.newSecondMastery[mastery_id][4]+"<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
						update_tv();
					}else{
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				case 5: case 6 :
					// row2 sums indices 0 to 4, which are rows one and two. The gate of 6 means a
					// full row one of 5 plus the one point of row two.
					int row2 = 0;
					for(int r = 0; r < 5;r ++){
						row2 += Masteries.defence_lv[r];
					}
					// Same sharing as row one for indices 5 and 6, but the roles are reversed in
					// the first test: a full index 5 with an empty index 6 moves a point from 5 to
					// 6.
					if(Masteries.defence_lv[5]==5 && Masteries.defence_lv[6]==0){
						Masteries.defence_lv[6]++;
						Masteries.defence_lv[5]--;
					}else if(Masteries.defence_lv[5] + Masteries.defence_lv[6] == 5){
						if(mastery_id==6){
							Masteries.defence_lv[6]++;
							Masteries.defence_lv[5]--;
						}else{
							Masteries.defence_lv[6]--;
							Masteries.defence_lv[5]++;
						}
					}else if(Masteries.defence_lv[5] + Masteries.defence_lv[6] < 5){
						Masteries.defence_lv[mastery_id]++;
					}
					// Same undo and warning as in row two, with the threshold at 6.
					if(row2<6){
						Masteries.defence_lv[mastery_id]--;
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(Html.fromHtml(const_mastery_DB.newSecondMastery[mastery_id][4]+"<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
						update_tv();
					}else{
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				case 7 : case 8 : case 9: 
					// row3 covers rows one to three. The gate of 11 is 5 plus 1 plus a full row
					// three of 5.
					int row3 = 0;
					for(int r = 0; r < 7;r ++){
						row3 += Masteries.defence_lv[r];
					}
					// If exactly one of indices 7 to 9 is set, that one is cleared, checked in the
					// order 7, 8, 9, and the tapped index gains the point. Otherwise the tapped
					// index simply gains a point.
					if(Masteries.defence_lv[7]+Masteries.defence_lv[8]+Masteries.defence_lv[9]==1){
						if(Masteries.defence_lv[7]==1){
							Masteries.defence_lv[7]--;
						}else if(Masteries.defence_lv[8]==1){
							Masteries.defence_lv[8]--;
						}else{
							Masteries.defence_lv[9]--;
						}
						Masteries.defence_lv[mastery_id]++;
					}else{
						Masteries.defence_lv[mastery_id]++;
					}
					if(row3<11){
						Masteries.defence_lv[mastery_id]--;
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(Html.fromHtml(const_mastery_DB.newSecondMastery[mastery_id][4]+"<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
						update_tv();
					}else{
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				case 10: case 11 : 
					// row4 covers rows one to four. The gate of 12 is the 11 above plus the one
					// point of row four.
					int row4 = 0;
					for(int r = 0; r < 10;r ++){
						row4 += Masteries.defence_lv[r];
					}
					// Same sharing as row one, applied to indices 10 and 11.
					if(Masteries.defence_lv[11]==5 && Masteries.defence_lv[10]==0){
						Masteries.defence_lv[10]++;
						Masteries.defence_lv[11]--;
					}else if(Masteries.defence_lv[11] + Masteries.defence_lv[10] == 5){
						if(mastery_id==10){
							Masteries.defence_lv[10]++;
							Masteries.defence_lv[11]--;
						}else{
							Masteries.defence_lv[10]--;
							Masteries.defence_lv[11]++;
						}
					}else if(Masteries.defence_lv[11] + Masteries.defence_lv[10] < 5){
						Masteries.defence_lv[mastery_id]++;
					}
					// From row five on, the text goes to the top popup, and the bottom one is
					// hidden first.
					if(row4<12){
						Masteries.defence_lv[mastery_id]--;
						bot_popup.setVisibility(View.INVISIBLE);
						top_popup.setVisibility(View.VISIBLE);
						top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						top_txt.setText(Html.fromHtml(const_mastery_DB.newSecondMastery[mastery_id][4]+"<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
						update_tv();
					}else{
						bot_popup.setVisibility(View.INVISIBLE);
						top_popup.setVisibility(View.VISIBLE);
						top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						top_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				case 12 : case 13 : case 14: 
					// row5 covers rows one to five. The gate of 17 is the 12 above plus a full row
					// five of 5.
					int row5 = 0;
					for(int r = 0; r < 12;r ++){
						row5 += Masteries.defence_lv[r];
					}
					// Same one-point swap as row four, over indices 12 to 14.
					if(Masteries.defence_lv[12]+Masteries.defence_lv[13]+Masteries.defence_lv[14]==1){
						if(Masteries.defence_lv[12]==1){
							Masteries.defence_lv[12]--;
						}else if(Masteries.defence_lv[13]==1){
							Masteries.defence_lv[13]--;
						}else{
							Masteries.defence_lv[14]--;
						}
						Masteries.defence_lv[mastery_id]++;
					}else{
						Masteries.defence_lv[mastery_id]++;
					}
					if(row5<17){
						Masteries.defence_lv[mastery_id]--;
						bot_popup.setVisibility(View.INVISIBLE);
						top_popup.setVisibility(View.VISIBLE);
						top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						top_txt.setText(Html.fromHtml(const_mastery_DB.newSecondMastery[mastery_id][4]+"<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
						update_tv();
					}else{
						bot_popup.setVisibility(View.INVISIBLE);
						top_popup.setVisibility(View.VISIBLE);
						top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						top_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;

				}
			}else{
				// already at max: reset to 0 unless later rows still depend on it
				switch(mastery_id){
				// Row one keeps its level only when later rows hold points and the row sums to
				// exactly 5. Otherwise the tapped index drops to 0. For example, index 0 at 5 with
				// nothing in later rows is reset to 0. In both paths the popup shows the plain
				// description.
				case 0: case 1 : //하단
					int s = 0;
					for(int r = 2; r < Masteries.defence_lv.length;r ++){
						s += Masteries.defence_lv[r];
					}
					int j = 0;
					for(int r = 0; r < 2;r ++){
						j += Masteries.defence_lv[r];
					}
					if(s>0 && j == 5){
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}else{
						Masteries.defence_lv[mastery_id] = 0;
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				case 2 : case 3 : case 4: //하단
					// The same keep-or-reset test for the second row. It is kept when later rows
					// hold points and indices 0 to 4 sum to exactly 6.
					int q = 0;
					for(int r = 5; r < Masteries.defence_lv.length;r ++){
						q += Masteries.defence_lv[r];
					}
					int h = 0;
					for(int r = 0; r < 5;r ++){
						h += Masteries.defence_lv[r];
					}
					if(q>0 && h == 6){
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}else{
						Masteries.defence_lv[mastery_id] = 0;
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				case 5 : case 6 : //하단
					// Third row: it is kept when rows four to six hold points and indices 0 to 6
					// sum to exactly 11.
					int g = 0;
					for(int r = 7; r < Masteries.defence_lv.length;r ++){
						g += Masteries.defence_lv[r];
					}
					int i = 0;
					for(int r = 0; r < 7;r ++){
						i += Masteries.defence_lv[r];
					}
					if(g>0 && i == 11){
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}else{
						Masteries.defence_lv[mastery_id] = 0;
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				// Row four is kept whenever any of indices 10 to 14 holds a point; no sum over
				// earlier rows is tested here.
				case 7: case 8: case 9: //하단
					int n = 0;
					for(int r = 10; r < Masteries.defence_lv.length;r ++){
						n += Masteries.defence_lv[r];
					}
					if(n>0){
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}else{
						Masteries.defence_lv[mastery_id] = 0;
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						bot_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				case 10: case 11: case 12: case 13: case 14:
					// Fifth row: it is kept when row six holds any point. In that case only the
					// labels refresh and no popup is shown. Sixth row: no row depends on it, so it
					// always drops to 0.
					int f = 0;
					for(int r = 12; r < Masteries.defence_lv.length;r ++){
						f += Masteries.defence_lv[r];
					}
					if(mastery_id < 12 && f>0){
						
						update_tv();
					}else{
						Masteries.defence_lv[mastery_id] = 0;
						bot_popup.setVisibility(View.INVISIBLE);
						top_popup.setVisibility(View.VISIBLE);
						top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]));
						top_txt.setText(""+const_mastery_DB.newSecondMastery[mastery_id][4]);
						update_tv();
					}
					break;
				
				
				}
			}
		}else{
			// Shown when all three trees together already hold 30 or more points and the tapped
			// mastery is below its maximum. No level changes.
			Toast.makeText(mContext, "특성을 30개이상 찍을 수 없습니다.", Toast.LENGTH_LONG).show();

		}
		
	}

	/**
	 * Read-only detail for one mastery. The title comes from column 2 and the text from column 4
	 * of its row in newSecondMastery, and the icon from column 1 of mastery_second_drawable. The
	 * button has no listener, so tapping it just closes the dialog.
	 */
	private static void getMasteryDetailPopUp(int mastery_id) {
		AlertDialog.Builder ald = new AlertDialog.Builder(mContext);
		ald.setTitle(const_mastery_DB.newSecondMastery[mastery_id][2])
		.setMessage(const_mastery_DB.newSecondMastery[mastery_id][4])
		.setIcon(mContext.getResources().getDrawable(const_mastery_DB.mastery_second_drawable[mastery_id][1]))
		.setNegativeButton("확인", null)
		.show();
	}

}
