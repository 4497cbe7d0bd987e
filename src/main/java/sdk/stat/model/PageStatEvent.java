/*
 * Holds one page statistics record as public string fields, plus a fluent builder whose setters
 * collect values that build() copies into a new event. Callers chain setters on a fresh
 * PageStatEventBuilder, call build(), and pass the result to SdkDataReporter, as FaultNoticeView
 * does with reportPageView and reportClick. Most event fields take a builder field of a different
 * name, so the setter used decides which event field a value lands in. Event fields that no set
 * builder value reaches stay null.
 */
package sdk.stat.model;

public class PageStatEvent extends StatProperty {

    /**
     * Leaves every declared field null; values come from build() or from direct writes to the
     * public fields.
     */
    public PageStatEvent() {
    }

    /**
     * Before relying on a setter's name, check build(): for most fields here the value comes from
     * a differently named builder field.
     */
    public String clientType;
    public String clientVersion;
    public String lang;
    public String unionId;
    public String sdkSessionId;
    public String sdkServiceVersion;
    public String prePageName;
    public String curPageName;
    /**
     * Has no builder field of its own name; build() fills it from the builder's prePageName.
     */
    public String pageName;
    public String curPageId;
    public String curPageEventId;
    public String curPageEventLoginType;
    public String curPageEventPayType;
    public String curPageEventStrategyId;
    public String curPageEventErrCode;
    public String pageTag;
    public String pageMeta;
    /**
     * Read by SdkDataReporter; build() fills the last three from the builder's fields of the same
     * meaning. fuid and trackId have no setter (OneTrack adds both to every event).
     */
    public String fuid;
    public String trackId;
    public String extra;
    public String curPageEventName;
    public String curPageItemPos;

    /**
     * Builder field pageSubtitle has no same-named event field; it reaches the event only through
     * the crossed assignments in build(). curPageItemPos, curPageEventName and pageExtra (as
     * extra) also reach the fields SdkDataReporter reads.
     */
    public static final class PageStatEventBuilder {

        public String clientType;
        public String clientVersion;
        public String lang;
        public String unionId;
        public String sdkSessionId;
        public String sdkServiceVersion;
        public String prePageName;
        public String curPageName;
        public String curPageId;
        public String curPageItemPos;
        public String curPageEventName;
        public String curPageEventId;
        public String curPageEventLoginType;
        public String curPageEventPayType;
        public String curPageEventStrategyId;
        public String curPageEventErrCode;
        public String pageTag;
        public String pageExtra;
        public String pageSubtitle;
        public String pageMeta;

        /**
         * Every setter stores its argument unchanged, null included, and returns this so calls
         * chain; no setter or build() checks any value.
         */
        public PageStatEventBuilder setCurPageEventId(String curPageEventId) {
            this.curPageEventId = curPageEventId;
            return this;
        }

        public PageStatEventBuilder setCurPageEventName(String curPageEventName) {
            this.curPageEventName = curPageEventName;
            return this;
        }

        public PageStatEventBuilder setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public PageStatEventBuilder setCurPageName(String curPageName) {
            this.curPageName = curPageName;
            return this;
        }

        public PageStatEventBuilder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }

        public PageStatEventBuilder setCurPageItemPos(String curPageItemPos) {
            this.curPageItemPos = curPageItemPos;
            return this;
        }

        public PageStatEventBuilder setCurPageEventLoginType(String curPageEventLoginType) {
            this.curPageEventLoginType = curPageEventLoginType;
            return this;
        }

        public PageStatEventBuilder setCurPageEventPayType(String curPageEventPayType) {
            this.curPageEventPayType = curPageEventPayType;
            return this;
        }

        public PageStatEventBuilder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public PageStatEventBuilder setSdkServiceVersion(String sdkServiceVersion) {
            this.sdkServiceVersion = sdkServiceVersion;
            return this;
        }

