/*
 * Plugin contract: initialise with the Application, then getOaid answers asynchronously through a
 * YZXOaidCallback.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

import android.app.Application;

public interface YZXOaidPlugin {
    void init(Application application);

    void getOaid(YZXOaidCallback callback);

    boolean isSupportMethod(String method);
}
