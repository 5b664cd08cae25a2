/*
 * Static helpers store, load, convert and delete bitmap files, with every file name resolved
 * against the app's internal files directory. Saves compress at quality 100, using PNG unless a
 * format is given. Loads decode to ARGB_8888 and return a mutable copy, or null when decoding
 * fails. clearLocalCartoon combines file deletion with removing preference entries through
 * PreferenceHelper.
 */
package galtatia.ku.lmy.lol_wiki.activity.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class InternalStorageUtil {

	/**
	 * Deletes each listed file, then removes the given preference key and two fixed keys; a
	 * missing file is simply not deleted.
	 */
	public static void clearLocalCartoon(Context context, String filePreferenceKey, ArrayList<String> filePathList) {
		Iterator<String> iterator = filePathList.iterator();
		while (iterator.hasNext()) {
			String thisFilePath = iterator.next();
			deleteBitmap(context, thisFilePath);
		}

		PreferenceHelper.remove(filePreferenceKey);
		PreferenceHelper.remove("pref_title");
		PreferenceHelper.remove("pref_content");
	}

	public static void saveBitmapToFileCache(Context context, Bitmap bitmap, String strFilePath) {
		saveBitmapToFileCache(context, bitmap, strFilePath, Bitmap.CompressFormat.PNG);
	}

    public static void saveBitmapToFileCache(Context context, Bitmap bitmap, String strFilePath, Bitmap.CompressFormat format) {
        try {
            OutputStream out;
            // A name containing "/" is treated as a subpath of the files directory, because
            // openFileOutput accepts only plain names without separators.
            if (strFilePath.contains("/")) {
                File file = new File(context.getFilesDir(), strFilePath);
                File filePath = file.getParentFile();
                if (!filePath.exists()) {
                    // mkdirs creates any missing folders, so a name like "cartoon/a.png" gets its
                    // folder first.
                    filePath.mkdirs();
                }

                File fileToStore = new File(context.getFilesDir(), strFilePath);
                fileToStore.createNewFile();
                // Opening with append false truncates an existing file instead of adding to it.
                out = new BufferedOutputStream(new FileOutputStream(fileToStore, false));
            } else {
                out = context.openFileOutput(strFilePath, Context.MODE_PRIVATE);
            }

            // PNG is lossless and ignores the quality value; it matters only for JPEG.
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void convertToJpg(Context context, ArrayList<String> localCoverUrl) {
        Iterator<String> iterator = localCoverUrl.iterator();
        while (iterator.hasNext()) {
            String thisFilePath = iterator.next();
            Bitmap bitmap = getBitmapFromFile(context, thisFilePath);
            // Rewrites each file in place as JPEG keeping its name; a file that fails to decode
            // gives a null bitmap and is left untouched.
            if (bitmap != null) {
                saveBitmapToFileCache(context, bitmap, thisFilePath, Bitmap.CompressFormat.JPEG);
            }
        }
    }

	public static boolean isFileExistInInternalStorage(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		return file.exists();
	}

	/* Delete the File from Android's storage */
	public static void deleteBitmap(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		// The delete result is ignored, so a missing file raises no error.
		file.delete();
	}

	public static Bitmap getBitmapFromFile(Context context, String fileName) {
		return getBitmapFromFile(context, fileName, 1);
	}

	/*Get a bitmap from saved Images - call only if file exists*/
	public static Bitmap getBitmapFromFile(Context context, String fileName, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// A sample size of 2 halves each dimension, so an 800x600 file decodes to 400x300; 1 keeps
		// full size.
		options.inSampleSize = inSampleSize;
		final Bitmap bitmap = BitmapFactory.decodeFile(context.getFilesDir().getPath() + "/" + fileName, options);
		if (bitmap != null) {
			// The copy is mutable, so callers can draw on the returned bitmap.
			return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		return null;
	}

	/*Get a bitmap from saved Images - call only if file exists*/
	public static Bitmap getBitmapFromFileWithResize(Context context, String fileName, int targetWidth, int targetHeight) {
		Bitmap bitmap = getBitmapFromFile(context, fileName);
		if (bitmap != null) {
			// Scales to the exact target size without keeping the aspect ratio; filtering smooths
			// the result.
			Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
			return newBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		return null;
	}
}
