/*
 * Downloads a file in the background and reports progress in a notification that opens the file
 * when tapped. downloadFile writes the context, question-paper id and sub-folder to static fields,
 * builds the notification and its view intent, then starts DownloadFileFromURL. That task copies
 * the statics into final fields when it is constructed, which keeps downloads running at the same
 * time apart. mcont is not copied, so toasts use the latest caller's context.
 */
package in.garlanix.publisher;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadManager {

    private static NotificationManager mNotifyManager;
    private static NotificationCompat.Builder mBuilder;
    static int id = 1;
    private static String uri;
    public static Context mcont;
    public static String subFrom="";
    private static String fullDownloadPath = "";
    public static String qId="";
    public static void downloadFile(Context p_context, String URL, String fileName, String Extenstion, String rootPath,String from,String subFrom,String QpId)
    {
        mcont = p_context;
        DownloadManager.qId=QpId;
        mNotifyManager = (NotificationManager) p_context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(p_context);
        mBuilder.setContentTitle(fileName + Extenstion).setContentText("Download in progress").setSmallIcon(R.drawable.download_icon_small);
        // The truncated current time gives each download its own notification id, so a new
        // download does not replace an earlier one's notification.
        id = (int)System.currentTimeMillis();
        DownloadManager.subFrom=subFrom;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(p_context);
        File root = new File(Environment.getExternalStorageDirectory(), rootPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        uri = rootPath + "/" + fileName + Extenstion;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(uri);
        // Tapping the notification opens the file with ACTION_VIEW and the MIME type derived from
        // its extension; setAutoCancel removes the notification on that tap.
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.toString()));
        Log.e("", "mime type is:"+getMimeType(file.toString()));
        Log.e("", "file path is :"+file.toString());
        fullDownloadPath = file.toString();
        stackBuilder.addNextIntent(intent);
        PendingIntent pIntent = PendingIntent.getActivity(p_context, 0, intent, 0);
        mBuilder.setContentIntent(pIntent);
        mBuilder.setAutoCancel(true);
        // doInBackground reads the arguments by position: 0 URL, 1 file name, 2 extension, 3
        // folder under Publisher, 4 question-paper id. The task must be created after the statics
        // above are set, because its fields copy them.
        new DownloadFileFromURL(mBuilder, mNotifyManager).execute(URL, fileName, Extenstion, from, qId);
    }

    public static String getMimeType(String url) {
        String type = null;
        // Spaces and ampersands become underscores before the extension is read; for example "My
        // File.pdf" gives "pdf" and then "application/pdf", and an unknown extension returns null.
        url = url.replace(" ", "_");
        url = url.replace("&", "_");
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    static class DownloadFileFromURL extends AsyncTask<String, Integer, String>
    {

        private NotificationManager mNotifyManager;
        private NotificationCompat.Builder mbuilder;
        private String QuestionPaperId;
        /**
         * These copies are taken at construction and fix the values of the download that created
         * this task.
         */
        private final int taskId = id;
        private final String taskUri = uri;
        private final String taskSubFrom = DownloadManager.subFrom;
        private final String taskPath = fullDownloadPath;

        public DownloadFileFromURL(NotificationCompat.Builder mbuilder, NotificationManager mNotifyManager)
        {
            this.mbuilder = mbuilder;
            this.mNotifyManager = mNotifyManager;
        }


        @SuppressLint("NewApi")
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            mbuilder.setProgress(100, 0, false);
            mNotifyManager.notify(taskId, mbuilder.build());
        }


        @Override
        protected String doInBackground(String... f_url)
        {
            QuestionPaperId = f_url[4];
            InputStream input = null;
            OutputStream output = null;
            try
            {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                File base = new File(Environment.getExternalStorageDirectory(),"Publisher");
                File root = new File(Environment.getExternalStorageDirectory(),"Publisher/"+f_url[3]+"/"+taskSubFrom);
                File outFile = new File(root, f_url[1]+f_url[2]);
                // The canonical output path must lie below external storage/Publisher; a name such
                // as "../x" that resolves outside it throws here, and the catch returns "failed".
                if (!isInside(base, outFile)) {
                    throw new IOException("Invalid file path");
                }
                if (!root.exists()) {
                    root.mkdirs();
                }
                output = new FileOutputStream(outFile);
                Log.e("", "path is :"+root+"/"+ f_url[1]+f_url[2]);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1)
                {
                    total += count;

                    // The percentage uses long arithmetic: after 4096 of 8192 bytes, 4096*100/8192
                    // gives 50.
                    publishProgress((int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

            }
            catch (Exception e)
            {
                // Any exception, including a bad URL, an I/O error or a rejected path, returns
                // "failed"; success returns null, and onPostExecute relies on that.
                return "failed";
            }
            finally
            {
                closeQuietly(output);
                closeQuietly(input);
            }

            return null;
        }

        private static boolean isInside(File base, File target) throws IOException
        {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The separator is appended so that only paths strictly inside the base pass: the base
            // itself fails, and so does a sibling such as "Publisher2" that only shares the
            // prefix.
            return targetPath.startsWith(basePath + File.separator);
        }

        private static void closeQuietly(Closeable c)
        {
            if (c != null) {
                // Close errors are ignored so that one stream's failure to close cannot stop the
                // other from closing.
                try { c.close(); } catch (IOException e) { }
            }
        }


        @SuppressLint("NewApi")
        protected void onProgressUpdate(Integer... progress)
        {
            mbuilder.setProgress(100, progress[0], false);
            mNotifyManager.notify(taskId, mbuilder.build());
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String file_url)
        {
            // A non-null result is the "failed" marker; the progress bar is removed and the same
            // notification id now shows the failure.
            if (file_url != null) {
                mbuilder.setContentText("Download failed");
                mbuilder.setProgress(0, 0, false);
                mNotifyManager.notify(taskId, mbuilder.build());
                return;
            }
            // Only downloads whose path contains "Question" report their question-paper id through
            // Utility.
            if(taskUri.toString().contains("Question")) {
                Utility.callQuestionPaperCount(QuestionPaperId);
            }
            mbuilder.setContentText("Download complete");
            mbuilder.setProgress(0, 0, false);
            mNotifyManager.notify(taskId, mbuilder.build());

            try
            {
                Toast.makeText(mcont.getApplicationContext(), "Download completed", Toast.LENGTH_SHORT).show();
                Toast.makeText(mcont.getApplicationContext(), taskPath, Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
            }
        }


    }

}
