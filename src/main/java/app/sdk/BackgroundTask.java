/*
 * Runs one of several background jobs chosen by the kind fixed in each constructor, with data and
 * extra holding that job's untyped inputs, which execute casts back. Kind 0 reports an exception
 * event, 1 fetches the app configuration, 2 encrypts and stores the scrip in preferences, 3
 * requests page options, 4 loads the login page logo and 5 restarts login on the page. The types
 * put into data and extra must match the casts in execute for that kind, or a ClassCastException
 * follows.
 */
package app.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import app.auth.AuthDispatcher;
import app.bridge.PluginBridge;
import app.channel.PageLoginCallback;
import app.dispatch.TaskRunnable;
import app.option.PageOptionHandler;
import telemetry.HandlerHolder;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 按类型在后台执行的任务
 */
public final class BackgroundTask extends BaseTask {

    /**
     * Selects the branch in execute; any value other than 0 to 4 takes the default login branch.
     */
    public final int kind;
    /**
     * First input of the job; its runtime type depends on kind, for example the scrip string for 2
     * or the logo URL for 4.
     */
    public Object data;
    public Object extra;

    /**
     * Builds a kind 2 job; only scrip and operator are kept, while context and number are not
     * stored.
     */
    public BackgroundTask(Context context, String scrip, String number, String operator) {
        super();
        this.kind = 2;
        data = scrip;
        extra = operator;
    }


    /**
     * The caller chooses kind: 0 with an ExceptionEvent or 1 with a ConfigManager as
     * eventOrConfig, both with request parameters in extra.
     */
    public BackgroundTask(Object eventOrConfig, RequestParams reqParam, int kind) {
        super();
        this.kind = kind;
        data = eventOrConfig;
        extra = reqParam;
    }

    /**
     * Kind 3 job; params and context go to the base task, while data keeps the dispatcher whose
     * primary field execute reads.
     */
    public BackgroundTask(final AuthDispatcher dispatcher, final Context context, final RequestParams params, RequestParams requestParam) {
        super(params, context);
        this.kind = 3;
        this.data = dispatcher;
        this.extra = requestParam;
    }

    /**
     * Kind 5 job with data and extra left null; data must be assigned a WeakReference to the login
     * activity before execute runs, since the default branch dereferences it.
     */
    public BackgroundTask() {
        super();
        this.kind = 5;
    }

