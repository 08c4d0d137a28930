// Stand-in for the 4399 SDK's configuration (not served): keeps what it is given.
package cn.m4399.operate;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OperateCenterConfig {
    public enum PopLogoStyle {POPLOGOSTYLE_ONE}

    public enum PopWinPosition {POS_BOTTOM}

    private final Map<String, Object> values = new HashMap<>();

    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Context context) {
        }

        private Builder set(String key, Object value) {
            config.values.put(key, value);
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            return set("debugEnabled", debugEnabled);
        }

        public Builder setOrientation(int orientation) {
            return set("orientation", orientation);
        }

        public Builder setPopLogoStyle(PopLogoStyle popLogoStyle) {
            return set("popLogoStyle", popLogoStyle);
        }

        public Builder setPopWinPosition(PopWinPosition popWinPosition) {
            return set("popWinPosition", popWinPosition);
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return set("supportExcess", supportExcess);
        }

        public Builder setGameKey(String gameKey) {
            return set("gameKey", gameKey);
        }

        public OperateCenterConfig build() {
            return config;
        }
    }
}
