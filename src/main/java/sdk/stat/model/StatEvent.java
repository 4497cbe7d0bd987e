/*
 * Holds one general statistics event, with a builder whose setters fill fields that build() copies
 * into a new StatEvent. The builder starts with eventName set to the login event name, so an event
 * built without setEventName still carries it. build() spreads several builder values over two
 * event fields each, mostly under different names. String fields that no setter reaches stay null,
 * and int fields stay 0.
 */
package sdk.stat.model;

public class StatEvent extends StatProperty {

    public String eventName;
    public String sessionId;
    public String pageEventId;

    /**
     * build() writes the same builder code here and into num.
     */
    public int eventCode;
    public String pageName;

    public String pageId;

    public String extraInfo;
    /**
     * The values SdkDataReporter sends, filled by build() from the setters the callers use for
     * them: the code (num), the user id (setExtraInfo), a time or step (setPageEventId), a stack
     * trace (setSessionId), a result or source (setSdkSessionId) and a url or code
     * (setUnionId). trackId and orderId have no setter.
     */
    public int num;
    public String fuid;
    public String step;
    public String exStack;
    public String extra;
    public String mid;
    public String trackId;
    public String orderId;

    public StatEvent() {
    }

    public static final class StatEventBuilder {

        /**
         * Defaults to StatKeys.EventNameKeys.LOGIN, that is "EVENT_LOGIN"; setEventName(null)
         * replaces it with null.
         */
        public String eventName = StatKeys.EventNameKeys.LOGIN;
        public String sessionId;

        public String sdkServiceVersion;

        public String sdkSessionId;
        public String unionId;

        public String pageEventId;
        public String pageName;

        public String pageId;
        public String extraInfo;
        /**
         * Primitive, so an unset code builds as 0 in both eventCode and num.
         */
        public int eventCode;

        public StatEventBuilder() {
        }

        public StatEventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public StatEventBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public StatEventBuilder setPageEventId(String pageEventId) {
            this.pageEventId = pageEventId;
            return this;
        }

        public StatEventBuilder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public StatEventBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public StatEventBuilder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public StatEventBuilder setEventCode(int eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        public StatEventBuilder setSdkSessionId(String sdkSessionId) {
            this.sdkSessionId = sdkSessionId;
            return this;
        }

        public StatEventBuilder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }

        public StatEventBuilder setSdkServiceVersion(String sdkServiceVersion) {
            this.sdkServiceVersion = sdkServiceVersion;
            return this;
        }

        public StatEvent build() {

            // Worked example: setEventCode(4161).build(), as FaultNoticeView calls it, gives
            // eventCode and num 4161, eventName "EVENT_LOGIN" and null in every string field.
            StatEvent statEvent = new StatEvent();
            // sdkSessionId fills the inherited type here and extra further down.
            statEvent.type = this.sdkSessionId;

            statEvent.pageId = this.pageId;
            // Targets differ from sources for most fields: pageEventId lands in pageName and step,
            // pageName in extraInfo, sessionId in pageEventId and exStack.
            statEvent.pageName = this.pageEventId;

            statEvent.extraInfo = this.pageName;
            statEvent.sessionId = this.sdkServiceVersion;

            statEvent.pageEventId = this.sessionId;
            statEvent.value = this.unionId;

            statEvent.eventCode = this.eventCode;
            statEvent.eventName = this.eventName;

            // extraInfo fills both the inherited name and fuid, and unionId fills both value and
            // mid.
            statEvent.name = this.extraInfo;
            statEvent.num = this.eventCode;
            statEvent.fuid = this.extraInfo;
            statEvent.step = this.pageEventId;
            statEvent.exStack = this.sessionId;
            statEvent.extra = this.sdkSessionId;
            statEvent.mid = this.unionId;
            return statEvent;

        }
    }
}
