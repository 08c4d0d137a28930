/*
 * VersionCompare switches the flag on; until then every request loads normally. A cached file is
 * never refreshed here, so only VersionCompare deleting resPath forces a new download.
 */
package com.tt.ui;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tt.version.Global;
import com.tt.version.ResManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** While isIntercept, answers requests from the files under resPath, downloading each the first time. */
public class VersionWebClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null leaves the request to the WebView's normal loading.
        if (!Global.main.isIntercept) {
            return null;
        }
        try {
            // Only the URL path is used, so /res/main.js from any host or with any query maps to
            // the single file resPath/res/main.js.
            File file = new File(ResManager.resPath, Uri.parse(url).getPath());
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // The content type is guessed from the file extension and is null for unknown ones;
            // any failure, including a failed download, falls back to normal loading.
            return new WebResourceResponse(URLConnection.guessContentTypeFromName(file.getName()), "UTF-8",
                    new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
