/*
 * Lets the user change their board nickname on the server from the search dialog's layout, with
 * the text box prefilled with the current name. A non-blank, trimmed entry is posted in the
 * background with the free board code and this device's id. Only a reply of "success" updates both
 * BoardParam.BOARD_NICKNAME and the "nickname" preference and closes the screen. Any other reply,
 * including the empty one a failed request leaves, keeps the screen open with an error toast so
 * the user can try again.
 */
package galtatia.ku.lmy.lol_wiki.activity.board;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.param.BoardParam;
import galtatia.ku.lmy.lol_wiki.util.Encodings;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Changes this device's board nickname (BoardParam.BOARD_NICKNAME, the "nickname" preference) on
 * the user server, the way the boards register a new user; in the search dialog's layout.
 */
public class Freeboard_nickchange extends Activity {
	EditText et_nick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freeboard_search);

		et_nick = (EditText) findViewById(R.id.editText1);
		// Starts from the nickname held in memory, so an unchanged entry is simply sent again.
		et_nick.setText(BoardParam.BOARD_NICKNAME);

		Button btn_change = (Button) findViewById(R.id.btn_search);
		btn_change.setText("닉네임 변경");
		btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank or spaces-only entry never reaches the server; it only raises the "enter
				// a nickname" alert.
				if (et_nick.getText().toString().trim().length() > 0) {
					new phpChangeNickname().execute(et_nick.getText().toString().trim());
				} else {
					AlertDialog.Builder ab = new AlertDialog.Builder(Freeboard_nickchange.this);
					ab.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					ab.setMessage("닉네임을 입력 해주세요");
					ab.show();
				}
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private class phpChangeNickname extends AsyncTask<String, Integer, String> {
		String nickname;

		protected String doInBackground(String... nick) {
			// Kept on the task because onPostExecute has to store the same name the server
			// accepted.
			nickname = nick[0];
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("boardid", BoardParam.FREEBOARD_CODE));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
			// The name is URL-encoded here and then form-encoded again by UrlEncodedFormEntity
			// below, so the server receives it encoded twice.
			nameValuePairs.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(nickname)));
			// Stays empty when any exception is thrown, which the check in onPostExecute treats as
			// a failure.
			String result = "";
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(BoardParam.BOARD_CHANGE_MY_INFO_URL);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				HttpResponse response = httpclient.execute(httppost);
				result = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			return result;
		}

		protected void onPostExecute(String result) {
			// Surrounding whitespace in the reply is ignored, so "success\n" also counts.
			if (result.trim().equals("success")) {
				BoardParam.BOARD_NICKNAME = nickname;
				// commit() writes the preference synchronously, so the new name is on disk before
				// the screen closes.
				PreferenceManager.getDefaultSharedPreferences(Freeboard_nickchange.this).edit().putString("nickname", nickname).commit();
				Toast.makeText(Freeboard_nickchange.this, "닉네임이 변경 되었습니다.", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(Freeboard_nickchange.this, "일시적인 오류입니다. 다시 시도 해주세요.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