    public BackgroundTask(GenLoginAuthActivity activity, String url) {
        super();
        kind = 4;
        extra = activity;
        data = url;
    }


    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                // 上报非预期异常信息
                new PluginBridge(1, false).reportLog(((ExceptionEvent) data).toJson(), (RequestParams) extra);
                return;
            }
            case 1: {
                // 拉取应用配置
                IdFetcherBase.logInfo("UmcConfigHandle", "开始拉取配置..");
                ConfigManager configManager = (ConfigManager) data;
                RequestParams reqParam = (RequestParams) extra;
                // The fetching flag on the shared ConfigManager stops a second fetch from starting
                // while one is in flight; it is set just below, before the request is sent.
                if (configManager.fetching) {
                    IdFetcherBase.logDebug("UmcConfigHandle", "正在获取配置中...");
                    return;
                }
                configManager.fetching = true;
                ServiceGateway gateway = ServiceGateway.getInstance();
                HandlerHolder callback = new HandlerHolder(2, configManager);
                ReportHeader header = new ReportHeader(1);
                header.aid = IdInfoBase.getValue("AID");
                header.flag = "0";
                header.appId = reqParam.getString("appid", "");
                // Signs the header by hashing its sign string and lowercasing the result, so the
                // request carries a lowercase digest.
                header.sign = IdFetcherBase.hash(header.toSignString("")).toLowerCase();
                HostInfo hosts = reqParam.getHostInfo();
                String url = "https://" + hosts.configHost + "/client/uniConfig";
                ReportRequest request = new ReportRequest(url, header, "POST", reqParam.getString("traceId", ""));
                ServiceGateway.transmitViaWifi(request, callback, reqParam);
                return;
            }
            case 2: {
                // 在子线程加密保存scrip到sp
                IdFetcherBase.logInfo("PhoneScripUtils", "start save scrip to sp in sub thread");
                String scrip = (String) data;
                String sCachePhoneScripData = null;
                long sCachePhoneScripStartTime = IdFetcherBase.scripStartTime;
                String mOperator = (String) extra;
                byte[] b = IdInfoBase.loadKey();
                // Without a key the scrip is not encrypted, sCachePhoneScripData stays null, and
                // the empty check below skips every write.
                if (b != null) {
                    sCachePhoneScripData = IdFetcherBase.encrypt(b, scrip, IdInfoBase.cipherIv);
                } else {
                    IdInfoBase.onKeyMissing();
                }
                if (!TextUtils.isEmpty(sCachePhoneScripData)) {
                    EditorHandle preferenceUtils = IdInfoBase.edit();
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceUtils.editor;
                    preferenceUtils.putString("phonescripcache", sCachePhoneScripData);
                    // The start time and version are stored under hashed key names and written
                    // directly on the underlying editor, while the string values go through
                    // preferenceUtils.
                    editor.putLong(IdFetcherBase.hash("phonescripstarttime"), sCachePhoneScripStartTime);
                    editor.putInt(IdFetcherBase.hash("phonescripversion"), 1);
                    preferenceUtils.putString("pre_sim_key", mOperator);
                    preferenceUtils.commit();
                }
                return;
            }
            case 3: {
                // 请求SDK页面配置
                ServiceGateway gateway = (ServiceGateway) ((AuthDispatcher) data).primary;
                RequestParams reqParam = (RequestParams) extra;
                PageOptionHandler callback = new PageOptionHandler();
                PageOptionBody body = new PageOptionBody();
                body.appId = reqParam.getString("appid", "");
                body.timestamp = IdInfoBase.timestamp();
                // The sign source is the literal 1.0 followed by traceId, appId, timestamp and
                // appkey; with traceId T, appid A, timestamp 100 and appkey K it is 1.0TA100K,
                // which is then hashed with SHA-256.
                StringBuilder builder = new StringBuilder("1.0");
                builder.append(reqParam.getString("traceId", ""));
                builder.append(body.appId);
                builder.append(body.timestamp);
                builder.append(reqParam.getString("appkey", ""));
                String signSource = builder.toString();
                String signature = null;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] hashed = digest.digest(signSource.getBytes("UTF-8"));
                    // Base64.DEFAULT inserts line breaks, so they are stripped.
                    // If hashing fails, the signature stays null.
                    signature = Base64.encodeToString(hashed, Base64.DEFAULT).replace("\n", "");
                } catch (Exception e) {
                }
                body.signature = signature;
                String url = "https://onekey2.cmpassport.com/unisdk/getSdkPageOption";
                reqParam.getHostInfo();
                ReportRequest request = new ReportRequest(url, body, "POST", reqParam.getString("traceId", ""));
                ServiceGateway.transmitViaWifi(request, callback, reqParam);
                return;
            }
            case 4: {
                // 加载logo，本地没有缓存时从网络读取并保存到本地
                final String mWebLogo = (String) data;
                final GenLoginAuthActivity genLoginAuthActivity = (GenLoginAuthActivity) extra;
                try {
                    Bitmap bitmap = null;
                    // The cache lives in the LogoFile folder of the app's external files
                    // directory.
                    final File logoDir = genLoginAuthActivity.context.getExternalFilesDir("LogoFile");
                    if (!logoDir.exists()) {
                        IdFetcherBase.logMessage("logo文件夹不存在");
                        boolean created = logoDir.mkdirs();
                        if (!created) {
                            IdFetcherBase.logMessage("logo文件夹创建失败");
                        }
                    }
                    // The cache file name is the hash of the logo URL, so each distinct URL maps
                    // to its own file and a changed URL triggers a fresh download.
                    String mWebLogoFile = new File(logoDir.toString() + "/" + IdFetcherBase.hash(mWebLogo)).getAbsolutePath();
                    IdFetcherBase.logMessage("logo文件路径" + mWebLogoFile);
                    File logoFile = new File(mWebLogoFile);
                    // A cached file is decoded directly; decodeFile returns null if the file
                    // cannot be decoded.
                    if (logoFile.isFile() && logoFile.exists()) {
                        IdFetcherBase.logMessage("读取本地文件");
                        bitmap = BitmapFactory.decodeFile(mWebLogoFile);
                    } else {
                        IdFetcherBase.logMessage("读取网络文件");
                        URL url = new URL(mWebLogo);
                        try (InputStream is = url.openStream()) {
                            bitmap = BitmapFactory.decodeStream(is);
                        }
                        // The downloaded image is cached as PNG. The quality value of 100 is
                        // ignored for PNG. Data that is no image leaves no cache file.
                        if (bitmap != null) {
                            try (FileOutputStream out = new FileOutputStream(mWebLogoFile)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                IdFetcherBase.logMessage("保存文件到本地");
                            } catch (Exception e ) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The bitmap is handed to rootLayout, which may receive a null bitmap.
                    genLoginAuthActivity.rootLayout.post(new TaskRunnable(this, bitmap, 5, false));
                } catch (IOException e ) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                GenLoginAuthActivity activity = ((WeakReference<GenLoginAuthActivity>) data).get();
                // Marks the request as login type 1 and clears the status flag before starting
                // login with a callback bound to this task and the activity.
                activity.requestParams.putInt("logintype", 1);
                IdFetcherBase.setStatusFlag(false);
                activity.login.start(activity.requestParams, new PageLoginCallback(5, this, activity));
                return;
            }
        }
    }
}
