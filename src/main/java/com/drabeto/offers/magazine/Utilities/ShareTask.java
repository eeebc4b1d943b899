/*
 * Downloads the image at urls[0] off the main thread into a fixed file in the app's cache, turns
 * that file into a content uri through the FileProvider, and then opens the share chooser with it
 * on the main thread. The uri returned by doInBackground is the input to onPostExecute. A null
 * from a failed download ends the chain, so no chooser appears. Only the first url passed to
 * execute is read.
 */
package com.drabeto.offers.magazine.Utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.drabeto.offers.magazine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches the image at the given url in the background, then hands it to the system share
 * chooser. When the fetch fails nothing is shared.
 */
public class ShareTask extends AsyncTask<String, Void, Uri> {

    private static final String TAG = "ShareTask";
    private static final String SHARED_FOLDER = "shared";
    private static final String SHARED_FILE = "page.jpg";
    private final Context context;

    public ShareTask(Context context) {
        this.context = context;
    }

    @Override
    protected Uri doInBackground(String... urls) {
        // Every share writes to the same cache path, so a new download replaces the previous
        // image. The result of mkdirs is ignored, so an existing folder does not stop the
        // download.
        File folder = new File(context.getCacheDir(), SHARED_FOLDER);
        File image = new File(folder, SHARED_FILE);
        folder.mkdirs();
        try (InputStream in = new URL(urls[0]).openStream();
             OutputStream out = new FileOutputStream(image)) {
            byte[] buffer = new byte[8192];
            // The loop copies in 8 KB chunks until read returns -1 at the end of the stream. Only
            // the count of bytes read is written, so a short final chunk adds no stale bytes from
            // the buffer.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            // Other apps read the file through the app's FileProvider.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", image);
        } catch (IOException e) {
            Log.d(TAG, "failed to fetch " + urls[0] + ": " + e.getMessage());
            // Returning null tells onPostExecute to show nothing.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri image) {
        if (image == null) {
            return;
        }
        // The read-grant flag lets whichever app is picked in the chooser open the content uri.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, image)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.page_share)));
    }
}
