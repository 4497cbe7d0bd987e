/*
 * Runnable that uploads one log file. It reads the file line by line, decrypts each line, and
 * joins the lines with "&&" up to roughly 4 MB. While reading, it picks out the version line,
 * upload index, fuid, type, log type, exit reason and pay/login records. sendLogs then builds a
 * single LogEntry and sends it through NetworkClient, using the monitor endpoint when records were
 * found and the online-log endpoint otherwise. The file is deleted when its version line does not
 * match SdkInfo.getVersionName() or when the upload succeeds. A failed upload leaves the file in
 * place.
 */
package app.config2;

import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.device.DeviceInfo;

import app.device2.CryptoUtils;
import app.device2.Base64Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运行时日志上传类
 */
public class RuntimeLogUploader implements Runnable {

    public static final String TAG = "RuntimeLoggerUploader";

    public static ChangeQuickRedirect changeQuickRedirect;

    public String filePath;

    /**
     * Instance state, not a local variable: it starts empty and is filled from the first
     * "uploadIndex=" line. A second run() on the same instance keeps the earlier value and ignores
     * that line in the new file.
     */
    public String uploadIndex = "";

    /**
     * When true, run() appends a trailing note to the text, and sendLogs uses "file_log" instead
     * of "runtime" as the start of the extra tag.
     */
    public boolean appendFileNote;

