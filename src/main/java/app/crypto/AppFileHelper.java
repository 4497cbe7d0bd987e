/*
 * Android helpers for the app's channel id and for small files in the app's private storage.
 * getChannelId tries three sources in order: a reflective call into ApkChannelUtils, a JSON asset,
 * then a fixed default, so its own path never returns null or empty. The file helpers work in
 * Context.getFilesDir(), except cacheFileExists, which looks in getCacheDir(). The reading and
 * writing helpers catch exceptions and report failure through false or an empty or unchanged
 * result.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import apk.channel.ApkChannelUtils;

import org.json.JSONObject;

public class AppFileHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getChannelId(Context ctx){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 792, new Class[]{Context.class},  String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }

        String channelId = null;
        try {
          // Looked up by reflection and invoked with a null receiver, so getChannel must be a
          // public static method taking a Context. Any failure, such as a missing method or a
          // thrown exception, is caught as Throwable and leaves channelId null.
          Method method = ApkChannelUtils.class.getMethod("getChannel", Context.class);
          method.setAccessible(true);
          Object result = method.invoke(null, ctx);
          if (result instanceof String){
            channelId = (String) result;
          }
        }catch (Throwable th){

        }

        // Falls back to the bundled asset when reflection gave null or an empty string. The asset
        // is read as UTF-8 JSON and its "cid" field is taken; a missing asset, bad JSON or an
        // absent field leaves channelId unchanged.
        if (TextUtils.isEmpty(channelId)){
          InputStream is = null;
          try {
            is = ctx.getAssets().open("meng.sdk.dat");
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            JSONObject object = new JSONObject(json);
            channelId = object.getString("cid");
          }catch (Throwable th) {

          }finally {
            // Closes the asset stream whether or not reading and parsing succeeded.
            if (null != is){
              try {
                is.close();
              }catch (IOException e){

              }
            }
          }
        }

        // Last resort, used when neither source above gave a non-empty id.
        if(TextUtils.isEmpty(channelId)){
            channelId = "meng_100_1_android";
        }
        return channelId;
    }

    /**
     * 判断缓存文件是否存在
     * @param ctx
     * @param name
     * @return
     */
    public static boolean cacheFileExists(Context ctx, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, name}, null, changeQuickRedirect, true, 787, new Class[]{Context.class, String.class},  boolean.class);
        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }

        // Looks in the cache directory, not the files directory that openFileOutput and the other
        // helpers use, so a file written by writePrivateFile is not found here.
        File file = new File(ctx.getCacheDir(), name);

        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 保存内容到app的私有目录
     * @param ctx
     * @param name
     * @param content
     * @return
     */
    public static boolean writePrivateFile(Context ctx, String name, String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, name, content}, null, changeQuickRedirect, true, 788, new Class[]{Context.class, String.class, String.class},  boolean.class);
        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }


        try {

            // MODE_PRIVATE replaces any existing file with this content, encoded in the platform
            // default charset. A null content or an I/O error returns false.
            FileOutputStream os = ctx.openFileOutput(name, Context.MODE_PRIVATE);
            os.write(content.getBytes());
            os.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 删除内置存储文件
     * @param ctx
     * @param name
     * @return
     */
    public static boolean deletePrivateFile(Context ctx, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, name}, null, changeQuickRedirect, true, 789, new Class[]{Context.class, String.class},  boolean.class);
        if (proxyResult.isSupported)
        {
            return (boolean) proxyResult.result;
        }


        // Returns false both when the file is absent and when delete fails, so callers cannot tell
        // these cases apart.
        File file = new File(ctx.getFilesDir(), name);
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * 将assets中的文件复制到内置存储目录并返回其路径
     * @param ctx
     * @param name
     * @return
     */
    public static String copyAssetToFile(Context ctx, String name){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, name}, null, changeQuickRedirect, true, 791, new Class[]{Context.class, String.class},  String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }


        File filesDir = ctx.getFilesDir();
        File file =new File(filesDir, name);
        // Copies only when the target is missing; an existing file is reused without being
        // compared to the asset.
        if (!file.exists()){
            try {
                FileOutputStream is = new FileOutputStream(file);
                InputStream is2 = ctx.getAssets().open(name);
                int len = -1;
                byte[] b = new byte[1024];
                // read returns -1 at end of stream, and the > 0 test ends the loop on that value.
                while ((len = is2.read(b)) > 0){
                    is.write(b, 0, len);
                }
                is.flush();
                is2.close();
                is.close();
            }catch (Exception e){
                // A failed copy removes the partial file, but the path below is still returned, so
                // callers must check that the file exists.
                file.delete();

            }

        }
        return file.getAbsolutePath();

    }



    /**
     * 读取内置存储文件
     * @param ctx
     * @param name
     * @return
     */
    public static String readPrivateFile(Context ctx, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, name}, null, changeQuickRedirect, true, 790, new Class[]{Context.class, String.class},  String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }


        // Stays empty when the file is missing or unreadable, so an empty file and a failure look
        // the same to callers.
        String content = "";
        try {
            FileInputStream is = ctx.openFileInput(name);
            // The buffer is sized from available(), and its contents are decoded as UTF-8.
            byte[] b = new byte[is.available()];
            is.read(b);
            content = new String(b, "utf-8");
            is.close();
        } catch (Exception e) {

        }
        return content;
    }
}
