package adsdk;

public class UrlConfig {

    // A test sets this to a server on this machine ("http://host:port"); null keeps the hosts below.
    public static String gatewayBaseUrl;

    /**
     * A channel starting with "run" wins over env; channel must not be null.
     */
    public static String getGatewayUrl(int env, String channel) {
        if (gatewayBaseUrl != null) return gatewayBaseUrl;
        String gwHost = "";

        if(channel.startsWith("run")){
            gwHost="portal.example";
        }else if (env == 2) {
            gwHost = "gateway-b.example";
        } else {
            gwHost = "gateway-a.example";
        }
        return gwHost;
    }

    public static String getConfigFileName(boolean useJson){
        // True picks the JSON file name, false the one without an extension.
        return useJson?"gmconfig.json":"tt_gmconfig";
    }

}
