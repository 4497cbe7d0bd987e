/*
 * Describes one statistics report and turns it into either a JSON string or a URL query string for
 * sending. Callers fill a ReportParams through the nested builder. Its build() copies those values
 * into a fresh ReportData via copyFrom, which applies the channel and type defaults and marks the
 * object as created. toJson and toQueryString walk the same fields in the same order. Both
 * URL-encode most values, add shared parameters from CommonParams, a pp1/pp2 pair from XorCipher
 * and a millisecond timestamp, and write their fallbacks back into the fields. The object can
 * cross process boundaries as a Parcelable, and submit or saveToStore hand it to ReportManager.
 */
package app.report;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xiaomi.gamecenter.reportsdk.ReportType;

import java.net.URLEncoder;
import java.util.Calendar;

import app.device2.Base64Util;
import app.util2.XorCipher;

import org.json.JSONObject;

public class ReportData implements Parcelable {
    /**
     * 统计系统：gameCenter、其他业务线
     */
    public String channel;
    /**
     * A null value is replaced by STATISTICS in copyFrom and again at serialisation time. Its
     * toString() becomes the type value unless typeOverride is set, and it always feeds the
     * pp1/pp2 token.
     */
    public ReportType reportType;
    public String origin;
    public String sessionId;
    public String fromId;
    public String fromLabel;
    /**
     * 当前页面
     */
    public String curPage;
    /**
     * 当前页面id
     */
    public String curPageId;
    /**
     * 当前页面内的位置
     */
    public String position;
    /**
     * 非空时代替 reportType 作为 type 上报
     */
    public String typeOverride;
    public String eventName;
    public String adId;
    public String extra;
    public String cv;
    public String tt;
    public String client;
    /**
     * Filled from ReportParams.packageName by copyFrom, not from a cid field.
     */
    public String cid;
    public String from;
    public String curPagePkgName;
    public String moduleId;
    public String trace;
    public String appId;
    public String appKey;
    public String packageName;

    /**
     * Set only by copyFrom. In debug mode submit refuses an object whose flag is still false, so
     * an object made with the no-argument constructor must go through copyFrom before submit.
     */
    public boolean created = false;

