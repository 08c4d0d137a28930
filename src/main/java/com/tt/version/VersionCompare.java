/*
 * Page script calls compareVersion with the current resource version, which is stored in
 * version.txt inside resPath. The call always ends by enabling VersionWebClient's interception,
 * whatever the comparison found.
 */
package com.tt.version;

import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The page's "Version": a new resource version drops the cache under resPath. */
public class VersionCompare {
    private static final String VERSION_FILE = "version.txt";

    @JavascriptInterface
    public void compareVersion(String version) {
        File file = new File(ResManager.resPath, VERSION_FILE);
        try {
            // A missing file or different content wipes the whole cache, version.txt included, and
            // then records the new version. For example, with "1" stored, compareVersion("2")
            // clears the cache, and a second "2" keeps it.
            if (!file.exists() || !new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).equals(version)) {
                delete(new File(ResManager.resPath));
                file.getParentFile().mkdirs();
                // The parent directory is resPath itself, recreated here because the delete above
                // removed it.
                Files.write(file.toPath(), version.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Global.main.isIntercept = true;
    }

    /**
     * Works depth-first so that each directory is already empty when its own delete runs.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