        public PageStatEventBuilder setCurPageEventStrategyId(String curPageEventStrategyId) {
            this.curPageEventStrategyId = curPageEventStrategyId;
            return this;
        }

        public PageStatEventBuilder setCurPageId(String curPageId) {
            this.curPageId = curPageId;
            return this;
        }

        public PageStatEventBuilder setCurPageEventErrCode(String curPageEventErrCode) {
            this.curPageEventErrCode = curPageEventErrCode;
            return this;
        }

        public PageStatEventBuilder setSdkSessionId(String sdkSessionId) {
            this.sdkSessionId = sdkSessionId;
            return this;
        }

        public PageStatEventBuilder setClientType(String clientType) {
            this.clientType = clientType;
            return this;
        }

        public PageStatEventBuilder setPrePageName(String prePageName) {
            this.prePageName = prePageName;
            return this;
        }

        public PageStatEventBuilder setPageExtra(String pageExtra) {
            this.pageExtra = pageExtra;
            return this;
        }

        public PageStatEventBuilder setPageTag(String pageTag) {
            this.pageTag = pageTag;
            return this;
        }

        public PageStatEventBuilder setPageSubtitle(String pageSubtitle) {
            this.pageSubtitle = pageSubtitle;
            return this;
        }

        public PageStatEventBuilder setPageMeta(String pageMeta) {
            this.pageMeta = pageMeta;
            return this;
        }

        public PageStatEvent build() {

            // A new event per call, so one builder can build several events, each reflecting the
            // builder's fields at that moment.
            PageStatEvent pageEvent = new PageStatEvent();
            // pageMeta goes to the inherited value field, while the event's own pageMeta takes
            // curPageEventErrCode further down.
            pageEvent.value = this.pageMeta;
            // Example: setClientType("x") yields unionId "x", and the event's clientType comes
            // from the builder's curPageName instead.
            pageEvent.unionId = this.clientType;
            pageEvent.curPageEventLoginType = this.curPageEventLoginType;
            // pageSubtitle reaches the event only here, as clientVersion; the builder's
            // clientVersion goes to curPageName.
            pageEvent.clientVersion = this.pageSubtitle;
            // curPageId feeds the inherited type field; the event's curPageId takes the builder's
            // unionId on the next line.
            pageEvent.type = this.curPageId;
            pageEvent.curPageId = this.unionId;
            // pageExtra is copied twice, here into prePageName and again into extra below.
            pageEvent.prePageName = this.pageExtra;
            // curPageItemPos also fills two targets, this one and curPageItemPos at the end;
            // curPageEventName likewise fills pageTag and curPageEventName.
            pageEvent.curPageEventPayType = this.curPageItemPos;
            pageEvent.curPageName = this.clientVersion;
            // Example from FaultNoticeView:
            // setCurPageEventStrategyId("login_force_intercept_view") ends up in curPageEventId,
            // while the event's curPageEventStrategyId comes from sdkServiceVersion and stays null
            // in that call.
            pageEvent.curPageEventId = this.curPageEventStrategyId;
            pageEvent.curPageEventStrategyId = this.sdkServiceVersion;
            pageEvent.clientType = this.curPageName;
            pageEvent.sdkSessionId = this.curPageEventPayType;
            pageEvent.pageName = this.prePageName;
            pageEvent.sdkServiceVersion = this.pageTag;
            // lang and curPageEventLoginType are copied to same-named fields, as are
            // curPageEventName and curPageItemPos at the end.
            pageEvent.lang = this.lang;
            pageEvent.curPageEventErrCode = this.curPageEventId;
            pageEvent.pageTag = this.curPageEventName;
            pageEvent.pageMeta = this.curPageEventErrCode;
            // sdkSessionId goes to the inherited name field.
            pageEvent.name = this.sdkSessionId;
            pageEvent.extra = this.pageExtra;
            pageEvent.curPageEventName = this.curPageEventName;
            pageEvent.curPageItemPos = this.curPageItemPos;
            return pageEvent;
        }
    }

}
