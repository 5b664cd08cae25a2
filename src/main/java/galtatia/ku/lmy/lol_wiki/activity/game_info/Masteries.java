/*
 * Shows one fifteen-slot mastery tree and lets the user either read slot descriptions or, in
 * builder mode, spend points on the slots. onCreate binds the views, zeroes the three level
 * arrays, calls Builder_new_builder.setMasterySettings when isFromBuilder is set, and then draws
 * the labels with update_tv. Each tap goes through mClickListener, which maps the tapped image to
 * an index 0..14. That index goes to check_status in builder mode or to getMasteryDetailPopUp
 * otherwise. check_status edits offence_lv, shows the slot text in one of two in-layout panels,
 * and redraws through update_tv. Views, context and arrays are static, so the static helpers act
 * on whichever instance last ran onCreate.
 */
package galtatia.ku.lmy.lol_wiki.activity.game_info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.activity.champion.builder.Builder_new_builder;

/**
 * Slot indices follow rows of 2, 3, 2, 3, 2 and 3 slots: row 1 is 0–1, row 2 is 2–4, row 3 is 5–6,
 * row 4 is 7–9, row 5 is 10–11 and row 6 is 12–14. The arrays, labels, click cases and
 * const_mastery_DB rows all use this order.
 */
public class Masteries extends Activity {

    Button btnToBuilder, btnMasteryClear;

    /**
     * When true, taps edit levels through check_status; when false they open a read-only dialog.
     * It is read in onCreate and again on each tap, so changing it while the screen is open
     * changes what the next tap does.
     */
    public static boolean isFromBuilder = false;
    /**
     * These two panels are layout views, not dialogs. check_status makes one visible and hides the
     * other, and a tap on a panel hides it again. Rows 1 to 4 use the bottom panel, rows 5 and 6
     * the top one.
     */
    private static RelativeLayout top_popup;
    private static RelativeLayout bot_popup;
    private static ImageView top_img;
    private static ImageView bot_img;
    private static TextView top_txt;
    private static TextView bot_txt;
    /**
     * Set to the Activity in onCreate. The static helpers use it for resources, dialogs and
     * toasts, and init_tv casts it back to Activity to look up views.
     */
    private static Context mContext;

    /**
     * Level labels in the form " level/cap ", one per slot. The digits give row and column, so
     * first_tv_23 is row 2, column 3, index 4. Being static, they are written by update_tv and
     * setInit without an Activity reference.
     */
    private static TextView first_tv_11;
    private static TextView first_tv_12;
    private static TextView first_tv_21;
    private static TextView first_tv_22;
    private static TextView first_tv_23;
    private static TextView first_tv_31;
    private static TextView first_tv_32;
    private static TextView first_tv_41;
    private static TextView first_tv_42;
    private static TextView first_tv_43;
    private static TextView first_tv_51;
    private static TextView first_tv_52;
    private static TextView first_tv_61;
    private static TextView first_tv_62;
    private static TextView first_tv_63;

    /**
     * Shows the sum of offence_lv alone. util_lv and defence_lv, which check_status counts toward
     * its 30-point limit, are not part of this figure.
     */
    private static TextView first_total;

    /**
     * Tappable slot images. Their click listener is the only thing set on them, and every one
     * routes to mClickListener.
     */
    private ImageView first_11;
    private ImageView first_12;
    private ImageView first_21;
    private ImageView first_22;
    private ImageView first_23;
    private ImageView first_31;
    private ImageView first_32;
    private ImageView first_41;
    private ImageView first_42;
    private ImageView first_43;
    private ImageView first_51;
    private ImageView first_52;
    private ImageView first_61;
    private ImageView first_62;
    private ImageView first_63;

