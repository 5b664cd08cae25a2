/*
 * Runs the utility mastery tree screen, with fifteen mastery icons in six rows, a level label
 * under each, and a running total. In builder mode each tap goes to check_status, which edits the
 * shared static array Masteries.util_lv in place. It enforces how many points each row may hold,
 * how many points earlier rows must already have, and a 30-point cap that also counts offence_lv
 * and defence_lv; it then shows the tapped mastery's text in a top or bottom panel and redraws the
 * labels through update_tv. Outside builder mode a tap opens a dialog built from const_mastery_DB.
 * The views and the context sit in static fields that onCreate fills, so the static methods act on
 * the most recently created screen and need onCreate to have run first.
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

/**
 * Only the static view handles below can be reached from the static methods; the fifteen icon
 * views are instance fields because only onCreate and the listener use them.
 */
public class Masteries_util extends Activity {

	// ui
	private static RelativeLayout 	top_popup ,bot_popup;
	/**
	 * check_status always shows one panel and hides the other: rows one to four write to the
	 * bottom pair, rows five and six to the top pair.
	 */
	private static ImageView		top_img, bot_img;
	private static TextView			top_txt, bot_txt;
	/**
	 * Nothing in this class sets this flag. Its value at the moment of each tap decides between
	 * changing levels and only showing details.
	 */
	public static boolean 	isFromBuilder;
	/**
	 * Set to the activity in onCreate. It is used for resources, the toast and the dialog, and
	 * init_tv casts it back to Activity.
	 */
	private static Context 	mContext;

	/**
	 * Each label matches the util_lv index of the same row and position: 11 is index 0, 12 is 1,
	 * 21 is 2, and so on up to 63 at 14. third_total shows the tree's sum.
	 */
	private static TextView third_tv_11, 	third_tv_12, 	third_tv_21, 	third_tv_22;	// 특성 테스트용 tv
	private static TextView third_tv_23, 	third_tv_31, 	third_tv_32, 	third_tv_41;
	private static TextView third_tv_42, 	third_tv_43, 	third_tv_51, 	third_tv_52;
	private static TextView third_tv_61, 	third_tv_62, 	third_tv_63, 	third_total;
	
	/**
	 * The two digits give the row and then the position in that row. All fifteen icons share
	 * mClickListener.
	 */
	private ImageView third_11,third_12,third_21,third_22,third_23;			// 특성 라디오버튼
	private ImageView third_31,third_32,third_41,third_42,third_43;
	private ImageView third_51,third_52,third_61,third_62,third_63;

	@Override
	protected void onResume(){
		// util_lv is static shared state, so the labels are rebuilt from it each time the screen
		// comes back instead of keeping what they showed before.
		super.onResume();
		update_tv();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_masteries_util);
		// Assigned first so that every static method called later, including update_tv at the end,
		// works against this instance.
		mContext			= this;

