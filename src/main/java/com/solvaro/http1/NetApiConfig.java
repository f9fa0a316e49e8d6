package com.solvaro.http1;

public class NetApiConfig {

    /** The system property "solvaro.server" points the app at another server. */
    public static String SERVER_URL = System.getProperty("solvaro.server", "http://203.0.113.10:80/api.php?s=");

    /**
     * 位置服务接口
     */
    public static NetApi LOCATION_SERVICE = new NetApi() {
        @Override
        public String getPath() {

            // SERVER_URL is read on each call, so reassigning it changes this path.
            return SERVER_URL + "/Ceshi/index/";

        }
    };
}
