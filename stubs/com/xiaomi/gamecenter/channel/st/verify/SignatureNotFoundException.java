// Stand-in for the channel-packing tool's exception (com.xiaomi.gamecenter.channel.st.verify):
// thrown when an APK has no APK Signing Block (or not the block asked for).
package com.xiaomi.gamecenter.channel.st.verify;

public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