		top_popup			= (RelativeLayout) findViewById(R.id.third_top_popup);
		bot_popup			= (RelativeLayout) findViewById(R.id.third_bot_popup);
		top_img				= (ImageView) findViewById(R.id.third_popup_top_img);
		bot_img				= (ImageView) findViewById(R.id.third_popup_bot_img);
		top_txt				= (TextView)  findViewById(R.id.third_popup_top_txt);
		bot_txt				= (TextView)  findViewById(R.id.third_popup_bot_txt);
		// This placeholder text is replaced by the real sum once update_tv runs at the end of
		// onCreate.
		third_total			= (TextView) findViewById(R.id.third_total);	third_total.setText("결의: 0");
		third_tv_11			= (TextView) findViewById(R.id.third_tv_11);
		third_tv_12			= (TextView) findViewById(R.id.third_tv_12);
		third_tv_21			= (TextView) findViewById(R.id.third_tv_21);
		third_tv_22			= (TextView) findViewById(R.id.third_tv_22);
		third_tv_23			= (TextView) findViewById(R.id.third_tv_23);
		third_tv_31			= (TextView) findViewById(R.id.third_tv_31);
		third_tv_32			= (TextView) findViewById(R.id.third_tv_32);
		third_tv_41			= (TextView) findViewById(R.id.third_tv_41);
		third_tv_42			= (TextView) findViewById(R.id.third_tv_42);
		third_tv_43			= (TextView) findViewById(R.id.third_tv_43);
		third_tv_51			= (TextView) findViewById(R.id.third_tv_51);
		third_tv_52			= (TextView) findViewById(R.id.third_tv_52);
		third_tv_61			= (TextView) findViewById(R.id.third_tv_61);
		third_tv_62			= (TextView) findViewById(R.id.third_tv_62);
		third_tv_63			= (TextView) findViewById(R.id.third_tv_63);
		third_11			= (ImageView) findViewById(R.id.third_Mastery_11);
		third_12			= (ImageView) findViewById(R.id.third_Mastery_12);
		third_21			= (ImageView) findViewById(R.id.third_Mastery_21);
		third_22			= (ImageView) findViewById(R.id.third_Mastery_22);
		third_23			= (ImageView) findViewById(R.id.third_Mastery_23);
		third_31			= (ImageView) findViewById(R.id.third_Mastery_31);
		third_32			= (ImageView) findViewById(R.id.third_Mastery_32);
		third_41			= (ImageView) findViewById(R.id.third_Mastery_41);
		third_42			= (ImageView) findViewById(R.id.third_Mastery_42);
		third_43			= (ImageView) findViewById(R.id.third_Mastery_43);
		third_51			= (ImageView) findViewById(R.id.third_Mastery_51);
		third_52			= (ImageView) findViewById(R.id.third_Mastery_52);
		third_61			= (ImageView) findViewById(R.id.third_Mastery_61);
		third_62			= (ImageView) findViewById(R.id.third_Mastery_62);
		third_63			= (ImageView) findViewById(R.id.third_Mastery_63);

