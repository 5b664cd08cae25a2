/*
 * Checks that the title and text are not blank, then posts them in the background to the common
 * write address. The post also carries the board code, the device id, the nickname and any extras.
 * The board code is fixed once in onCreate, and the request reads it together with the current
 * text boxes. A purely numeric reply counts as success, and anything else, including the empty
 * string left by a failed request, shows a retry alert and keeps what was typed.
 */
package galtatia.ku.lmy.lol_wiki.activity.commonboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
 * Writes a post (title, text, an optional YouTube link) as the "nickname" extra on the board of the
 * "boardid" extra; the free board's screens send "board_code", or nothing for the free board. On the
 * champion Q&A board the "heroId" extra names the champion. Once the server has the post it returns
 * RESULT_OK with an Intent, so the list that asked reloads.
 */
public class Board_write extends Activity {
	EditText et_title, et_text, et_youtube;

	String BOARD_NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_write);

		// "boardid" takes precedence over "board_code", and the free board code is used only when
		// both are missing.
		BOARD_NAME = getIntent().getStringExtra("boardid");
		if (BOARD_NAME == null) {
			BOARD_NAME = getIntent().getStringExtra("board_code");
		}
		if (BOARD_NAME == null) {
			BOARD_NAME = BoardParam.FREEBOARD_CODE;
		}

		et_title = (EditText) findViewById(R.id.et_title);
		et_text = (EditText) findViewById(R.id.et_text);
		et_youtube = (EditText) findViewById(R.id.et_youtube);

		findViewById(R.id.btn_write_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title is checked before the text, so with both empty only the title alert
				// appears.
				if (et_title.getText().toString().trim().length() == 0) {
					alert("제목을 입력 해주세요");
				} else if (et_text.getText().toString().trim().length() == 0) {
					alert("내용을 입력 해주세요");
				} else {
					new phpInsertPost().execute();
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

	private void alert(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.setMessage(message);
		alert.show();
	}

	private class phpInsertPost extends AsyncTask<Void, Integer, String> {
		protected String doInBackground(Void... arg) {
			// Read on the background thread. With no extra, the nickname held in
			// BoardParam.BOARD_NICKNAME is used.
			String nickname = getIntent().getStringExtra("nickname");
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("boardid", BOARD_NAME));
			nameValuePairs.add(new BasicNameValuePair("android_id", BoardParam.BOARD_ANDROID_ID));
			nameValuePairs.add(new BasicNameValuePair("nickname", Encodings.getURLEncode(nickname != null ? nickname : BoardParam.BOARD_NICKNAME)));
			// Title and text are sent untrimmed and URL-encoded before form encoding; only the
			// YouTube link is trimmed and left unencoded.
			nameValuePairs.add(new BasicNameValuePair("title", Encodings.getURLEncode(et_title.getText().toString())));
			nameValuePairs.add(new BasicNameValuePair("text", Encodings.getURLEncode(et_text.getText().toString())));
			nameValuePairs.add(new BasicNameValuePair("youtube_url", et_youtube.getText().toString().trim()));
			// Sent only on boards whose caller set it, such as the champion Q&A board; other
			// boards post without the field.
			if (getIntent().getStringExtra("heroId") != null) {
				nameValuePairs.add(new BasicNameValuePair("heroId", getIntent().getStringExtra("heroId")));
			}

			String result = "";
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(BoardParam.COMMON_BOARD_WRITE_URL);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				HttpResponse response = httpclient.execute(httppost);
				result = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			return result;
		}

		protected void onPostExecute(String result) {
			// A reply such as "1532" closes the screen with RESULT_OK. A reply of "" or "fail"
			// does not match and leaves the form filled in.
			if (result.trim().matches("\\d+")) {
				setResult(RESULT_OK, new Intent());
				finish();
			} else {
				alert("글을 올리지 못했습니다. 다시 시도 해주세요.");
			}
		}
	}
}
