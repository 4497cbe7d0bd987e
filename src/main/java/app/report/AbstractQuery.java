/*
 * Base for queries that hold a SQL string, its string parameters and a statement built from a
 * converter, all tied to the thread that created the query. bindValue writes into the parameter
 * array in place, after checkOwnerThread confirms that the caller is that thread.
 */
package app.report;

import com.xiaomi.greendao.DaoException;

import dao.ReportRecord;
import dao.SqlStatement;

public abstract class AbstractQuery<T> {

	public final Thread ownerThread;
	public final SqlStatement<T> statement;
	public final ReportRecord<T, ?> converter;
	
	public final String sql;
	public final String[] params;
	
	public AbstractQuery(ReportRecord<T, ?> converter, String sql, String[] initialValues) {
		this.converter = converter;
		this.statement = new SqlStatement<T>(converter);
		this.sql = sql;
		// The given array is stored, not copied, so bindValue changes the caller's array too.
		this.params = initialValues;
		this.ownerThread = Thread.currentThread();
	}
	
	/** 把参数数组转换为字符串数组，null保持为null*/
	public static String[] toStringArray(Object[] values) {
		int length = values.length;
		String[] strings = new String[length];
		for (int i = 0; i < length; i++) {
			Object object = values[i];
			if (object != null) {
				strings[i] = object.toString();
			} else {
                strings[i] = null;
            }
		}
		return strings;
	}
	
	public void checkOwnerThread() {
		if (Thread.currentThread() != ownerThread) {
			throw new DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
		}
	}
	
	/**
	 * index must lie within params; null stays null, and any other value is stored through
	 * toString.
	 */
	public AbstractQuery<T> bindValue(int index, Object value) {
		checkOwnerThread();
		if (value != null) {
            params[index] = value.toString();
        } else {
            params[index] = null;
        }
		return this;
	}
}
