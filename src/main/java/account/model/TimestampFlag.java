/*
 * Pairs a long timestamp with a boolean flag, both set in the constructor and read through plain
 * getters.
 */
package account.model;

public class TimestampFlag {
	/** 时间标志 **/
	public long timestamp;
	/** 判断标志 **/
	public boolean flag;

	public TimestampFlag(long timestamp, boolean flag) {
		this.timestamp = timestamp;
		this.flag = flag;
	}

	/** 时间标志 **/
	public long getTimestamp() {
		return timestamp;
	}

	/** 判断标志 **/
	public boolean isFlag() {
		return flag;
	}

}