		// One listener serves every icon and picks the mastery from the view id.
		third_11.setOnClickListener(mClickListener);
		third_12.setOnClickListener(mClickListener);
		third_21.setOnClickListener(mClickListener);
		third_22.setOnClickListener(mClickListener);
		third_23.setOnClickListener(mClickListener);
		third_31.setOnClickListener(mClickListener);
		third_32.setOnClickListener(mClickListener);
		third_41.setOnClickListener(mClickListener);
		third_42.setOnClickListener(mClickListener);
		third_43.setOnClickListener(mClickListener);
		third_51.setOnClickListener(mClickListener);
		third_52.setOnClickListener(mClickListener);
		third_61.setOnClickListener(mClickListener);
		third_62.setOnClickListener(mClickListener);
		third_63.setOnClickListener(mClickListener);
		// Must come after every label field is assigned, since update_tv writes to all of them.
		update_tv();
	}
	/**
	 * Resets the label texts only. util_lv is left as it is, so the next update_tv call shows the
	 * stored levels again. The caps /5 and /1 follow the row pattern used in update_tv.
	 */
	static void setInit(){
		third_tv_11.setText(" 0/5 ");			third_tv_12.setText(" 0/5 ");
		third_tv_21.setText(" 0/1 ");			third_tv_22.setText(" 0/1 ");
		third_tv_23.setText(" 0/1 ");			third_tv_31.setText(" 0/5 ");
		third_tv_32.setText(" 0/5 ");			third_tv_41.setText(" 0/1 ");
		third_tv_42.setText(" 0/1 ");			third_tv_43.setText(" 0/1 ");
		third_tv_51.setText(" 0/5 ");			third_tv_52.setText(" 0/5 ");
		third_tv_61.setText(" 0/1 ");			third_tv_62.setText(" 0/1 ");
		third_tv_63.setText(" 0/1 ");
		third_total.setText("결의: " + 0);
	}
	/**
	 * Looks up the fifteen level labels again through mContext but leaves third_total as it was.
	 * mContext must be an Activity whose current layout has these ids; otherwise findViewById
	 * returns null and the next setText call throws.
	 */
	static void init_tv(){
		third_tv_11			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_11);
		third_tv_12			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_12);
		third_tv_21			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_21);
		third_tv_22			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_22);
		third_tv_23			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_23);
		third_tv_31			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_31);
		third_tv_32			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_32);
		third_tv_41			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_41);
		third_tv_42			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_42);
		third_tv_43			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_43);
		third_tv_51			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_51);
		third_tv_52			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_52);
		third_tv_61			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_61);
		third_tv_62			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_62);
		third_tv_63			= (TextView) 	((Activity) mContext).findViewById(R.id.third_tv_63);
	}	

	/**
	 * Writes each level next to a hard-coded cap. Indices 0, 1, 5, 6, 10 and 11 cap at 5 and the
	 * rest at 1; for example, util_lv[0] = 3 shows " 3/5 ".
	 */
	static void update_tv(){
		third_tv_11.setText(" " + Masteries.util_lv[0] + "/5 "); 			third_tv_12.setText(" " + Masteries.util_lv[1] + "/5 ");
		third_tv_21.setText(" " + Masteries.util_lv[2] + "/1 ");			third_tv_22.setText(" " + Masteries.util_lv[3] + "/1 ");
		third_tv_23.setText(" " + Masteries.util_lv[4] + "/1 ");                 	third_tv_31.setText(" " + Masteries.util_lv[5] + "/5 ");
		third_tv_32.setText(" " + Masteries.util_lv[6] + "/5 ");          	third_tv_41.setText(" " + Masteries.util_lv[7] + "/1 ");
		third_tv_42.setText(" " + Masteries.util_lv[8] + "/1 ");          	third_tv_43.setText(" " + Masteries.util_lv[9] + "/1 ");
		third_tv_51.setText(" " + Masteries.util_lv[10] + "/5 ");       	third_tv_52.setText(" " + Masteries.util_lv[11] + "/5 ");
		third_tv_61.setText(" " + Masteries.util_lv[12] + "/1 ");         	third_tv_62.setText(" " + Masteries.util_lv[13] + "/1 ");
		third_tv_63.setText(" " + Masteries.util_lv[14] + "/1 ");
		// This total counts only util_lv. The 30-point cap in check_status adds the other two
		// trees as well.
		int tot = 0;
			for(int i=0; i<Masteries.util_lv.length; i++){
				tot += Masteries.util_lv[i];
			}
		third_total.setText("결의: " + tot);
	}

	/**
	 * Declared as an instance field but only forwards to static methods, so the state it changes
	 * is the shared static state.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v){
			// The ids map to indices 0 to 14 in row order. A view id not listed here does nothing.
			switch(v.getId()){
			case R.id.third_Mastery_11:	if(isFromBuilder)	{check_status(0);}	else {getMasteryDetailPopUp(0);}	break;
			case R.id.third_Mastery_12:	if(isFromBuilder)	{check_status(1);}	else {getMasteryDetailPopUp(1);}	break;
			case R.id.third_Mastery_21:	if(isFromBuilder)	{check_status(2);}	else {getMasteryDetailPopUp(2);}	break;
			case R.id.third_Mastery_22:	if(isFromBuilder)	{check_status(3);}	else {getMasteryDetailPopUp(3);}	break;
			case R.id.third_Mastery_23:	if(isFromBuilder)	{check_status(4);}	else {getMasteryDetailPopUp(4);}	break;
			case R.id.third_Mastery_31:	if(isFromBuilder)	{check_status(5);}	else {getMasteryDetailPopUp(5);}	break;
			case R.id.third_Mastery_32:	if(isFromBuilder)	{check_status(6);}	else {getMasteryDetailPopUp(6);}	break;
			case R.id.third_Mastery_41:	if(isFromBuilder)	{check_status(7);}	else {getMasteryDetailPopUp(7);}	break;
			case R.id.third_Mastery_42:	if(isFromBuilder)	{check_status(8);}	else {getMasteryDetailPopUp(8);}	break;
			case R.id.third_Mastery_43:	if(isFromBuilder)	{check_status(9);}	else {getMasteryDetailPopUp(9);}	break;
			case R.id.third_Mastery_51:	if(isFromBuilder)	{check_status(10);}	else {getMasteryDetailPopUp(10);}	break;
			case R.id.third_Mastery_52:	if(isFromBuilder)	{check_status(11);}	else {getMasteryDetailPopUp(11);}	break;
			case R.id.third_Mastery_61:	if(isFromBuilder)	{check_status(12);}	else {getMasteryDetailPopUp(12);}	break;
			case R.id.third_Mastery_62:	if(isFromBuilder)	{check_status(13);}	else {getMasteryDetailPopUp(13);}	break;
			case R.id.third_Mastery_63:	if(isFromBuilder)	{check_status(14);}	else {getMasteryDetailPopUp(14);}	break;
			} // end of switch
		} // end of onClick
	}; // end of OnClickListener

	/**
	 * Handles one tap in builder mode. The cap is 30 points in total across offence_lv, defence_lv
	 * and util_lv, not just this tree. At 30 or more only a mastery at its max level can still be
	 * reset; any other tap only shows the toast. Below the cap, a mastery under its max level gains
	 * or swaps a point. A mastery already at
	 * its max runs the second switch, which may reset it to 0.
	 */
	private static void check_status(int mastery_id){ // 특성 조건 확인용 메소드

			// The cap total is taken from all three trees before anything changes.
			int tot = 0;
			for(int i=0; i<Masteries.offence_lv.length; i++){tot += Masteries.offence_lv[i];}
			for(int i=0; i<Masteries.defence_lv.length; i++){tot += Masteries.defence_lv[i];}
			for(int i=0; i<Masteries.util_lv.length; i++){tot += Masteries.util_lv[i];}

			if(tot < 30 || Masteries.util_lv[mastery_id] >= Integer.parseInt(const_mastery_DB.newThirdMastery[mastery_id][3])){
				// Despite its name, maxLv holds the current level. mastery_maxLv is the cap parsed
				// from column 3 of the mastery's row; a value that is not a number makes parseInt
				// throw NumberFormatException.
				int maxLv =	Masteries.util_lv[mastery_id];
				int mastery_maxLv = Integer.parseInt(const_mastery_DB.newThirdMastery[mastery_id][3]);

				// A level below the cap means the tap adds or moves a point. At the cap, the
				// second switch decides whether the tap resets the mastery.
				if(maxLv < mastery_maxLv){
					switch(mastery_id){
					// Row one is a pair that shares at most 5 points and needs no earlier row.
					case 0: case 1:

						// Only a tap on index 0 can reach this, because index 1 at 5 is at its cap
						// and goes to the other switch. One point moves from index 1 to index 0.
						if(Masteries.util_lv[1] == 5 && Masteries.util_lv[0] == 0){
							Masteries.util_lv[0]++;
							Masteries.util_lv[1]--;
						}	else{
							// With the pair full, a tap moves one point toward the tapped side.
							// For example, {3,2} with index 1 tapped becomes {2,3}.
							if(Masteries.util_lv[1] + Masteries.util_lv[0] == 5){
								if(mastery_id == 0){
									Masteries.util_lv[0]++;
									Masteries.util_lv[1]--;
								}	else{
									Masteries.util_lv[0]--;
									Masteries.util_lv[1]++;
								}
							}	else{
								// Below 5 the tapped mastery simply gains a point. A sum above 5
								// is never produced by these steps, so nothing else happens.
								if(Masteries.util_lv[1] + Masteries.util_lv[0] < 5)
									Masteries.util_lv[mastery_id]++;
							}
						}
						
						// The bottom panel shows the description from column 4 and the icon from
						// column 1 of mastery_third_drawable.
						top_popup.setVisibility(View.INVISIBLE);
						bot_popup.setVisibility(View.VISIBLE);
						bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
						bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
						update_tv();
						break;

					// Row two allows one point in total, on one of three masteries.
					case 2: case 3: case 4:

						// 1단계 특성 합계가 5 미만이면 선택 불가
						int count1 = 0;
						// Taken before any change. Row two needs all 5 of row one's points.
						for(int i=0; i<2; i++){
							count1 += Masteries.util_lv[i];
						}
						// If exactly one of the three holds the point, that point moves to the
						// tapped mastery. The tapped mastery is below its cap of 1, so it cannot
						// be the one holding it.
						if(Masteries.util_lv[3] == 1 && Masteries.util_lv[2] == 0 && Masteries.util_lv[4] == 0){
							Masteries.util_lv[mastery_id]++;
							Masteries.util_lv[3]--;
						}	else if(Masteries.util_lv[3] == 0 && Masteries.util_lv[2] == 1 && Masteries.util_lv[4] == 0){
							Masteries.util_lv[mastery_id]++;
							Masteries.util_lv[2]--;
						}	else if(Masteries.util_lv[3] == 0 && Masteries.util_lv[2] == 0 && Masteries.util_lv[4] == 1){
							Masteries.util_lv[mastery_id]++;
							Masteries.util_lv[4]--;
						}	else if(Masteries.util_lv[3] + Masteries.util_lv[2] + Masteries.util_lv[4] < 1){
							Masteries.util_lv[mastery_id]++;
						}

						// When the earlier rows are short, the point just added to the tapped
						// mastery is taken back and the panel shows the description with a
						// warning.
						if(count1 < 5){
							Masteries.util_lv[mastery_id]--;
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							// Html.fromHtml turns the appended markup into a line break and an
							// orange warning line under the description.
							bot_txt.setText(Html.fromHtml(const_mastery_DB.newThirdMastery[mastery_id][4] + "<br></br>"+"<font color='#ff9900'>"+"상위 특성 개수가 부족합니다"+"</font>"));
							update_tv();
						}	else{
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;

					case 5: case 6:

						// Row three needs 6 points in indices 0 to 4, which is 5 from row one plus
						// 1 from row two.
						int count2 = 0;
						for(int i=0; i<5; i++){
							count2 += Masteries.util_lv[i];
						}
						// This mirrors the row one pair, with index 6 as the side that gains the
						// point when index 5 is full.
						if(Masteries.util_lv[5] == 5 && Masteries.util_lv[6] == 0){
							Masteries.util_lv[6]++;
							Masteries.util_lv[5]--;
						}	else if(Masteries.util_lv[5] + Masteries.util_lv[6] == 5){
							if(mastery_id == 6){
								Masteries.util_lv[6]++;
								Masteries.util_lv[5]--;
							}else{
								Masteries.util_lv[6]--;
								Masteries.util_lv[5]++;
							}
						}	else if(Masteries.util_lv[5] + Masteries.util_lv[6] < 5){
							Masteries.util_lv[mastery_id]++;
						}

						if(count2 < 6){
							Masteries.util_lv[mastery_id]--;
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(Html.fromHtml(const_mastery_DB.newThirdMastery[mastery_id][4] + "<br></br>"+"<font color='#ff9900'>"+"상위 특성 개수가 부족합니다"+"</font>"));
							update_tv();
						}	else{
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;

					case 7: case 8: case 9:

						// Row four needs 11 points in indices 0 to 6: 5 plus 1 plus 5.
						int count3 = 0;
						for(int i=0; i<7; i++){
							count3 += Masteries.util_lv[i];
						}
						// When the row already has its single point, that point is removed from
						// whichever mastery holds it and given to the tapped one.
						if(Masteries.util_lv[7] + Masteries.util_lv[8] + Masteries.util_lv[9] == 1){
							if(Masteries.util_lv[7] == 1){
								Masteries.util_lv[7]--;
							}else if(Masteries.util_lv[8] == 1){
								Masteries.util_lv[8]--;
							}else{
								Masteries.util_lv[9]--;
							}
							Masteries.util_lv[mastery_id]++;
						} else{
							Masteries.util_lv[mastery_id]++;
						}
						if(count3 < 11){
							Masteries.util_lv[mastery_id]--;
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(Html.fromHtml(const_mastery_DB.newThirdMastery[mastery_id][4] + "<br></br>"+"<font color='#ff9900'>"+"상위 특성 개수가 부족합니다"+"</font>"));
							update_tv();
						}	else{
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;

					case 10: case 11:

						// Row five needs 12 points in indices 0 to 9: 5, 1, 5 and 1.
						int count4 = 0;
						for(int i=0; i<10; i++){
							count4 += Masteries.util_lv[i];
						}
						if(Masteries.util_lv[11] == 5 && Masteries.util_lv[10] == 0){
							Masteries.util_lv[10]++;
							Masteries.util_lv[11]--;
						}	else if(Masteries.util_lv[11] + Masteries.util_lv[10] == 5){
							if(mastery_id == 10){
								Masteries.util_lv[10]++;
								Masteries.util_lv[11]--;
							}else{
								Masteries.util_lv[10]--;
								Masteries.util_lv[11]++;
							}
						}	else if(Masteries.util_lv[11] + Masteries.util_lv[10] < 5){
							Masteries.util_lv[mastery_id]++;
						}

						if(count4 < 12){
							Masteries.util_lv[mastery_id]--;
							// From row five on, the top panel is used and the bottom one is
							// hidden.
							bot_popup.setVisibility(View.INVISIBLE);
							top_popup.setVisibility(View.VISIBLE);
							top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							top_txt.setText(Html.fromHtml(const_mastery_DB.newThirdMastery[mastery_id][4] + "<br></br>"+"<font color='#ff9900'>"+"상위 특성 개수가 부족합니다"+"</font>"));
							update_tv();
						}	else{
							bot_popup.setVisibility(View.INVISIBLE);
							top_popup.setVisibility(View.VISIBLE);
							top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							top_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;

					case 12: case 13: case 14:

						// The last row needs 17 points in indices 0 to 11: 5, 1, 5, 1 and 5.
						int count5 = 0;
						for(int i=0; i<12; i++){
							count5 += Masteries.util_lv[i];
						}
						if(Masteries.util_lv[12] + Masteries.util_lv[13] + Masteries.util_lv[14] == 1){
							if(Masteries.util_lv[12] == 1){
								Masteries.util_lv[12]--;
							}else if(Masteries.util_lv[13] == 1){
								Masteries.util_lv[13]--;
							}else{
								Masteries.util_lv[14]--;
							}
							Masteries.util_lv[mastery_id]++;
						} else{
							Masteries.util_lv[mastery_id]++;
						}

						if(count5 < 17){
							Masteries.util_lv[mastery_id]--;
							bot_popup.setVisibility(View.INVISIBLE);
							top_popup.setVisibility(View.VISIBLE);
							top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							top_txt.setText(Html.fromHtml(const_mastery_DB.newThirdMastery[mastery_id][4] + "<br></br>"+"<font color='#ff9900'>"+"상위 특성 개수가 부족합니다"+"</font>"));
							update_tv();
						}	else{
							bot_popup.setVisibility(View.INVISIBLE);
							top_popup.setVisibility(View.VISIBLE);
							top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							top_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;
					} // end of switch(mast)
				} else{
					// A tap on a mastery at its cap turns it off, unless later rows depend on it,
					// in which case it keeps its level and its text is shown again.
					switch(mastery_id){
					case 0: case 1:

						// count6 holds the points from row two onward, and count6_1 holds row
						// one's sum.
						int count6 = 0;
						for(int i=2; i<Masteries.util_lv.length; i++){
							count6 += Masteries.util_lv[i];
						}
						int count6_1 = 0;
						for(int i=0; i<2; i++){
							count6_1 += Masteries.util_lv[i];
						}
						// For indices 0 and 1, the level is also kept only when the pair sums to
						// exactly 5. Any other sum resets the tapped one to 0.
						if(count6 > 0 && count6_1 == 5){
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}	else{
							// The reset sets the level straight to 0, not one step down, and
							// update_tv then shows the lower total.
							Masteries.util_lv[mastery_id] = 0;
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;

					case 2: case 3: case 4:

						int count7 = 0;
						for(int i=5; i<Masteries.util_lv.length; i++){
							count7 += Masteries.util_lv[i];
						}
						int count7_1 = 0;
						for(int i=0; i<5; i++){
							count7_1 += Masteries.util_lv[i];
						}
						// For indices 2 to 4, the level is kept only when indices 0 to 4 sum to
						// exactly 6 and a row from index 5 onward has points.
						if(count7 > 0 && count7_1 == 6){
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}	else{
							Masteries.util_lv[mastery_id] = 0;
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;

					case 5: case 6:

						int count8 = 0;
						for(int i=7; i<Masteries.util_lv.length; i++){
							count8 += Masteries.util_lv[i];
						}
						int count8_1 = 0;
						for(int i=0; i<7; i++){
							count8_1 += Masteries.util_lv[i];
						}
						// For indices 5 and 6, the level is kept only when indices 0 to 6 sum to
						// exactly 11 and a row from index 7 onward has points.
						if(count8 > 0 && count8_1 == 11){
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}	else{
							Masteries.util_lv[mastery_id] = 0;
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;

					case 7: case 8: case 9:

						// Row four is kept only when rows five or six hold points. The rows before
						// it are not checked again here.
						int count9 = 0;
						for(int i=10; i<Masteries.util_lv.length; i++){
							count9 += Masteries.util_lv[i];
						}
						if(count9 > 0){
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}	else{
							Masteries.util_lv[mastery_id] = 0;
							top_popup.setVisibility(View.INVISIBLE);
							bot_popup.setVisibility(View.VISIBLE);
							bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							bot_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;

					case 10: case 11: case 12: case 13: case 14:

						int count10 = 0;
						for(int i=12; i<Masteries.util_lv.length; i++){
							count10 += Masteries.util_lv[i];
						}
						// When the last row holds points, a fifth-row mastery keeps its level: only
						// the counters are refreshed and no popup changes. A last-row mastery, which
						// no row depends on, always drops to 0.
						if(mastery_id < 12 && count10 > 0){
							update_tv();
						}	else{
							Masteries.util_lv[mastery_id] = 0;
							bot_popup.setVisibility(View.INVISIBLE);
							top_popup.setVisibility(View.VISIBLE);
							top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1]));
							top_txt.setText(const_mastery_DB.newThirdMastery[mastery_id][4]);
							update_tv();
						}
						break;
					} // end of switch(mast)
				} // end of if(maxLv < mastery_maxLv)
			} else{
				// Reached when the three trees already hold 30 points and the tapped mastery is
				// below its cap. No level changes.
				Toast.makeText(mContext, "특성을 30개이상 찍을 수 없습니다.", Toast.LENGTH_LONG).show();
			}
	} // end of check_status()

	/**
	 * Shows read-only details, with column 2 as the title and column 4 as the message. The button
	 * has no listener, so it only closes the dialog. mContext must be a live activity for the
	 * dialog to show.
	 */
	private static void getMasteryDetailPopUp(int mastery_id){
		new AlertDialog.
		Builder(mContext).
		setTitle(const_mastery_DB.newThirdMastery[mastery_id][2]).
		setMessage(const_mastery_DB.newThirdMastery[mastery_id][4]).
		setIcon(mContext.getResources().getDrawable(const_mastery_DB.mastery_third_drawable[mastery_id][1])).
		setNegativeButton("확인",null). // 확인 버튼
		show();
	}
}
