/*
 * Full-screen activity that plays one YouTube video passed in the launching Intent. onCreate
 * strips known URL prefixes and query parts from the youtube_URL extra to leave the video id in
 * video_Str, then initializes the player view. Once the player is ready, onInitializationSuccess
 * cues video_Str; onInitializationFailure shows a recovery dialog when the error allows one.
 */
package galtatia.ku.lmy.lol_wiki.activity.lol_youtube;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.Utils;

public class Lol_youtube_popup extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
		, View.OnClickListener, CompoundButton.OnCheckedChangeListener, YouTubePlayer.OnFullscreenListener {
	/**
	 * Request code for the error dialog that getErrorDialog shows.
	 */
	private static final int RECOVERY_REQUEST = 1;

	private YouTubePlayerView youTubePlayerView;
	private YouTubePlayer player;

	private boolean fullscreen;

	private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9 ? 1 : 7;

	Context mContext;
	private String video_Str;
	private String youtube_URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lol_youtube_play);

		mContext = this;

		Intent intent = getIntent();
		// The extra must be present: a null value makes the first replace below throw
		// NullPointerException.
		youtube_URL = intent.getStringExtra("youtube_URL");

		// Each replace after the first reads video_Str, so the results accumulate in video_Str.
		video_Str = youtube_URL.replace("http://www.youtube.com/watch?v=", "");
		video_Str = video_Str.replace("http://www.youtube.com/embed/", "");
		video_Str = video_Str.replace("https://www.youtube.com/embed/", "");

		video_Str = video_Str.replace("https://www.youtube.com/watch?v=", "");
		video_Str = video_Str.replace("&feature=youtu.be", "");
		video_Str = video_Str.replace("&feature=player_embedded", "");
		// Removes a list or t parameter up to the next ampersand, so abc&list=PL1&t=30s becomes
		// abc&t=30s and then abc.
		video_Str = video_Str.replaceAll("[&?]list=[^&]*", "");
		video_Str = video_Str.replaceAll("[&?]t=[^&]*", "");

		video_Str = video_Str.replace("http://www.youtube.com/watch?feature=player_embedded&v=", "");
		video_Str = video_Str.replace("https://www.youtube.com/watch?feature=player_embedded&v=", "");
		youtube_URL = video_Str;

		// The result of getYoutubeCode is only logged below; the player is cued with video_Str.
		youtube_URL = Utils.getYoutubeCode(youtube_URL);

		Log.d("exception_yout", youtube_URL);

		youTubePlayerView = (YouTubePlayerView)findViewById(R.id.youtubeplayerview);
		youTubePlayerView.initialize(getString(R.string.youtube_dev_key),this);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult errorReason) {
		// YouTube error
		Toast.makeText(getApplicationContext(), "onInitializationFailure()", Toast.LENGTH_LONG).show();

		if (errorReason.isUserRecoverableError()) {
			// mContext is this activity, so the cast holds; the dialog uses RECOVERY_REQUEST as
			// its request code.
			errorReason.getErrorDialog((Activity)mContext, RECOVERY_REQUEST).show();
		} else {
			Log.e("exception_yerr", "afaasdfasdfaf");
		}
	}

	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return youTubePlayerView;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		player.setFullscreen(true);

		// When the player has restored its own state, cueing is skipped so the restored video is
		// not replaced; cueVideo loads the video without starting playback.
		if(!wasRestored)
			player.cueVideo(video_Str);
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		super.unregisterReceiver(receiver);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onFullscreen(boolean b) {
		fullscreen = b;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
