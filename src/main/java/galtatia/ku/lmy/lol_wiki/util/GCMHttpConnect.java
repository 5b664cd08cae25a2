package galtatia.ku.lmy.lol_wiki.util;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET of a full URL (its values in the query string) on its own thread; the answer is
 * read and dropped, then the request's OnComplete runs on that thread.
 */
public class GCMHttpConnect extends Thread {

	public interface Request {
		void OnComplete();
	}

	private final String url;
	private final Request request;

	public GCMHttpConnect(String url, Request request) {
		this.url = url;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// Limits only the connect, to 10 s; reading has no timeout set here.
			con.setConnectTimeout(10000);
			InputStream in = con.getInputStream();
			while (in.read() != -1) ;
			in.close();
			con.disconnect();
		} catch (Exception e) {
			Log.e("GCMHttpConnect", e.toString());
		}
		// Runs after success and failure alike, so OnComplete can't tell which one happened.
		request.OnComplete();
	}
}
