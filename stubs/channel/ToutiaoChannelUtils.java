// Stand-in for the Bytedance sub-package channel tool (channel.ToutiaoChannelUtils): reads the
// channel that its packer writes into the installed APK. This stand-in reads it from the APK's
// ZIP comment (a "channel=<name>" or bare "<name>" comment); no comment means no sub-channel.
package channel;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class ToutiaoChannelUtils {

    public static String readChannel(Context context) {
        try {
            File apk = new File(context.getApplicationInfo().sourceDir);
            if (!apk.isFile()) {
                return "";
            }
            String comment = readZipComment(apk).trim();
            return comment.startsWith("channel=") ? comment.substring("channel=".length()) : comment;
        } catch (Exception e) {
            return "";
        }
    }

    private static String readZipComment(File file) throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            // The end-of-central-directory record is 22 bytes plus a comment of at most 65535.
            int scan = (int) Math.min(length, 22 + 65535);
            byte[] tail = new byte[scan];
            raf.seek(length - scan);
            raf.readFully(tail);
            for (int i = scan - 22; i >= 0; i--) {
                if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 0x05 && tail[i + 3] == 0x06) {
                    int commentLength = (tail[i + 20] & 0xff) | ((tail[i + 21] & 0xff) << 8);
                    if (i + 22 + commentLength <= scan) {
                        return new String(tail, i + 22, commentLength, StandardCharsets.UTF_8);
                    }
                }
            }
            return "";
        }
    }
}
