// Stand-in for the channel-packing tool's write failure (com.xiaomi.gamecenter.channel.writer):
// thrown when a channel cannot be written into an APK.
package com.xiaomi.gamecenter.channel.writer;

public class ChannelWriteException extends Exception {

    public ChannelWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
