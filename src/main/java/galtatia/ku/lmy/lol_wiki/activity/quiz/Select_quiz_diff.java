/*
 * Fragment for the quiz menu. It inflates a layout, loads an ad into its WebView and logs a
 * Firebase select_content event. It also relabels the layout's buttons as difficulty levels and an
 * overall ranking. A single click listener maps each button id to a quiz or ranking activity. The
 * lifecycle overrides pause and resume the WebView with the fragment, reload the ad on every
 * resume, and destroy the WebView and reset the title text when the fragment is destroyed.
 */
package galtatia.ku.lmy.lol_wiki.activity.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.Utils;

public class Select_quiz_diff  extends Fragment{
    Context mContext;
    View v;
    TextView textTitleBar;
    /**
     * Created in onCreateView. Because it is checked for null in every lifecycle override, those
     * calls are harmless before the view exists.
     */
    WebView adWebView;

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Runs only when textTitleBar has been assigned; it then puts the title text back to the
        // app's name.
        if(textTitleBar!=null)
            textTitleBar.setText("롤백과사전");
        if(adWebView != null)
            adWebView.destroy();
    }

    @Override
    public void onResume(){
        super.onResume();
        // onCreateView runs before the first onResume, so the ad is loaded twice on first display
        // and reloaded each time the fragment returns.
        if(adWebView != null) {
            adWebView.onResume();
            Utils.loadAdatWebView(adWebView);
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        if(adWebView != null) {
            // Paired with adWebView.onResume() in onResume, so the WebView is paused whenever the
            // fragment is not in the foreground.
            adWebView.onPause();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button ids in this layout are named for other screens (goto_rune, goto_mastery,
        // goto_spell) and get new labels below.
        v = inflater.inflate(R.layout.activity_select_rune_mas_etc2, container, false);
        mContext = v.getContext();
        adWebView = (WebView) v.findViewById(R.id.ad_webview);
        Utils.loadAdatWebView(adWebView);
        FirebaseAnalytics mFirebase;
        mFirebase = FirebaseAnalytics.getInstance(mContext);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Quiz Activity");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "롤백 퀴즈");
        // Logs one select_content event each time the view is created, including after recreation.
        mFirebase.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        LinearLayout ll = new LinearLayout(mContext);

        int width = getResources().getDisplayMetrics().widthPixels;
        Button btn;

        btn = (Button) v.findViewById(R.id.goto_rune);
        // The surrounding spaces pad the label, which makes the button wider.
        btn.setText("          입문 단계          ");
        btn.setOnClickListener(mClickListener);

        btn = (Button) v.findViewById(R.id.goto_mastery);
        btn.setText("          초급 단계          ");
        btn.setOnClickListener(mClickListener);

        btn = (Button) v.findViewById(R.id.goto_spell);
        btn.setText("          중급 단계          ");
        btn.setOnClickListener(mClickListener);

        // This button keeps whatever text the layout gives it.
        btn = (Button) v.findViewById(R.id.goto_quiz_hard);
        btn.setOnClickListener(mClickListener);

        btn = (Button) v.findViewById(R.id.goto_spell2);
        btn.setText("                        전체 순위                        ");
        btn.setOnClickListener(mClickListener);



        return v;
    }

    View.OnClickListener mClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Stays null for any id not listed below, in which case no activity is started.
            Intent intent = null;

            switch (v.getId()) {
                case R.id.goto_rune: {
                    intent = new Intent(Select_quiz_diff.this.getActivity(), Quiz_beginner_Activity.class);
                }
                break;
                case R.id.goto_mastery: {
                    intent = new Intent(Select_quiz_diff.this.getActivity(), Quiz_easy_Activity.class);
                }
                break;
                case R.id.goto_spell: {
                    intent = new Intent(Select_quiz_diff.this.getActivity(), Quiz_normal_Activity.class);
                }
                break;
                case R.id.goto_quiz_hard: {
                    intent = new Intent(Select_quiz_diff.this.getActivity(), Quiz_hard_Activity.class);
                }
                break;
                case R.id.goto_spell2: {
                    intent = new Intent(Select_quiz_diff.this.getActivity(), Quiz_ranking_Activity.class);
                }
                break;
            }
            if(intent != null)
                startActivity(intent);
        }
    };
}
