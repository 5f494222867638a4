/*
 * Loads bitmaps into image views, either from network urls or from test images already saved on
 * the device. Every network fetch goes through getBitmap, which puts each decoded bitmap in a
 * memory cache shared by all instances, so DisplayImage shows a repeated url without a new
 * request. DisplayImage and DownloadImages run getBitmap on background threads and hand results
 * over on the main thread.
 */
package com.sytario.android.PACE.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.sytario.android.PACE.activity.InstructionPageActivity;
import com.sytario.android.utils.FragmentUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImageLoader {

	// images fetched from the network, shared by all loaders (sized in KB)
	private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Sizes are counted in KB, so the cap of 4 * 1024 is about 4 MB; a 200 x 200 ARGB_8888
			// bitmap of 160,000 bytes counts as 156.
			return bitmap.getByteCount() / 1024;
		}
	};

	private Context mContext;

	public ImageLoader(Context context) {
		mContext = context;
	}

	/**
	 * On a cache hit the view is set at once on the calling thread; on a miss the view is set
	 * later, and only if decoding worked, otherwise it keeps its current image.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return getBitmap(url);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // images don't wait behind the service calls
	}

	// shows an image of a downloaded test: the file named like the last part of its url in the test's folder
	public void DecodeAndDisplayImage(String fileName, ImageView imageView, String testId, boolean isSdCard) {
		String root = isSdCard ? FragmentUtils.getSdcardPath(mContext) : mContext.getFilesDir().getAbsolutePath();
		String name = fileName.substring(fileName.lastIndexOf('/') + 1);
		Bitmap bitmap = BitmapFactory.decodeFile(root + "/DownloadedTestsList/iitianspace/" + testId + "/" + name);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}

	/**
	 * Blocks on the network, so call it off the main thread; any failure, a 30 s timeout included,
	 * or an undecodable stream gives null, which is never cached.
	 */
	public Bitmap getBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream is = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			connection.disconnect();
			if (bitmap != null)
				memoryCache.put(url, bitmap);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// fetches every image of the list, in order, and hands them to the activity
	public void DownloadImages(final InstructionPageActivity activity, final ArrayList<String> imagesList, int totalSize,
			final String testId) {
		new AsyncTask<Void, Void, ArrayList<Bitmap>>() {
			@Override
			protected ArrayList<Bitmap> doInBackground(Void... params) {
				ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
				// One slot per url, in order, null where a fetch failed, so indexes match
				// imagesList.
				for (int i = 0; i < imagesList.size(); i++)
					bitmaps.add(getBitmap(imagesList.get(i)));
				return bitmaps;
			}

			@Override
			protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
				activity.onDownloadImageResult(bitmaps, testId);
			}
		}.execute();
	}
}
