/*
 * Groups string constants into nested holders: app identifiers, event names, and parameter keys
 * for base, page and action data. Nothing here is computed; each holder is a namespace of public
 * static final strings that other classes read by name, as StatEventBuilder does with
 * EventNameKeys.LOGIN.
 */
package sdk.stat.model;

public class StatKeys {

    public static class StatAppKeys {
        public static final String statName = "gamesdkstat";
        public static final String bid = "bid522";
        public static final String appName = "xmsdk";
    }

    /**
     * All values carry the EVENT_ prefix except milink, whose constant name and value are both
     * lower case.
     */
    public static class EventNameKeys {
        // stat event通用event name名称
        public static final String PV = "EVENT_PV";
        public static final String CLICK = "EVENT_CLICK";
        public static final String OPEN = "EVENT_OPEN";
        public static final String LOGIN = "EVENT_LOGIN";
        public static final String UPDATE = "EVENT_UPDATE";
        public static final String PAY = "EVENT_PAY";
        public static final String milink = "milink";
    }

    /**
     * BaseParamKeys and ActionParamKeys both define "game_sdk_ver", and BaseParamKeys and
     * PageParamKeys both define "client"; the strings are equal, so either holder's constant
     * yields the same key.
     */
    public static class BaseParamKeys {
        public static final String gameSdkVer = "game_sdk_ver";
        public static final String mid = "mid";
        public static final String client = "client";
        public static final String num = "num";
        public static final String orderId = "order_id";
        public static final String step = "step";
        public static final String exStack = "ex_stack";
    }

    /**
     * Key names mirror PageStatEvent field names, but there is no key here for pageName, pageTag,
     * pageMeta, extra, fuid or trackId.
     */
    public static class PageParamKeys {
        public static final String client = "client";
        public static final String clientVersion = "client_version";

        public static final String sdkServiceVersion = "sdk_service_version";
        public static final String lang = "lang";
        /**
         * Spellings such as unionid, sdk_sessionid, curpage_ and prepage_ join words without
         * underscores in places, so copy keys exactly rather than deriving them from field names.
         */
        public static final String unionId = "unionid";
        public static final String sdkSessionId = "sdk_sessionid";

        public static final String curPageId = "curpage_id";
        public static final String curPageName = "curpage_name";
        public static final String curPageItemPos = "curpage_item_pos";
        public static final String curPageEventId = "curpage_event_id";
        public static final String curPageEventName = "curpage_event_name";
        public static final String curPageEventLoginType = "curpage_event_login_type";
        public static final String curPageEventPayType = "curpage_event_pay_type";
        public static final String curPageEventStrategyId = "curpage_event_strategy_id";
        public static final String curPageEventErrCode = "curpage_event_err_code";
        public static final String prePageName = "prepage_name";

    }

    /**
     * Holds fuid, track_id and extra, matching field names that both event classes declare.
     */
    public static class ActionParamKeys {
        public static final String gameSdkVer = "game_sdk_ver";
        public static final String ac = "ac";
        public static final String cid = "cid";
        public static final String carrier = "carrier";
        public static final String ua = "ua";
        public static final String fuid = "fuid";
        public static final String devAppId = "dev_appid";
        public static final String sdkJarVersion = "sdk_jar_version";
        public static final String gameVersion = "game_version";
        public static final String trackId = "track_id";
        public static final String gcRam = "gc_ram";
        public static final String gcRom = "gc_rom";
        public static final String extra = "extra";

        public static final String expId = "exp_id";
        public static final String androidUid = "android_uid";

    }

}
