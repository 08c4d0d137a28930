/*
 * Config tree read through TopManager.getSDKConfig: TopNoticeActivity shows data.notice.content,
 * and TopUpdateActivity shows data.version.url and offers the put-off button only when
 * version.status is 1. Objects missing from the JSON stay null.
 */
package com.core.sdk.module;

public class TopInitModule {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Notice notice;
        private Version version;

        public Notice getNotice() {
            return notice;
        }

        public Version getVersion() {
            return version;
        }
    }

    public static class Notice {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class Version {
        private int status;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
