// Replacement for the APK channel reader: the channel is the app APK's zip comment.
package apk.channel.reader.util;

import android.content.Context;

import java.util.zip.ZipFile;

public class ChannelReader {
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