    public ReportData() {
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them, because a Parcel
     * carries no field names. Adding or moving a field means changing both methods in step. The
     * type travels as an int and is turned back with ReportType.fromInt.
     */
    public ReportData(Parcel in) {
        eventName = in.readString();
        channel = in.readString();
        reportType = ReportType.fromInt(in.readInt());
        origin = in.readString();
        client = in.readString();
        appId = in.readString();
        appKey = in.readString();
        packageName = in.readString();
        sessionId = in.readString();
        from = in.readString();
        fromId = in.readString();
        fromLabel = in.readString();
        curPage = in.readString();
        curPageId = in.readString();
        position = in.readString();
        adId = in.readString();
        extra = in.readString();
        tt = in.readString();
        cid = in.readString();
        typeOverride = in.readString();
        cv = in.readString();
        moduleId = in.readString();
    }

    /**
     * Only a null channel or type gets a default here. An empty channel passes through and is
     * replaced later by the serialisers. origin is taken only when non-empty, so an origin already
     * on this object survives an empty one in params.
     */
    public void copyFrom(ReportParams params) {
        channel = params.channel == null ? ReportSources.gameCenter : params.channel;
        reportType = params.reportType == null ? ReportType.STATISTICS : params.reportType;
        client = params.client;
        from = params.from;
        fromId = params.fromId;
        fromLabel = params.fromLabel;
        curPage = params.curPage;
        curPageId = params.curPageId;
        position = params.position;
        cid = params.packageName;
        tt = params.tt;
        moduleId = params.moduleId;
        trace = params.trace;

        curPagePkgName = params.curPagePkgName;
        if (!TextUtils.isEmpty(params.origin)) {
            origin = params.origin;
        }
        created = true;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getClient() {
        return this.client;
    }

    /**
     * On any Throwable the stack trace is printed and the keys added so far are returned, so the
     * result can be partial. Missing channel, type and origin are filled in on the fields
     * themselves, so later calls see those defaults.
     */
    public String toJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            if (TextUtils.isEmpty(channel)) {
                channel = ReportSources.gameCenter;
            }
            json.put("ac", channel);

            // A non-empty typeOverride is sent as type instead of reportType, and reportType is
            // then not defaulted here.
            if (!TextUtils.isEmpty(typeOverride)) {
                json.put("type", typeOverride);
            } else {
                if (reportType == null) {
                    reportType = ReportType.STATISTICS;
                }
                json.put("type", reportType.toString());
            }

            if (!TextUtils.isEmpty(adId)) {
                json.put("adId", URLEncoder.encode(adId, "UTF-8"));
            }
            // cv
            if (!TextUtils.isEmpty(cv)) {
                json.put("cv", URLEncoder.encode(cv, "UTF-8"));
            }
            // origin
            if (TextUtils.isEmpty(origin)) {
                origin = PackageInfoUtil.getPackageName(context);
            }
            if (TextUtils.isEmpty(origin)) {
                origin = "other";
            }
            json.put("origin", URLEncoder.encode(origin, "UTF-8"));
            // client
            if (!TextUtils.isEmpty(client)) {
                json.put("client", client);
            }
            // from
            if (!TextUtils.isEmpty(from)) {
                json.put("from", URLEncoder.encode(from, "UTF-8"));
            }
            // fromId
            if (!TextUtils.isEmpty(fromId)) {
                json.put("fromId", URLEncoder.encode(fromId, "UTF-8"));
            }
            // label
            if (!TextUtils.isEmpty(fromLabel)) {
                json.put("fromLabel", URLEncoder.encode(fromLabel, "UTF-8"));
            }
            // curPage
            if (!TextUtils.isEmpty(curPage)) {
                if (curPage.startsWith("http") || curPage.startsWith("https")) {
                    // 以 http 开头的页面地址先做 Base64 编码
                    curPage = Base64Util.encodeBase64(curPage.getBytes("UTF-8"));
                }
                json.put("curPage", URLEncoder.encode(curPage, "UTF-8"));
            }
            // curPageId
            if (!TextUtils.isEmpty(curPageId)) {
                json.put("curPageId", URLEncoder.encode(curPageId, "UTF-8"));
            }
            // position
            if (!TextUtils.isEmpty(position)) {
                json.put("position", URLEncoder.encode(position, "UTF-8"));
            }
            if (!TextUtils.isEmpty(tt)) {
                json.put("tt", tt);
            }
            if (!TextUtils.isEmpty(moduleId)) {
                json.put("moduleId", moduleId);
            }
            if (!TextUtils.isEmpty(trace)) {
                json.put("trace", URLEncoder.encode(trace, "UTF-8"));
            }
            if (!TextUtils.isEmpty(curPagePkgName)) {
                json.put("curPagePkgName", URLEncoder.encode(curPagePkgName, "UTF-8"));
            }
            // Shared parameters from CommonParams are merged in here, before cid.
            CommonParams.getInstance().fillParams(json);
            // cid is put after fillParams. Because JSONObject.put replaces an existing key, this
            // value wins over any cid already present.
            if (!TextUtils.isEmpty(cid)) {
                json.put("cid", URLEncoder.encode(cid, "UTF-8"));
            }

            // The token pair is derived from the CommonParams key, curPageId and reportType (not
            // typeOverride). pp1 and pp2 are added only when a non-empty array comes back.
            String[] arr = XorCipher.buildSplitToken(CommonParams.getInstance().key, curPageId, reportType.toString());
            if (arr != null && arr.length > 0) {
                json.put("pp1", arr[0]);
                json.put("pp2", arr[1]);
            }
            // Wall-clock time in milliseconds since the epoch.
            json.put("tm", Calendar.getInstance().getTimeInMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public ReportType getReportType() {
        return this.reportType;
    }

    /**
     * Produces the same fields as toJson, as key=value pairs joined by &. It uses the same order,
     * defaults and write-backs, and a Throwable likewise leaves a partial string.
     */
    public String toQueryString(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            if (TextUtils.isEmpty(channel)) {
                channel = ReportSources.gameCenter;
            }
            // channel, like type, client, tt and moduleId, is appended without URL encoding.
            builder.append("ac").append("=").append(channel).append("&");

            if (!TextUtils.isEmpty(typeOverride)) {
                builder.append("type").append("=").append(typeOverride).append("&");
            } else {
                if (reportType == null) {
                    reportType = ReportType.STATISTICS;
                }
                builder.append("type").append("=").append(reportType.toString()).append("&");
            }
            if (!TextUtils.isEmpty(adId)) {
                builder.append("adId").append("=")
                        .append(URLEncoder.encode(adId, "UTF-8"))
                        .append("&");
            }
            // cv
            if (!TextUtils.isEmpty(cv)) {
                builder.append("cv")
                        .append("=")
                        .append(URLEncoder.encode(cv, "UTF-8"))
                        .append("&");
            }
            // origin
            if (TextUtils.isEmpty(origin)) {
                origin = PackageInfoUtil.getPackageName(context);
            }
            if (TextUtils.isEmpty(origin)) {
                origin = "other";
            }
            builder.append("origin").append("=")
                    .append(URLEncoder.encode(origin, "UTF-8"))
                    .append("&");
            // client
            if (!TextUtils.isEmpty(client)) {
                builder.append("client").append("=").append(client).append("&");
            }
            // from
            if (!TextUtils.isEmpty(from)) {
                builder.append("from").append("=")
                        .append(URLEncoder.encode(from, "UTF-8")).append("&");
            }
            // fromId
            if (!TextUtils.isEmpty(fromId)) {
                builder.append("fromId").append("=")
                        .append(URLEncoder.encode(fromId, "UTF-8")).append("&");
            }
            // label
            if (!TextUtils.isEmpty(fromLabel)) {
                builder.append("fromLabel").append("=")
                        .append(URLEncoder.encode(fromLabel, "UTF-8")).append("&");
            }
            // curPage
            if (!TextUtils.isEmpty(curPage)) {
                if (curPage.startsWith("http") || curPage.startsWith("https")) {
                    // 以 http 开头的页面地址先做 Base64 编码
                    curPage = Base64Util.encodeBase64(curPage.getBytes("UTF-8"));
                }
                builder.append("curPage").append("=")
                        .append(URLEncoder.encode(curPage, "UTF-8"))
                        .append("&");
            }
            // curPageId
            if (!TextUtils.isEmpty(curPageId)) {
                builder.append("curPageId")
                        .append("=")
                        .append(URLEncoder.encode(curPageId, "UTF-8"))
                        .append("&");
            }
            // position
            if (!TextUtils.isEmpty(position)) {
                builder.append("position")
                        .append("=")
                        .append(URLEncoder.encode(position, "UTF-8"))
                        .append("&");
            }
            // tt
            if (!TextUtils.isEmpty(tt)) {
                builder.append("tt").append("=").append(tt).append("&");
            }
            // moduleId
            if (!TextUtils.isEmpty(moduleId)) {
                builder.append("moduleId").append("=").append(moduleId).append("&");
            }
            if (!TextUtils.isEmpty(trace)) {
                builder.append("trace").append("=")
                        .append(URLEncoder.encode(trace, "UTF-8"))
                        .append("&");
            }
            if (!TextUtils.isEmpty(curPagePkgName)) {
                builder.append("curPagePkgName").append("=")
                        .append(URLEncoder.encode(curPagePkgName, "UTF-8"))
                        .append("&");
            }
            // The shared CommonParams segment is inserted verbatim at this point, between the
            // field pairs and cid.
            builder.append(CommonParams.getInstance().buildQuery(false));

            if (!TextUtils.isEmpty(cid)) {
                // Unlike toJson, cid is appended here without URL encoding.
                builder.append("cid").append("=").append(cid).append("&");
            }

            String[] arr = XorCipher.buildSplitToken(CommonParams.getInstance().key, curPageId, reportType.toString());
            if (arr != null && arr.length > 0) {
                builder.append("pp1").append("=").append(arr[0]).append("&");
                builder.append("pp2").append("=").append(arr[1]).append("&");
            }
            // time
            builder.append("tm").append("=").append(Calendar.getInstance().getTimeInMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public void saveToStore() {
        ReportManager.getInstance().postEvent(this);
    }

    /**
     * Only in debug mode does this throw IllegalArgumentException when copyFrom never ran. In
     * every mode the object then goes to ReportManager.reportView.
     */
    public void submit() {
        if (ReportManager.getInstance().debug) {
            if (!created) {
                throw new IllegalArgumentException("have not call create method");
            }
        }
        ReportManager.getInstance().reportView(this);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor. reportType is written by ordinal, so
        // it must be non-null by the time this runs.
        dest.writeString(eventName);
        dest.writeString(channel);
        dest.writeInt(reportType.ordinal());
        dest.writeString(origin);
        dest.writeString(client);
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeString(packageName);
        dest.writeString(sessionId);
        dest.writeString(from);
        dest.writeString(fromId);
        dest.writeString(fromLabel);
        dest.writeString(curPage);
        dest.writeString(curPageId);
        dest.writeString(position);
        dest.writeString(adId);
        dest.writeString(extra);
        dest.writeString(tt);
        dest.writeString(cid);
        dest.writeString(typeOverride);
        dest.writeString(cv);
        dest.writeString(moduleId);
    }

    /**
     * Required by Parcelable: it rebuilds instances through the Parcel constructor and allocates
     * typed arrays.
     */
    public static final Creator<ReportData> CREATOR = new Creator<ReportData>() {
        @Override
        public ReportData createFromParcel(Parcel in) {
            return new ReportData(in);
        }

        @Override
        public ReportData[] newArray(int size) {
            return new ReportData[size];
        }
    };

    /**
     * Collects values in a ReportParams, with each setter storing one field and returning the
     * builder for chaining. Of sessionId, appId, appKey and packageName, copyFrom reads only
     * packageName, which it stores into cid.
     */
    public static class ReportDataBuilder {
        public ReportParams data;

        public ReportDataBuilder() {
            data = new ReportParams();
        }

        public ReportDataBuilder setChannel(String channel) {
            data.channel = channel;
            return this;
        }

        public ReportDataBuilder setSessionId(String sessionId) {
            data.sessionId = sessionId;
            return this;
        }

        public ReportDataBuilder setAppId(String appId) {
            data.appId = appId;
            return this;
        }

        public ReportDataBuilder setPackageName(String packageName) {
            data.packageName = packageName;
            return this;
        }

        public ReportDataBuilder setAppKey(String appKey) {
            data.appKey = appKey;
            return this;
        }

        public ReportDataBuilder setClient(String client) {
            data.client = client;
            return this;
        }

        public ReportDataBuilder setCurPage(String curPage) {
            data.curPage = curPage;
            return this;
        }

        public ReportDataBuilder setCurPagePkgName(String curPagePkgName) {
            data.curPagePkgName = curPagePkgName;
            return this;
        }

        public ReportDataBuilder setCurPageId(String curPageId) {
            data.curPageId = curPageId;
            return this;
        }

        public ReportDataBuilder setTt(String value) {
            data.tt = value;
            return this;
        }

        public ReportDataBuilder setFrom(String from) {
            data.from = from;
            return this;
        }

        public ReportDataBuilder setFromLabel(String fromLabel) {
            data.fromLabel = fromLabel;
            return this;
        }

        public ReportDataBuilder setFromId(String fromId) {
            data.fromId = fromId;
            return this;
        }

        public ReportDataBuilder setModuleId(String moduleId) {
            data.moduleId = moduleId;
            return this;
        }

        public ReportDataBuilder setOrigin(String origin) {
            data.origin = origin;
            return this;
        }

        public ReportDataBuilder setTrace(String trace) {
            data.trace = trace;
            return this;
        }

        public ReportDataBuilder setPosition(String position) {
            data.position = position;
            return this;
        }

        public ReportDataBuilder setReportType(ReportType reportType) {
            data.reportType = reportType;
            return this;
        }

        /**
         * Each call makes a new ReportData from the current values. Later setter calls therefore
         * do not change objects already built.
         */
        public ReportData build() {
            ReportData reportData = new ReportData();
            reportData.copyFrom(data);
            return reportData;
        }
    }
}
