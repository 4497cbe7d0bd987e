/*
 * Callback interface that is handed a greenDAO AsyncOperation once it completes.
 */
package app.db.callback;

import com.xiaomi.greendao.async.AsyncOperation;

public interface AsyncOperationCallback {
    void onOperationCompleted(AsyncOperation asyncOperation);
}
