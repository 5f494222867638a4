/*
 * Loads one image off the UI thread and delivers it as a Bitmap. It reads from the cache under the
 * URL key when the cache's stored update date equals the given modified date, and otherwise
 * downloads it and refreshes the cache. Callbacks must be set before execute. Execute expects
 * params[0] to be a Context and params[1] the target view. doInBackground replaces params[0] with
 * the decoded Bitmap, or null, and returns the same array, so onPostExecute finds the bitmap at
 * index 0 and the view at index 1.
 */
package com.ralsavik.cmlibrary.image_manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralsavik.cmlibrary.CacheManager;
import com.ralsavik.cmlibrary.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageManager extends AsyncTask<Object, Void, Object[]> {

    private final String TAG = "ImageManager";

    private String mURL;
    private String mModifiedDate;
    private Callback mCallback;
    private Callback mCallbackWithView;
    public ImageSetType mImageSetType;

    public ImageManager(String URL, String modifiedDate) {
        mURL = URL;
        mModifiedDate = modifiedDate;
    }

    public void setResponseCallback(Object object, String callbackMethodName) {
        Method method = Callback.getMethod(object.getClass(), callbackMethodName, new Class[]{Bitmap.class});
        mCallback = new Callback(object, method);
    }

    public void setResponseCallbackWithView(Object object, String callbackMethodName) {
        Method method = Callback.getMethod(object.getClass(), callbackMethodName, new Class[]{Bitmap.class, View.class});
        mCallbackWithView = new Callback(object, method);
    }

    @Override
    protected Object[] doInBackground(Object... params) {

        // A null or empty URL yields a null bitmap and the cache is never opened.
        if (mURL == null || mURL.equals(""))
            params[0] = null;
        else {
            CacheManager cacheManager = CacheManager.getSharedInstance((Context) params[0]);
            String lastModifiedTime = cacheManager.getLastUpdateDateForKey(mURL);

            // Null becomes "", so it can be compared with the stored date and is what updateCache
            // stores as the entry's date.
            if (mModifiedDate == null)
                mModifiedDate = "";

            // Exact string match counts as a cache hit; a null modified date matches a stored "".
            if (lastModifiedTime != null && lastModifiedTime.equals(mModifiedDate)) {
                Log.v(TAG, "From Cache");
                HashMap<String, Object> dataFromCache = cacheManager.getDataForKey(mURL);
                // The date record exists but the bytes do not, so the image is downloaded again.
                if (dataFromCache == null) {
                    byte[] dataFromWeb = getImageFromWeb();
                    updateCache(cacheManager, mURL, dataFromWeb);
                    params[0] = getBitmapFromByteArray(dataFromWeb);
                } else {
                    byte[] dataFromWeb = (byte[]) dataFromCache.get("value");
                    params[0] = getBitmapFromByteArray(dataFromWeb);
                }
            } else {
                // On a date mismatch the cache is rewritten only if the download succeeded, so a
                // failed fetch leaves the existing entry in place.
                byte[] dataFromWeb = getImageFromWeb();

                if (dataFromWeb != null) {
                    updateCache(cacheManager, mURL, dataFromWeb);
                }
                params[0] = getBitmapFromByteArray(dataFromWeb);
            }
        }
        return params;
    }

    private byte[] getImageFromWeb() {
        Log.v(TAG, "From Web");
        byte[] data;
        DefaultHttpClient httpClient = new DefaultHttpClient();

        try {
            // Only the last path segment is URL-encoded, spaces as %20.
            int pos = mURL.lastIndexOf('/') + 1;
            String urlPrefix = mURL.substring(0, pos);
            String imageName = mURL.substring(pos);
            // Example: ".../my pic.png" keeps ".../", encodes the name to "my+pic.png", and the
            // replace turns it into "my%20pic.png".
            String urlEncoded = urlPrefix + URLEncoder.encode(imageName, "utf-8");
            String finalURL = urlEncoded.replace("+", "%20");

            HttpGet getImage = new HttpGet(finalURL);
            HttpResponse imageResponse = httpClient.execute(getImage);
            InputStream inputStream = imageResponse.getEntity()
                    .getContent();
            data = getBytesFromStream(inputStream);

            inputStream.close();
        } catch (Exception e) {
            Log.e("Exception", "In downloading image from url: " + mURL, e);
            data = null;
        }
        return data;
    }

    private void updateCache(CacheManager cacheManager, String key, byte[] data) {
        // The old entry is removed before storing, and the new entry's date is mModifiedDate,
        // which the next request compares against.
        if (cacheManager.doesDataExistForKey(key))
            cacheManager.deleteCacheDataForKey(key);
        cacheManager.setData(key, data, mModifiedDate);
    }

    public byte[] getBytesFromStream(InputStream is) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int buffersize = 1024;
        byte[] buffer = new byte[buffersize];
        int len = 0;
        // Reads 1024-byte chunks until read returns -1 at end of stream, accumulating everything
        // in memory.
        while ((len = is.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        buffer = null;
        byte[] databytes = byteBuffer.toByteArray();
        byteBuffer.flush();
        return databytes;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostExecute(Object[] result) {
        // Only one delivery path runs: the bitmap-only callback wins, then the bitmap-and-view
        // callback, and otherwise the image is set directly on the view from params[1].
        if (mCallback != null)
            sendCallback((Bitmap) result[0]);
        else if (mCallbackWithView != null)
            sendCallbackWithView((Bitmap) result[0], (View) result[1]);
        else
            setImageOnView((Bitmap) result[0], (View) result[1]);

        super.onPostExecute(result);
        result = null;
    }

    private void sendCallbackWithView(Bitmap bitmap, View view) {
        mCallbackWithView.execute(bitmap, view);
    }

    @SuppressWarnings("deprecation")
    private void setImageOnView(Bitmap bitmap, View view) {
        // A null bitmap leaves the view unchanged. Any mode other than Background casts the view
        // to ImageView.
        if (bitmap != null) {
            if (mImageSetType == ImageSetType.Background) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                view.setBackgroundDrawable(bitmapDrawable);
            } else {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }

    private void sendCallback(Bitmap bitmap) {
        mCallback.execute(bitmap);
    }

    private Bitmap getBitmapFromByteArray(byte[] data) {
        Bitmap bitmap = null;
        if (data != null) {
            // decodeByteArray returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            data = null;
        }
        return bitmap;
    }

    public enum ImageSetType {
        Background,
        Src
    }
}
