/*
 * Application class whose behaviour all comes from YZXCoreApplication.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.YZXCoreApplication;

public class GameApplication extends YZXCoreApplication {


}
