package galtatia.ku.lmy.lol_wiki.util;

import android.content.Context;

import java.io.File;

/**
 * The video lists' thumbnail cache: a folder of the app's cache.
 */
public class ImageLoader {
	File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "thumbnails");
		// mkdirs returns false when the folder already exists; the result is ignored.
		cacheDir.mkdirs();
	}
}