    /**
     * Per-slot levels, 15 entries each, indexed like the slots. check_status changes only
     * offence_lv; util_lv and defence_lv are zeroed in onCreate and read for the combined total.
     */
    public static int[] offence_lv;
    public static int[] util_lv;
    public static int[] defence_lv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masteries);

        // Stored first so the static helpers, which have no this, can reach resources and show
        // dialogs and toasts.
        mContext = this;
        // Logs one SELECT_CONTENT event per creation, tagged with a fixed item id and name, so
        // each build of the screen counts once.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Masteries");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "마스터리 페이지");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        /**<<<<<<<<팝업 버튼 부여>>>>>>>>>**/
        top_popup = (RelativeLayout) findViewById(R.id.first_top_popup);
        bot_popup = (RelativeLayout) findViewById(R.id.first_bot_popup);
        // Tapping an open panel hides it; the panels carry no other click behaviour.
        top_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_popup.setVisibility(View.INVISIBLE);
            }
        });
        bot_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bot_popup.setVisibility(View.INVISIBLE);
            }
        });
        // check_status fills these with the tapped slot's icon and description before making a
        // panel visible.
        top_img = (ImageView) findViewById(R.id.first_popup_top_img);
        bot_img = (ImageView) findViewById(R.id.first_popup_bot_img);
        top_txt = (TextView) findViewById(R.id.first_popup_top_txt);
        bot_txt = (TextView) findViewById(R.id.first_popup_bot_txt);

        /**<<<<<<<<First 페이지 세팅>>>>>>>>>**/

        first_total = (TextView) findViewById(R.id.first_total);
            // Starts at 0 so the label reads sensibly before update_tv runs at the end of
            // onCreate.
            first_total.setText("휭포: " + 0);

        first_tv_11 = (TextView) findViewById(R.id.first_tv_11);
        first_tv_12 = (TextView) findViewById(R.id.first_tv_12);
        first_tv_21 = (TextView) findViewById(R.id.first_tv_21);
        first_tv_22 = (TextView) findViewById(R.id.first_tv_22);
        first_tv_23 = (TextView) findViewById(R.id.first_tv_23);
        first_tv_31 = (TextView) findViewById(R.id.first_tv_31);
        first_tv_32 = (TextView) findViewById(R.id.first_tv_32);
        first_tv_41 = (TextView) findViewById(R.id.first_tv_41);
        first_tv_42 = (TextView) findViewById(R.id.first_tv_42);
        first_tv_43 = (TextView) findViewById(R.id.first_tv_43);
        first_tv_51 = (TextView) findViewById(R.id.first_tv_51);
        first_tv_52 = (TextView) findViewById(R.id.first_tv_52);
        first_tv_61 = (TextView) findViewById(R.id.first_tv_61);
        first_tv_62 = (TextView) findViewById(R.id.first_tv_62);
        first_tv_63 = (TextView) findViewById(R.id.first_tv_63);

        first_11 = (ImageView) findViewById(R.id.first_Mastery_11);
        first_12 = (ImageView) findViewById(R.id.first_Mastery_12);
        first_21 = (ImageView) findViewById(R.id.first_Mastery_21);
        first_22 = (ImageView) findViewById(R.id.first_Mastery_22);
        first_23 = (ImageView) findViewById(R.id.first_Mastery_23);
        first_31 = (ImageView) findViewById(R.id.first_Mastery_31);
        first_32 = (ImageView) findViewById(R.id.first_Mastery_32);
        first_41 = (ImageView) findViewById(R.id.first_Mastery_41);
        first_42 = (ImageView) findViewById(R.id.first_Mastery_42);
        first_43 = (ImageView) findViewById(R.id.first_Mastery_43);
        first_51 = (ImageView) findViewById(R.id.first_Mastery_51);
        first_52 = (ImageView) findViewById(R.id.first_Mastery_52);
        first_61 = (ImageView) findViewById(R.id.first_Mastery_61);
        first_62 = (ImageView) findViewById(R.id.first_Mastery_62);
        first_63 = (ImageView) findViewById(R.id.first_Mastery_63);


        // mClickListener is an instance field initialised with the object, so it already exists
        // when these calls run during onCreate.
        first_11.setOnClickListener(mClickListener);
        first_12.setOnClickListener(mClickListener);
        first_21.setOnClickListener(mClickListener);
        first_22.setOnClickListener(mClickListener);
        first_23.setOnClickListener(mClickListener);
        first_31.setOnClickListener(mClickListener);
        first_32.setOnClickListener(mClickListener);
        first_41.setOnClickListener(mClickListener);
        first_42.setOnClickListener(mClickListener);
        first_43.setOnClickListener(mClickListener);
        first_51.setOnClickListener(mClickListener);
        first_52.setOnClickListener(mClickListener);
        first_61.setOnClickListener(mClickListener);
        first_62.setOnClickListener(mClickListener);
        first_63.setOnClickListener(mClickListener);

        // Fresh zeroed arrays replace any earlier ones on every creation, so levels from a
        // previous instance do not carry over through this path. The builder call below runs after
        // the reset, so anything it writes lands in the new arrays.
        offence_lv = new int[15];
        util_lv = new int[15];
        defence_lv = new int[15];
        // Runs only in builder mode, and before the first update_tv, so the labels drawn next
        // reflect whatever state the arrays hold after it.
        if (isFromBuilder) {
            Builder_new_builder.setMasterySettings();
        }
        // Draws the labels from the arrays as they stand now, after the optional builder step.
        update_tv();
    }

    /**
     * Writes zero text into every level label and the total without touching the arrays. The
     * labels then read 0 until the next update_tv redraws them from the arrays. The caps 5 and 1
     * match those written by update_tv.
     */
    static void setInit() {
        first_tv_11.setText(" 0/5 ");
        first_tv_12.setText(" 0/5 ");
        first_tv_21.setText(" 0/1 ");
        first_tv_22.setText(" 0/1 ");
        first_tv_23.setText(" 0/1 ");
        first_tv_31.setText(" 0/5 ");
        first_tv_32.setText(" 0/5 ");
        first_tv_41.setText(" 0/1 ");
        first_tv_42.setText(" 0/1 ");
        first_tv_43.setText(" 0/1 ");
        first_tv_51.setText(" 0/5 ");
        first_tv_52.setText(" 0/5 ");
        first_tv_61.setText(" 0/1 ");
        first_tv_62.setText(" 0/1 ");
        first_tv_63.setText(" 0/1 ");
        first_total.setText("휭포: " + 0);
    }

    /**
     * Looks the label views up again through mContext, which must be the Activity whose layout
     * holds them. If mContext is still null, the cast target is null and findViewById throws.
     */
    static void init_tv() {
        first_tv_11 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_11);
        first_tv_12 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_12);
        first_tv_21 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_21);
        first_tv_22 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_22);
        first_tv_23 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_23);
        first_tv_31 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_31);
        first_tv_32 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_32);
        first_tv_41 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_41);
        first_tv_42 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_42);
        first_tv_43 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_43);
        first_tv_51 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_51);
        first_tv_52 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_52);
        first_tv_61 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_61);
        first_tv_62 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_62);
        first_tv_63 = (TextView) ((Activity) mContext).findViewById(R.id.first_tv_63);
    }

    /**
     * Renders each slot as " level/cap ", with cap 5 on two-slot rows and 1 on three-slot rows,
     * then the offence_lv sum. For example, offence_lv[0] = 3 gives " 3/5 " on first_tv_11. It
     * reads offence_lv directly, so the array must exist, as it does after onCreate.
     */
    static void update_tv() {
        first_tv_11.setText(" " + offence_lv[0] + "/5 ");
        first_tv_12.setText(" " + offence_lv[1] + "/5 ");
        first_tv_21.setText(" " + offence_lv[2] + "/1 ");
        first_tv_22.setText(" " + offence_lv[3] + "/1 ");
        first_tv_23.setText(" " + offence_lv[4] + "/1 ");
        first_tv_31.setText(" " + offence_lv[5] + "/5 ");
        first_tv_32.setText(" " + offence_lv[6] + "/5 ");
        first_tv_41.setText(" " + offence_lv[7] + "/1 ");
        first_tv_42.setText(" " + offence_lv[8] + "/1 ");
        first_tv_43.setText(" " + offence_lv[9] + "/1 ");
        first_tv_51.setText(" " + offence_lv[10] + "/5 ");
        first_tv_52.setText(" " + offence_lv[11] + "/5 ");
        first_tv_61.setText(" " + offence_lv[12] + "/1 ");
        first_tv_62.setText(" " + offence_lv[13] + "/1 ");
        first_tv_63.setText(" " + offence_lv[14] + "/1 ");
        // The sum covers all 15 slots of offence_lv and is shown with the same prefix as the
        // initial 0 in onCreate and setInit.
        int total = 0;
        for (int i = 0; i < offence_lv.length; i++) {
            total = total + offence_lv[i];
        }
        first_total.setText("휭포: " + total);
    }

    /**
     * Redraws the labels when the screen returns, so changes made to offence_lv while it was
     * hidden appear. Any exception during the redraw is caught and dropped, leaving the labels as
     * they were.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            update_tv();
        } catch (Exception e) {

        }

    }

    /**
     * Maps each slot image id to its index in the class-wide row order. Every case does the same
     * thing with a different index, so a new slot needs a case here plus matching entries in the
     * arrays, the labels and const_mastery_DB.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //자기 위에 있는 게 없을 시 or 포인트가 부족할 시/ 선행성향이 부족할 시
            switch (v.getId()) {
                // Index 0 is row 1, column 1. In builder mode the tap edits levels; otherwise it
                // only shows the read-only dialog.
                case R.id.first_Mastery_11:
                    if (isFromBuilder) {
                        check_status(0);
                    } else {
                        getMasteryDetailPopUp(0);
                    }
                    break;

                case R.id.first_Mastery_12:
                    if (isFromBuilder) {
                        check_status(1);
                    } else {
                        getMasteryDetailPopUp(1);
                    }
                    break;

                case R.id.first_Mastery_21:
                    if (isFromBuilder) {
                        check_status(2);
                    } else {
                        getMasteryDetailPopUp(2);
                    }
                    break;

                case R.id.first_Mastery_22:
                    if (isFromBuilder) {
                        check_status(3);
                    } else {
                        getMasteryDetailPopUp(3);
                    }
                    break;

                case R.id.first_Mastery_23:
                    if (isFromBuilder) {
                        check_status(4);
                    } else {
                        getMasteryDetailPopUp(4);
                    }
                    break;

                case R.id.first_Mastery_31:
                    if (isFromBuilder) {
                        check_status(5);
                    } else {
                        getMasteryDetailPopUp(5);
                    }
                    break;

                case R.id.first_Mastery_32:
                    if (isFromBuilder) {
                        check_status(6);
                    } else {
                        getMasteryDetailPopUp(6);
                    }
                    break;

                case R.id.first_Mastery_41:
                    if (isFromBuilder) {
                        check_status(7);
                    } else {
                        getMasteryDetailPopUp(7);
                    }
                    break;

                case R.id.first_Mastery_42:
                    if (isFromBuilder) {
                        check_status(8);
                    } else {
                        getMasteryDetailPopUp(8);
                    }
                    break;

                case R.id.first_Mastery_43:
                    if (isFromBuilder) {
                        check_status(9);
                    } else {
                        getMasteryDetailPopUp(9);
                    }
                    break;

                case R.id.first_Mastery_51:
                    if (isFromBuilder) {
                        check_status(10);
                    } else {
                        getMasteryDetailPopUp(10);
                    }
                    break;

                case R.id.first_Mastery_52:
                    if (isFromBuilder) {
                        check_status(11);
                    } else {
                        getMasteryDetailPopUp(11);
                    }
                    break;

                case R.id.first_Mastery_61:
                    if (isFromBuilder) {
                        check_status(12);
                    } else {
                        getMasteryDetailPopUp(12);
                    }
                    break;

                case R.id.first_Mastery_62:
                    if (isFromBuilder) {
                        check_status(13);
                    } else {
                        getMasteryDetailPopUp(13);
                    }
                    break;

                case R.id.first_Mastery_63:
                    if (isFromBuilder) {
                        check_status(14);
                    } else {
                        getMasteryDetailPopUp(14);
                    }
                    break;
            }
        }
    };

    /**
     * Builds a read-only dialog from const_mastery_DB. Column 1 of the slot's row is the title,
     * column 4 is the message, and column 1 of mastery_first_drawable is the icon resource. The
     * single button has no listener, so pressing it only dismisses the dialog. mContext must be a
     * live Activity for show to work.
     */
    private static void getMasteryDetailPopUp(int mastery_id) {
        new AlertDialog.Builder(mContext)
                .setTitle(const_mastery_DB.newFirstMastery[mastery_id][1])
                .setMessage(const_mastery_DB.newFirstMastery[mastery_id][4])
                .setIcon(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]))
                .setNegativeButton("확인", null).show();
    }

    /**
     * Applies one tap in builder mode. It adds or moves a point, or resets a slot, then shows the
     * slot's description in a popup and refreshes the labels. Once the combined total of all three
     * arrays reaches 30, only a full slot can still be reset; any other tap only shows a toast.
     */
    private static void check_status(int mastery_id) {
        // 30포인트 이상 찍을 수 없게 조건 부여
        int total = 0;

        // Sums all three arrays, so points in util_lv and defence_lv count toward the same limit
        // as the slots on this screen.
        for (int i = 0; i < defence_lv.length; i++) {
            total = total + defence_lv[i];
        }
        for (int i = 0; i < offence_lv.length; i++) {
            total = total + offence_lv[i];
        }
        for (int i = 0; i < util_lv.length; i++) {
            total = total + util_lv[i];
        }
        // Column 3 of the slot's row holds its cap as text and is parsed on each tap. Example:
        // total 30 with slot 0 at 3 of cap 5 fails both tests and ends in the toast. The same
        // total with slot 0 at 5 passes, so a full slot can still be reset.
        if (total < 30 || offence_lv[mastery_id] >= Integer.parseInt(const_mastery_DB.newFirstMastery[mastery_id][3])) {
            // Below the cap the tap tries to add or move a point. At or above it, the else branch
            // further down decides whether to keep or clear the slot.
            if (offence_lv[mastery_id] < Integer.parseInt(const_mastery_DB.newFirstMastery[mastery_id][3])) {
                // Each row case works out the change, checks the points in all earlier rows, then
                // shows the slot text in a panel and redraws the labels.
                switch (mastery_id) {
                    case 0:
                    case 1:
                        // Row 1 holds at most 5 points between its two slots. When slot 1 holds
                        // all 5 and slot 0 none, a tap moves one point to slot 0: 0/5 and 5/5
                        // become 1/5 and 4/5.
                        if (offence_lv[1] == 5 && offence_lv[0] == 0) {
                            offence_lv[0]++;
                            offence_lv[1]--;
                        } else if (offence_lv[1] + offence_lv[0] == 5) {
                            if (mastery_id == 0) {
                                offence_lv[0]++;
                                offence_lv[1]--;
                            } else {
                                offence_lv[0]--;
                                offence_lv[1]++;
                            }
                        } else if (offence_lv[1] + offence_lv[0] < 5) {
                            // With under 5 points in the row, the tapped slot gains one. Row 1 has
                            // no earlier rows, so this case never shows the shortage warning.
                            offence_lv[mastery_id]++;
                        }
                        int num1 = offence_lv[0];
                        int num2 = offence_lv[1];

                        // Rows 1 to 4 open the bottom panel and hide the top one before filling
                        // it.
                        top_popup.setVisibility(View.INVISIBLE);
                        bot_popup.setVisibility(View.VISIBLE);
                        bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                        bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                        update_tv();
                        break;

                    case 2:
                    case 3:
                    case 4:
                        // Sums row 1, indices 0 and 1. Row 2 opens once that sum is 5.
                        int tmp_total = 0;
                        for (int i = 0; i < 2; i++) {
                            tmp_total = tmp_total + offence_lv[i];
                        }
                        // Row 2 holds a single point. If a sibling slot already has it, that point
                        // is removed first and the tapped slot gains it, which moves the point
                        // across the row. With the row empty, the tapped slot simply gains it.
                        if (offence_lv[2] + offence_lv[3] + offence_lv[4] == 1) {
                            if (offence_lv[2] == 1) {
                                offence_lv[2]--;
                            } else if (offence_lv[3] == 1) {
                                offence_lv[3]--;
                            } else {
                                offence_lv[4]--;
                            }
                            offence_lv[mastery_id]++;
                        } else {
                            offence_lv[mastery_id]++;
                        }
                        // With fewer than 5 points in row 1, the increment just made is undone and
                        // the description is shown with an orange warning line. Example: row 1 at
                        // 3 and row 2 empty, tap index 3: it goes 0 to 1 and back to 0.
                        if (tmp_total < 5) {
                            offence_lv[mastery_id]--;

                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            // Html.fromHtml renders the font tag, so the warning appears in orange
                            // under the slot text.
                            bot_txt.setText(Html.fromHtml(const_mastery_DB.newFirstMastery[mastery_id][4] + "<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
                            update_tv();

                        } else {

                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }

                        break;

                    case 5:
                    case 6:
                        // Row 3 needs 6 points in indices 0..4, that is, a full row 1 (5) plus row
                        // 2 (1).
                        int tmp_total4 = 0;
                        for (int i = 0; i < 5; i++) {
                            tmp_total4 = tmp_total4 + offence_lv[i];
                        }
                        // Same move rule as row 1, with the same row limit of 5. The
                        // slot cap from column 3 still limits each slot on its own.
                        if (offence_lv[6] == 5 && offence_lv[5] == 0) {
                            offence_lv[5]++;
                            offence_lv[6]--;
                        } else if (offence_lv[6] + offence_lv[5] == 5) {
                            if (mastery_id == 5) {
                                offence_lv[5]++;
                                offence_lv[6]--;
                            } else {
                                offence_lv[5]--;
                                offence_lv[6]++;
                            }
                        } else if (offence_lv[6] + offence_lv[5] < 5) {
                            offence_lv[mastery_id]++;
                        }
                        // Example: row 1 at 5 and row 2 empty gives 5, below 6. With row 3 empty,
                        // the point just added to the tapped slot is taken back and the warning is
                        // shown.
                        if (tmp_total4 < 6) {
                            offence_lv[mastery_id]--;

                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText(Html.fromHtml(const_mastery_DB.newFirstMastery[mastery_id][4] + "<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
                            update_tv();

                        } else {

                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;

                    case 7:
                    case 8:
                    case 9:
                        // Row 4 needs 11 points in indices 0..6: 5 + 1 + 5 from rows 1 to 3. Its
                        // single point moves among slots 7, 8 and 9 the same way as in row 2.
                        int tmp_total7 = 0;
                        for (int i = 0; i < 7; i++) {
                            tmp_total7 = tmp_total7 + offence_lv[i];
                        }
                        if (offence_lv[7] + offence_lv[8] + offence_lv[9] == 1) {
                            if (offence_lv[7] == 1) {
                                offence_lv[7]--;
                            } else if (offence_lv[8] == 1) {
                                offence_lv[8]--;
                            } else {
                                offence_lv[9]--;
                            }
                            offence_lv[mastery_id]++;
                        } else {
                            offence_lv[mastery_id]++;
                        }
                        // Below 11 the increment on the tapped slot is reverted and the warning
                        // shown, as in row 2.
                        if (tmp_total7 < 11) {
                            offence_lv[mastery_id]--;

                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText(Html.fromHtml(const_mastery_DB.newFirstMastery[mastery_id][4] + "<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
                            update_tv();

                        } else {

                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;
                    case 10:
                    case 11:
                        // Row 5 needs 12 points in indices 0..9, which is 11 plus row 4's single
                        // point. It reuses row 1's rule for moving points within a row of 5.
                        int tmp_total10 = 0;
                        for (int i = 0; i < 10; i++) {
                            tmp_total10 = tmp_total10 + offence_lv[i];
                        }
                        // Example: index 10 at 2 and 11 at 3, tap index 10. The row is full at 5,
                        // so the pair becomes 3 and 2.
                        if (offence_lv[11] == 5 && offence_lv[10] == 0) {
                            offence_lv[10]++;
                            offence_lv[11]--;
                        } else if (offence_lv[11] + offence_lv[10] == 5) {
                            if (mastery_id == 10) {
                                offence_lv[10]++;
                                offence_lv[11]--;
                            } else {
                                offence_lv[10]--;
                                offence_lv[11]++;
                            }
                        } else if (offence_lv[11] + offence_lv[10] < 5) {
                            offence_lv[mastery_id]++;
                        }
                        if (tmp_total10 < 12) {
                            offence_lv[mastery_id]--;

                            // Rows 5 and 6 open the top panel and hide the bottom one, the reverse
                            // of rows 1 to 4.
                            bot_popup.setVisibility(View.INVISIBLE);
                            top_popup.setVisibility(View.VISIBLE);
                            top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            top_txt.setText(Html.fromHtml(const_mastery_DB.newFirstMastery[mastery_id][4] + "<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
                            update_tv();

                        } else {

                            bot_popup.setVisibility(View.INVISIBLE);
                            top_popup.setVisibility(View.VISIBLE);
                            top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            top_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;

                    case 12:
                    case 13:
                    case 14:
                        // Row 6 needs 17 points in indices 0..11: 12 plus the 5 of row 5. Its
                        // single point moves among 12, 13 and 14 as in rows 2 and 4.
                        int tmp_total13 = 0;
                        for (int i = 0; i < 12; i++) {
                            tmp_total13 = tmp_total13 + offence_lv[i];
                        }
                        if (offence_lv[12] + offence_lv[13] + offence_lv[14] == 1) {
                            if (offence_lv[12] == 1) {
                                offence_lv[12]--;
                            } else if (offence_lv[13] == 1) {
                                offence_lv[13]--;
                            } else {
                                offence_lv[14]--;
                            }
                            offence_lv[mastery_id]++;
                        } else {
                            offence_lv[mastery_id]++;
                        }
                        if (tmp_total13 < 17) {
                            offence_lv[mastery_id]--;


                            bot_popup.setVisibility(View.INVISIBLE);
                            top_popup.setVisibility(View.VISIBLE);
                            top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            top_txt.setText(Html.fromHtml(const_mastery_DB.newFirstMastery[mastery_id][4] + "<br></br><font color='#ff9900'>상위 특성 개수가 부족합니다</font>"));
                            update_tv();

                        } else {

                            bot_popup.setVisibility(View.INVISIBLE);
                            top_popup.setVisibility(View.VISIBLE);
                            top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            top_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;
                }
            } else
            {
                // Here the slot is at or above its cap, so the tap either keeps its level or
                // clears it to 0. The test differs by row, as each case shows, and the slot text
                // is shown in both outcomes except the row-5 keep case.
                switch (mastery_id) {
                    case 0:
                    case 1: {
                        // top_tier sums everything after row 1, and my_tier sums row 1. The value
                        // is kept only when deeper points exist and my_tier equals 5; in every
                        // other case the tapped slot is reset to 0.
                        int top_tier = 0;
                        for (int i = 2; i < offence_lv.length; i++) {
                            top_tier = top_tier + offence_lv[i];
                        }
                        int my_tier = 0;
                        for (int i = 0; i < 2; i++) {
                            my_tier = my_tier + offence_lv[i];
                        }
                        // Example: row 1 at 5 and 0 with one point in row 2, tap slot 0 at 5/5:
                        // top_tier is 1 and my_tier is 5, so the 5 stays. With no later points,
                        // the same tap clears slot 0 to 0/5.
                        if (top_tier > 0) {
                            if (my_tier == 5) {
                                top_popup.setVisibility(View.INVISIBLE);
                                bot_popup.setVisibility(View.VISIBLE);
                                bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                                bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                                update_tv();
                            } else { // 나보다 상위뭐시의 값이 0보다 클 때
                                offence_lv[mastery_id] = 0;
                                top_popup.setVisibility(View.INVISIBLE);
                                bot_popup.setVisibility(View.VISIBLE);
                                bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                                bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                                update_tv();
                            }
                        } else { //나보다 상위뭐시에 투자한 값이 없을 경우
                            offence_lv[mastery_id] = 0;
                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;
                    }

                    case 2:
                    case 3:
                    case 4: {
                        // The loop for deeper rows starts at index 5, after this row. my_tier
                        // covers indices 0..4.
                        int top_tier = 0;
                        for (int i = 5; i < offence_lv.length; i++) {
                            top_tier = top_tier + offence_lv[i];
                        }
                        int my_tier = 0;
                        for (int i = 0; i < 5; i++) {
                            my_tier = my_tier + offence_lv[i];
                        }
                        if (top_tier > 0) {
                            // my_tier 6 means rows 1 and 2 hold 5 + 1. Example: that sum with a
                            // point at index 5, tapping the maxed row-2 slot keeps it; with
                            // nothing from index 5 on, it drops to 0.
                            if (my_tier == 6) {
                                top_popup.setVisibility(View.INVISIBLE);
                                bot_popup.setVisibility(View.VISIBLE);
                                bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                                bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                                update_tv();
                            } else { // 나보다 상위뭐시의 값이 0보다 클 때
                                offence_lv[mastery_id] = 0;
                                top_popup.setVisibility(View.INVISIBLE);
                                bot_popup.setVisibility(View.VISIBLE);
                                bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                                bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                                update_tv();
                            }
                        } else { //나보다 상위뭐시에 투자한 값이 없을 경우
                            offence_lv[mastery_id] = 0;
                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;
                    }

                    case 5:
                    case 6:
                        // Deeper rows start at index 7. The value is kept only when indices 0..6
                        // sum to exactly 11 while deeper points exist.
                        int top_tier4 = 0;
                        for (int i = 7; i < offence_lv.length; i++) {
                            top_tier4 = top_tier4 + offence_lv[i];
                        }
                        int my_tier4 = 0;
                        for (int i = 0; i < 7; i++) {
                            my_tier4 = my_tier4 + offence_lv[i];
                        }
                        if (top_tier4 > 0) {
                            // Example: indices 0..6 sum to 11 and row 4 holds 1. Tapping index 5
                            // at 5/5 keeps it at 5.
                            if (my_tier4 == 11) {
                                top_popup.setVisibility(View.INVISIBLE);
                                bot_popup.setVisibility(View.VISIBLE);
                                bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                                bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                                update_tv();
                            } else { // 나보다 상위뭐시의 값이 0보다 클 때
                                offence_lv[mastery_id] = 0;
                                top_popup.setVisibility(View.INVISIBLE);
                                bot_popup.setVisibility(View.VISIBLE);
                                bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                                bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                                update_tv();
                            }
                        } else { //나보다 상위뭐시에 투자한 값이 없을 경우
                            offence_lv[mastery_id] = 0;
                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;


                    case 7:
                    case 8:
                    case 9:
                        // Row 4 checks only whether rows 5 and 6, indices 10..14, hold points.
                        // Unlike rows 1 to 3, it does not compare its own running sum, so any
                        // later point keeps the tapped slot's level.
                        int top_tier7 = 0;
                        for (int i = 10; i < offence_lv.length; i++) {
                            top_tier7 = top_tier7 + offence_lv[i];
                        }
                        if (top_tier7 > 0) {

                                top_popup.setVisibility(View.INVISIBLE);
                                bot_popup.setVisibility(View.VISIBLE);
                                bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                                bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                                update_tv();
 
                        } else { //나보다 상위뭐시에 투자한 값이 없을 경우
                            // With no points from index 10 on, the single point is cleared and the
                            // slot reads 0/1 after the redraw.
                            offence_lv[mastery_id] = 0;
                            top_popup.setVisibility(View.INVISIBLE);
                            bot_popup.setVisibility(View.VISIBLE);
                            bot_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            bot_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        // Only row 6 is checked. When it holds points, a row-5 slot keeps its
                        // level: the labels refresh and no popup is shown. A row-6 slot, which no
                        // row depends on, is always cleared.
                        int top_tier10 = 0;
                        for (int i = 12; i < offence_lv.length; i++) {
                            top_tier10 = top_tier10 + offence_lv[i];
                        }
                        if (mastery_id < 12 && top_tier10 > 0) {

                                update_tv();
 
                        } else { //나보다 상위뭐시에 투자한 값이 없을 경우
                            // Otherwise the maxed slot is cleared and the top popup shows its
                            // description.
                            offence_lv[mastery_id] = 0;
                            bot_popup.setVisibility(View.INVISIBLE);
                            top_popup.setVisibility(View.VISIBLE);
                            top_img.setImageDrawable(mContext.getResources().getDrawable(const_mastery_DB.mastery_first_drawable[mastery_id][1]));
                            top_txt.setText("" + const_mastery_DB.newFirstMastery[mastery_id][4]);
                            update_tv();
                        }
                        break;

                }
            }
        }
        else Toast.makeText(mContext, "특성을 30개이상 찍을 수 없습니다.", Toast.LENGTH_LONG).show();
    }
}
