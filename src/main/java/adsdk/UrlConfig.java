package adsdk;

public class UrlConfig {

    /**
     * A channel starting with "run" wins over env; channel must not be null.
     */
    public static String getGatewayUrl(int env, String channel) {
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