    public RuntimeLogUploader(String filePath, boolean appendFileNote) {
        this.filePath = filePath;
        this.appendFileNote = appendFileNote;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 914, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        File needUploadFile = new File(filePath);
        // A missing or empty file returns early and is not deleted.
        if (!needUploadFile.exists() || needUploadFile.length() == 0) {
            return;
        }
        FileInputStream inputStream = null;
        LineNumberReader lineNumberReader = null;
        StringBuffer logBuffer = new StringBuffer();
        String version = "";
        String logType = "";
        String exitReason = "";
        String uploadTag = "";
        String pkid = "";
        String type = "";
        List<MonitorTagData> monitorTagDataList = null;
        boolean logIsFull = false;
        try {
            inputStream = new FileInputStream(filePath);
            lineNumberReader = new LineNumberReader(new InputStreamReader(inputStream));
            String lineContext = lineNumberReader.readLine();
            monitorTagDataList = new LinkedList<>();
            // Reading stops at end of file or once the buffer has reached the size cap, whichever
            // comes first.
            while (lineContext != null && !logIsFull) {
                // decryptLine returns the input unchanged when decryption fails, so plain-text
                // lines still flow through the checks below.
                lineContext = decryptLine(lineContext);
                // The whole line is stored, so the version check after the loop passes only if
                // this line equals the version name exactly; a line that starts with the name but
                // has more text leads to the file being deleted.
                if (TextUtils.isEmpty(version) && lineContext.startsWith(SdkInfo.getVersionName())) {
                    version = lineContext;
                }
                //单条记录
                MonitorTagData monitorTagData = parsePayRecord(lineContext);
                // parsePayRecord returns null for lines that are not pay or login records, so only
                // real records are collected.
                if(monitorTagData != null){
                    monitorTagDataList.add(monitorTagData);
                }

                // Each of these three keys is taken from its first matching line only.
                // String.replace strips every occurrence of the prefix, not just the leading one.
                if (TextUtils.isEmpty(uploadIndex) && lineContext.startsWith("uploadIndex=")) {
                    uploadIndex = lineContext.replace("uploadIndex=", "");
                }
                if(TextUtils.isEmpty(pkid) && lineContext.startsWith("fuid:")){
                    pkid = lineContext.replace("fuid:", "");
                }

                if(TextUtils.isEmpty(type) && lineContext.startsWith("type=")){
                    type = lineContext.replace("type=","");
                }

                // 日志内容上限 4MB，超出后停止读取
                if (logBuffer.length() < 4194304L) {
                    logBuffer.append(lineContext);
                    logBuffer.append("&&");
                } else {
                    logIsFull = true;
                }
                logType = resolveLogType(logType, lineContext);
                // This is overwritten on every line, so only the last line processed decides the
                // exit reason.
                exitReason = resolveExitReason(lineContext, true);
                lineContext = lineNumberReader.readLine();
            }
        } catch (IOException e) {
        } finally {
            try {
                if (lineNumberReader != null) {
                    lineNumberReader.close();
                    lineNumberReader = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (IOException e) {
            }
        }
        //sdk版本不一致，不上报，删除
        if (!TextUtils.equals(version, SdkInfo.getVersionName())) {
            // An empty version, meaning no matching line was read, also leads to deletion without
            // an upload.
            needUploadFile.delete();
            return;
        }
        // Combines exit reason and index: "killGame" with index "7" gives "killGame_7"; an empty
        // index gives "killGame"; an empty reason gives "7"; both empty gives "".
        uploadTag = uploadIndex;
        if (TextUtils.isEmpty(uploadIndex)) {
            uploadTag = exitReason;
        } else if (!TextUtils.isEmpty(exitReason)) {
            uploadTag = exitReason + "_" + uploadIndex;
        }
        boolean logRightTag = false;
        if (!TextUtils.isEmpty(logBuffer)) {
            if (appendFileNote) {
                logBuffer.append("this log come form file");
            }
            //如果payresult成功了，就不用打印log被截取了
            if (TextUtils.equals("PayResultSucceed", logType)) {
                // logRightTag becomes the logIsFull argument of sendLogs, which appends
                // "_strTooLong" to the extra tag when it is true.
                logRightTag = false;
            } else {
                logRightTag = logIsFull;
            }
            if (!sendLogs(logBuffer.toString(), monitorTagDataList, logType, type, uploadTag, pkid, appendFileNote, logRightTag, uploadIndex)) {
                // A false result returns before the delete, so the file stays on disk and a later
                // run can retry it.
                return;
            }
        }
        needUploadFile.delete();
    }

    /**
     * Checks run in order, so a line containing both "start_login" and "start_pay" yields "login".
     * A line with none of the markers keeps the previous type, or gives "other" when there is
     * none. An empty line keeps the previous value even if it is empty.
     */
    public static String resolveLogType(String previousLogType, String lineContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{previousLogType, lineContext}, null, changeQuickRedirect, true, 916, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(lineContext)) {
            return previousLogType;
        } else if (lineContext.contains("start_login")) {
            return "login";
        } else if (lineContext.contains("start_pay")) {
            return "pay";
        } else if (lineContext.contains("Role_upload_start")) {
            return "belneRia";
        } else if (TextUtils.isEmpty(previousLogType)) {
            return "other";
        } else {
            return previousLogType;
        }
    }

    /**
     * "binderDied:" yields "killGame" whatever the flag is; "UIInterruptReport:" yields
     * "mayKillGame" only when killGame is true. run() always passes true. Any other line yields
     * "".
     */
    public static String resolveExitReason(String lineContext, boolean killGame) {
        Object[] proxyArgs = {lineContext, Byte.valueOf(killGame ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, null, changeQuickRedirect, true, 917, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (lineContext.contains("binderDied:")) {
            return "killGame";
        } else {
            if (killGame && lineContext.contains("UIInterruptReport:")) {
                return "mayKillGame";
            }
            return "";
        }
    }

    /**
     * 解析一条支付或登录记录
     */
    public static MonitorTagData parsePayRecord(String json){
        // Requires a non-null argument, since startsWith is called on it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 920, new Class[]{String.class}, MonitorTagData.class);
        if (proxy.isSupported) {
            return (MonitorTagData) proxy.result;

        }

        // Any line starting with "pay" or "login" passes this test, including longer words that
        // begin with either.
        if(!json.startsWith("pay") && !json.startsWith("login")){
            return null;
        }
        int msgLength = json.length();
        // The JSON starts after the first "&". For "pay&{\"num\":2}", checkStart is 4 and parsing
        // begins at "{". With no "&", indexOf gives -1 and checkStart becomes 0, so the whole line
        // is parsed, fails, and null is returned. A trailing "&" makes checkStart equal the
        // length, which returns null.
        int checkStart = json.indexOf("&") + 1;
        if (msgLength <= checkStart) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json.substring(checkStart));
            // The opt methods fall back to "" or 0 for missing keys, so a record with absent
            // fields still produces a MonitorTagData.
            String payType = jsonObject.optString("type");
            String oid = jsonObject.optString("client");
            int num = jsonObject.optInt("num");
            String appId = jsonObject.optString("appId");
            String pkgName = jsonObject.optString("pkgName");
            MonitorTagData monitorTagData = new MonitorTagData(payType, oid, num, appId, pkgName);

            return monitorTagData;
        }catch (JSONException e) {
            return null;
        }
    }

    /**
     * Fills every LogEntry field. oaid and msg are encrypted and Base64-encoded when non-empty.
     * pid and threadId come from the calling thread, network is fixed at "WIFI", deviceId is
     * empty, and a null or empty uploadIndex becomes "".
     */
    public static LogEntry buildEntry(String level, String event, String subevent, String msg, String extra, String fuid, long timestamp, String uploadIndex) {
        Object[] proxyArgs = {level, event, subevent, msg, extra, fuid, new Long(timestamp), uploadIndex};
        PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, null, changeQuickRedirect, true, 919, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class}, LogEntry.class);
        if (proxy.isSupported) {
            return (LogEntry) proxy.result;
        }
        String oaid = DeviceInfo.waitForOaid();
        if (!TextUtils.isEmpty(oaid)) {
            // Any exception leaves oaid as it was read, so a failure here never stops the entry
            // from being built.
            try {
                oaid = Base64Util.encodeBase64(CryptoUtils.aesEncryptQuietly(oaid, "".getBytes("UTF-8")));
            } catch (Exception e) {
            }
        }
        String emptyValue = "";
        if (!TextUtils.isEmpty(msg)) {
            try {
                msg = Base64Util.encodeBase64(CryptoUtils.aesEncryptQuietly(msg, emptyValue.getBytes("UTF-8")));
            } catch (Exception ignored) {
            }
        }
        String oaidFinal = oaid;
        String msgFinal = msg;
        LogEntry logEntity = new LogEntry.Builder().setFuid(fuid).setImei(DeviceInfo.imei).setOaid(oaidFinal).setPid(Process.myPid()).setThreadId(Thread.currentThread().getId()).setLevel(level).setEvent(event).setSubevent(subevent).setMsg(msgFinal).setDeviceId(emptyValue).setExtra(extra).setTimestamp(timestamp).setCategory(DeviceInfo.sdkId).setNetwork("WIFI").setVersion(SdkInfo.getVersionName()).setGame(SdkInfo.getAppId()).setUploadIndex(TextUtils.isEmpty(uploadIndex) ? emptyValue : uploadIndex).build();
        return logEntity;
    }

    /**
     * Returns true only when the network call produced a result whose status is
     * NetworkSuccessStatus.OK; a null result counts as failure.
     */
    public static boolean sendLogs(String logs,List<MonitorTagData> monitorTagDataList, String logType,String type, String uploadTag,String fuid, boolean appendFileNote, boolean logIsFull, String uploadIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logs,monitorTagDataList, logType, type, uploadTag, fuid, Byte.valueOf(appendFileNote ? (byte) 1 : (byte) 0), Byte.valueOf(logIsFull ? (byte) 1 : (byte) 0), uploadIndex}, null, changeQuickRedirect, true, 915, new Class[]{String.class,List.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // readLine has already removed line terminators, so any newlines replaced here come from
        // the decrypted text. They are turned into the same "&&" separator that run() puts between
        // lines.
        String message = logs.replaceAll("\n", "&&");
        // Tag example: appendFileNote false, uploadTag "killGame_7" and logIsFull true give
        // "runtime_killGame_7_strTooLong".
        String extraTag = "file_log";
        if (!appendFileNote) {
            extraTag = "runtime";
        }
        if (!TextUtils.isEmpty(uploadTag)) {
            if (TextUtils.isEmpty(extraTag)) {
                extraTag = uploadTag;
            } else {
                extraTag = extraTag + "_" + uploadTag;
            }
        }
        if (logIsFull) {
            extraTag = extraTag + "_strTooLong";
        }
        // The entry has an empty level, the SDK name as event and logType as subevent. The whole
        // collected text goes into msg.
        LogEntry logEntity = buildEntry("", SdkInfo.getSdkName(), logType, message, extraTag, fuid, System.currentTimeMillis(), uploadIndex);
        LogBatch2 onlineLogUploadBatch = new LogBatch2();
        onlineLogUploadBatch.getLogs().add(logEntity);
        UploadResult uploadResult = null;
        // When pay/login records exist, the same single-entry list is wrapped in a LogBatch with a
        // ReportPayload and sent through sendMonitorData; otherwise the batch goes to
        // sendOnlineLog.
        if(monitorTagDataList != null && monitorTagDataList.size() > 0){
            //带有payMonitor参数的日志上传单独走一个请求
            ReportPayload monitor = new ReportPayload(monitorTagDataList, DeviceInfo.sdkId,"");
            LogBatch eloggerUploadBatch = new LogBatch(onlineLogUploadBatch.getLogs(), monitor);
            uploadResult = NetworkClient.getInstance().sendMonitorData(eloggerUploadBatch);
        }else{
            uploadResult = NetworkClient.getInstance().sendOnlineLog(onlineLogUploadBatch);
        }

        if (uploadResult == null || uploadResult.getStatus() != NetworkSuccessStatus.OK) {
            return false;
        }
        return true;
    }

    /**
     * Decodes the line from Base64 (NO_WRAP), then decrypts it with DES using
     * RuntimeLogWriter.DES_KEY as UTF-8 key bytes and the provider's default mode and padding. Any
     * exception, such as bad Base64 or bad padding, returns the line unchanged. The plain text is
     * decoded with the platform's default charset.
     */
    public final String decryptLine(String line) {
        // 进行解密
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 918, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            DESKeySpec keySpec = new DESKeySpec(RuntimeLogWriter.DES_KEY.getBytes("UTF-8"));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] encryptedData = Base64.decode(line, Base64.NO_WRAP); // 将Base64编码的字符串解码
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            return new String(decryptedData);
        } catch (Exception e) {
            return line;
        }
    }
}
