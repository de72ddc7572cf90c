/*
 * Queues an image download with the system DownloadManager into the shared Pictures directory,
 * then shows a toast at once. Each call gets its own file name from the current milliseconds.
 */
package com.brivatec.snowball.ui.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

public class ImDonwloads {
    /** Saves the image at url to the public pictures folder through the system downloader. */
    public static void donwloadImg(Context context, String url) {
        // A null context, or a null or empty url, does nothing and shows no toast.
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "snowball_" + System.currentTimeMillis() + ".jpg");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
    }
}
