/*
 * Root directory of the resource cache, shared by VersionCompare and VersionWebClient.
 */
package com.tt.version;

public class ResManager {
    public static String resPath;
}
