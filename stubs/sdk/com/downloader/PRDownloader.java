/* Replacement for PRDownloader (no registry here serves it): only what Final calls. It really fetches
 * the URL into dirPath/fileName on a background thread and reports on the main thread. */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PRDownloader {
    public static Request download(String url, String dirPath, String fileName) {
        return new Request(url, new File(dirPath, fileName));
    }

    public static class Request {
        private final String url;
        private final File file;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request build() {
            return this;
        }

        /**
         * Each listener setter here drops its listener and returns the same Request, so no start,
         * pause, cancel or progress callback ever fires, unlike PRDownloader, which calls these
         * listeners as the download runs.
         */
        public Request setOnStartOrResumeListener(OnStartOrResumeListener listener) {
            return this;
        }

        public Request setOnPauseListener(OnPauseListener listener) {
            return this;
        }

        public Request setOnCancelListener(OnCancelListener listener) {
            return this;
        }

        public Request setOnProgressListener(OnProgressListener listener) {
            return this;
        }

        public void start(OnDownloadListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    fetch();
                    main.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    file.delete();
                    main.post(() -> listener.onError(new Error()));
                }
            }).start();
        }

        /** Copies the body into the file; a 4xx/5xx answer throws from getInputStream. */
        private void fetch() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
