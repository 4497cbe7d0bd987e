package account.model;

/**
 * Groups a timestamp, the adult flag, VIP data and a VipInfo; the constructor stores every
 * argument as given, so any reference may be null.
 */
public class GameSession {
    public long timestamp;

    public boolean adult;

    public VipInfo2 vipInfo;

    public VipInfo stateMonitor;

    public GameSession(long timestamp, boolean adult, VipInfo2 vipInfo, VipInfo stateMonitor) {
        this.timestamp = timestamp;
        this.adult = adult;
        this.vipInfo = vipInfo;
        this.stateMonitor = stateMonitor;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public VipInfo getStateMonitor() {
        return stateMonitor;
    }

    public VipInfo2 getVipInfo() {
        return vipInfo;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setStateMonitor(VipInfo stateMonitor) {
        this.stateMonitor = stateMonitor;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setVipInfo(VipInfo2 vipInfo) {
        this.vipInfo = vipInfo;
    }


}
