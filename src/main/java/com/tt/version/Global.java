/*
 * Holds the running MainActivity so that VersionCompare and VersionWebClient can reach its
 * isIntercept flag.
 */
package com.tt.version;

import com.tt.MainActivity;

public class Global {
    public static MainActivity main;
}
