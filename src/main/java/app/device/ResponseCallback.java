/*
 * Implementers must check account for null before reading it.
 */
package app.device;

import account.model.MiAccountInfo;

/**
 * Answer of a login (and of the login dialogs): the result code and the account, or null.
 */
public interface ResponseCallback {
    void onResponse(int code, MiAccountInfo account);
}
