/*
 * Shows a web page or a piece of HTML in a WebView screen, with a progress bar and
 * pull-to-refresh. The static start methods pack an address or markup, an optional title and an
 * HTML flag into an Intent, and initData reads the same keys back. From those it chooses between
 * loading a URL, loading complete markup, or wrapping a fragment with getHtmlData. Each start
 * call, and each reload, first goes through a connectivity check that shows a toast and stops when
 * the active network is known to be down. The start calls then pass through DebugLogAspect, whose
 * closure finally runs the matching body method. Join-point descriptions are built once when the
 * class loads, while method annotations are looked up by reflection on first use and cached in
 * static fields.
 */
package com.velbelor.doctors.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.velbelor.doctors.R;
import com.velbelor.doctors.aop.CheckNet;
import com.velbelor.doctors.aop.CheckNetAspect;
import com.velbelor.doctors.aop.DebugLog;
import com.velbelor.doctors.aop.DebugLogAspect;
import com.velbelor.doctors.app.AppActivity;
import com.velbelor.doctors.manager.ActivityManager;
import com.velbelor.doctors.widget.BrowserView;
import com.velbelor.doctors.widget.StatusLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class BrowserActivity extends AppActivity
        implements OnRefreshListener {

    /**
     * Intent extra keys shared by the start body methods, which write them, and initData, which
     * reads them back; changing a key on only one side breaks that hand-off.
     */
    private static final String PAGE_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String CHECK_KEY = "checkurl";

    private SmartRefreshLayout mRefreshLayout;

    private BrowserView mBrowserView;
    private StatusLayout mStatusLayout;
    private ProgressBar mProgressBar;
    /**
     * Caller-supplied title, set only in the address branch of initData; in both HTML branches it
     * stays null, so the page's own <title> is what reaches the toolbar.
     */
    private String webviewTitle;
    private boolean isCheckHTML = false;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);

        // Pulling the layout calls onRefresh and so reload; the spinner is then ended either by
        // onPageFinished or, when offline, by reloadCheckNetAdvice.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Both clients are installed before any load is started, so the first page's start,
        // progress and title callbacks already reach this activity.
        mBrowserView.setBrowserViewClient(new MyBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new MyBrowserChromeClient(mBrowserView));
        // False means PAGE_KEY holds an address to navigate to; true means it holds HTML text to
        // render directly. The one-argument start writes no CHECK_KEY extra at all.
        if (!getBoolean(CHECK_KEY)) {
            String url = getString(PAGE_KEY);
            mBrowserView.loadUrl(url);
            VdsAgent.loadUrl((View) mBrowserView, url);
            webviewTitle = getString(TITLE_KEY);
        } else {
            // Any string containing an "<html" tag is loaded as complete markup as it stands.
            // Anything else is wrapped as body content by getHtmlData, with TITLE_KEY as its
            // <title>.
            if (getString(PAGE_KEY).contains("<html")) {
                String html = getString(PAGE_KEY);
                mBrowserView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                VdsAgent.loadDataWithBaseURL((View) mBrowserView, null, html, "text/html", "utf-8", null);
            } else {
                // Example: body "<p>Hi</p>" with title "Info" becomes a full page whose <title> is
                // Info and whose body holds <p>Hi</p>.
                String htmlData = getHtmlData(getString(PAGE_KEY), getString(TITLE_KEY));
                mBrowserView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                VdsAgent.loadDataWithBaseURL((View) mBrowserView, null, htmlData, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * 使用源码
     */
    private String getHtmlData(String bodyHTML, String page_title) {

        // Wraps a body fragment into a full page sized to the device width, with user zoom turned
        // off. Images are capped at the screen width: a 1200px-wide image in a 360px viewport
        // renders 360px wide, and its height scales proportionally. A null title gives an empty
        // <title>.
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> " +
                "<style>" +
                "img{max-width:100% !important; width:auto; height:auto;}" +
                "</style>" +
                "<title>" +
                (page_title == null ? "" : page_title) +
                "</title>" +
                "</head>";
        // bodyHTML is inserted unescaped, so its tags render as markup rather than showing as
        // text; a null body would appear as the literal text null.
        String html = "<html>" + head
                + "<body style:'height:auto;max-width: 100%; width:auto;'>"
                + bodyHTML + "</body></html>";
        return html;
    }

    /**
     * The toolbar's left button closes the screen outright, unlike the back key, which first walks
     * back through the page history.
     */
    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * 点击返回按钮的时候判断有没有上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's own history first; only when there is no earlier page
        // does the default handling run, which normally closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBrowserView.canGoBack()) {
                mBrowserView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * {@link OnRefreshListener}
     */

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Goes through the network check in reload, so an offline refresh shows a toast and ends.
        reload();
    }

    /**
     * Drives the progress bar from page load events and ends a pending pull-to-refresh once a page
     * completes.
     */
    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mProgressBar, View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mProgressBar, View.GONE);
            // Ends the pull-to-refresh spinner here because reloadBody returns as soon as the
            // reload is requested, long before the page has loaded.
            mRefreshLayout.finishRefresh();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    /**
     * Forwards page titles to the screen title and WebView load progress to the progress bar.
     */
    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is applied first and then overwritten when webviewTitle is set, so a
            // caller's title wins: a page titled Home opened with title Help shows Help.
            if (title != null) setTitle(title);
            if (!TextUtils.isEmpty(webviewTitle)) setTitle(webviewTitle);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view, newProgress);
            // newProgress runs from 0 to 100 during a load; a value of 45 moves the bar to 45.
            mProgressBar.setProgress(newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }
    }

    /**
     * Join-point descriptions for the three start overloads and for reload, filled in once by
     * preClinit when the class loads.
     */
    private static /* synthetic */ JoinPoint.StaticPart startUrlJoinPoint;
    /**
     * Annotation caches stay null until their method is first called, which looks the annotation
     * up by reflection and stores it here for later calls.
     */
    private static /* synthetic */ Annotation startUrlDebugLogAnnotation;
    private static /* synthetic */ JoinPoint.StaticPart startUrlCheckHtmlJoinPoint;
    private static /* synthetic */ Annotation startUrlCheckHtmlDebugLogAnnotation;
    private static /* synthetic */ JoinPoint.StaticPart startTitleJoinPoint;
    private static /* synthetic */ Annotation startTitleDebugLogAnnotation;
    private static /* synthetic */ JoinPoint.StaticPart reloadJoinPoint;
    private static /* synthetic */ Annotation startUrlCheckNetAnnotation;
    private static /* synthetic */ Annotation startUrlCheckHtmlCheckNetAnnotation;
    private static /* synthetic */ Annotation startTitleCheckNetAnnotation;
    private static /* synthetic */ Annotation reloadCheckNetAnnotation;

    static {
        // Runs before any static method can be called, so the StaticPart fields are already set
        // when start or reload builds its join point.
        preClinit();
    }

    private static /* synthetic */ void preClinit() {
        // Each makeSJP entry records a method-execution join point: the method's name, declaring
        // class, colon-separated parameter types and names, and return type.
        Factory factory = new Factory("BrowserActivity.java", BrowserActivity.class);
        startUrlJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "9",
                        "start",
                        "com.velbelor.doctors.ui.activity.BrowserActivity",
                        "android.content.Context:java.lang.String",
                        "context:url",
                        "",
                        "void"),
                40);
        startUrlCheckHtmlJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "9",
                        "start",
                        "com.velbelor.doctors.ui.activity.BrowserActivity",
                        "android.content.Context:java.lang.String:boolean",
                        "context:url:isCheckHTML",
                        "",
                        "void"),
                54);
        startTitleJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "9",
                        "start",
                        "com.velbelor.doctors.ui.activity.BrowserActivity",
                        "android.content.Context:java.lang.String:java.lang.String:boolean",
                        "context:url:title:isCheckHTML",
                        "",
                        "void"),
                69);
        reloadJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "2",
                        "reload",
                        "com.velbelor.doctors.ui.activity.BrowserActivity",
                        "",
                        "",
                        "",
                        "void"),
                169);
    }

    @CheckNet
    private void reload() {
        // Builds a join point whose this and target are both the activity, fetches the CheckNet
        // annotation once, then hands everything to the advice that decides whether the WebView
        // reloads.
        try {
            JoinPoint joinPoint = Factory.makeJP(reloadJoinPoint, this, this);
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            Annotation annotation = reloadCheckNetAnnotation;
            if (annotation == null) {
                // getDeclaredMethod can throw the checked NoSuchMethodException; the catch below
                // passes it on through rethrow.
                annotation = BrowserActivity.class.getDeclaredMethod("reload").getAnnotation(CheckNet.class);
                reloadCheckNetAnnotation = annotation;
            }
            // The same join point object is passed twice, once as the plain view and once as the
            // proceeding view.
            reloadCheckNetAdvice(this, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 加载网页
     */
    @CheckNet
    @DebugLog
    public static void start(Context context, String url) {
        // The network check runs first; only when it passes does DebugLogAspect receive the call
        // and the screen get launched, so offline calls reach neither.
        try {
            // this and target are null because start is static; the arguments are recorded in
            // declaration order for the aspects.
            JoinPoint joinPoint = Factory.makeJP(startUrlJoinPoint, null, null, context, url);
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            Annotation annotation = startUrlCheckNetAnnotation;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(CheckNet.class);
                startUrlCheckNetAnnotation = annotation;
            }
            startUrlCheckNetAdvice(context, url, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @CheckNet
    @DebugLog
    public static void start(Context context, String url, boolean isCheckHTML) {
        try {
            // The boolean is boxed so it can sit in the Object array of arguments; the closure
            // unboxes it again before calling the body.
            JoinPoint joinPoint = Factory.makeJP(startUrlCheckHtmlJoinPoint, null, null, new Object[]{context, url, Conversions.booleanObject(isCheckHTML)});
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            Annotation annotation = startUrlCheckHtmlCheckNetAnnotation;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class, Boolean.TYPE).getAnnotation(CheckNet.class);
                startUrlCheckHtmlCheckNetAnnotation = annotation;
            }
            startUrlCheckHtmlCheckNetAdvice(context, url, isCheckHTML, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final /* synthetic */ void startUrlBody(Context context, String url, JoinPoint jp) {
        // A null or empty URL launches nothing and gives the caller no signal.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(PAGE_KEY, url);
        // Starting an activity from a non-Activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final /* synthetic */ void startUrlDebugLog(Context context, String url, JoinPoint joinPoint) {
        try {
            Annotation annotation;
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure captures the call's arguments so the aspect can run the body through
            // proceed; its run method calls startUrlBody with them.
            ProceedingJoinPoint linkClosureAndJoinPoint = new BrowserActivityUrlClosure(
                    new Object[]{context, url, joinPoint}).linkClosureAndJoinPoint(65536);
            annotation = startUrlDebugLogAnnotation;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(DebugLog.class);
                startUrlDebugLogAnnotation = annotation;
            }
            // Whether and when the body runs is up to aroundJoinPoint, which receives the
            // closure-backed join point.
            aspect.aroundJoinPoint(linkClosureAndJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final /* synthetic */ void startUrlCheckHtmlBody(Context context, String url, boolean isCheckHTML, JoinPoint jp) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(PAGE_KEY, url);
        // Compared with the one-argument form only CHECK_KEY is added; no TITLE_KEY extra is
        // written.
        intent.putExtra(CHECK_KEY, isCheckHTML);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final /* synthetic */ void startUrlCheckHtmlDebugLog(Context context, String url, boolean isCheckHTML, JoinPoint joinPoint) {
        try {
            Annotation annotation;
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The state order (context, url, boxed flag, join point) must match the indices read
            // by BrowserActivityCheckHtmlClosure.run.
            ProceedingJoinPoint linkClosureAndJoinPoint = new BrowserActivityCheckHtmlClosure(
                    new Object[]{context, url, Conversions.booleanObject(isCheckHTML), joinPoint}).linkClosureAndJoinPoint(65536);
            annotation = startUrlCheckHtmlDebugLogAnnotation;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class, Boolean.TYPE).getAnnotation(DebugLog.class);
                startUrlCheckHtmlDebugLogAnnotation = annotation;
            }
            aspect.aroundJoinPoint(linkClosureAndJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @CheckNet
    @DebugLog
    public static void start(Context context, String url, String title, boolean isCheckHTML) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startTitleJoinPoint, null, null, new Object[]{context, url, title, Conversions.booleanObject(isCheckHTML)});
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            Annotation annotation = startTitleCheckNetAnnotation;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class, String.class, Boolean.TYPE).getAnnotation(CheckNet.class);
                startTitleCheckNetAnnotation = annotation;
            }
            startTitleCheckNetAdvice(context, url, title, isCheckHTML, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same flow as startUrlDebugLog, with the title and boxed flag added to the state; the array
     * order must match the indices read by BrowserActivityTitleClosure.run.
     */
    private static final /* synthetic */ void startTitleDebugLog(Context context, String url, String title, boolean isCheckHTML, JoinPoint joinPoint) {
        try {
            Annotation annotation;
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new BrowserActivityTitleClosure(
                    new Object[]{context, url, title, Conversions.booleanObject(isCheckHTML), joinPoint}).linkClosureAndJoinPoint(65536);
            annotation = startTitleDebugLogAnnotation;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class, String.class, Boolean.TYPE).getAnnotation(DebugLog.class);
                startTitleDebugLogAnnotation = annotation;
            }
            aspect.aroundJoinPoint(linkClosureAndJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Writes all three extras; with isCheckHTML true and a fragment, the title also becomes the
     * wrapped page's <title>, and a null title gives an empty one.
     */
    static final /* synthetic */ void startTitleBody(Context context, String url, String title, boolean isCheckHTML, JoinPoint jp) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(PAGE_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CHECK_KEY, isCheckHTML);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final /* synthetic */ void reloadBody(BrowserActivity browserActivity, JoinPoint joinPoint) {
        // Only requests the reload; the refresh spinner is ended later by onPageFinished.
        browserActivity.mBrowserView.reload();
    }

    private static final /* synthetic */ void startUrlCheckNetAdvice(Context context, String url, JoinPoint joinPoint, CheckNetAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // The check uses the Application held by ActivityManager rather than the caller's context;
        // if that Application or the ConnectivityManager is unavailable, the check is skipped and
        // the launch goes ahead.
        Application mApplication = ActivityManager.getInstance().getApplication();
        if (mApplication != null) {
            ConnectivityManager connectMgr = ContextCompat.getSystemService(mApplication, ConnectivityManager.class);
            if (connectMgr != null) {
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                // Blocks only when there is no active network or it reports not connected; a
                // connected network without real internet access still passes.
                if (info == null || !info.isConnected()) {
                    // 没有连接到网络
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        // The proceeding join point is passed on, so the DebugLog stage wraps the same call
        // description.
        startUrlDebugLog(context, url, proceedingJoinPoint);
    }

    private static final /* synthetic */ void startUrlCheckHtmlCheckNetAdvice(Context context, String url, boolean isCheckHTML, JoinPoint joinPoint, CheckNetAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application mApplication = ActivityManager.getInstance().getApplication();
        if (mApplication != null) {
            ConnectivityManager connectMgr = ContextCompat.getSystemService(mApplication, ConnectivityManager.class);
            if (connectMgr != null) {
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    // 没有连接到网络
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        startUrlCheckHtmlDebugLog(context, url, isCheckHTML, proceedingJoinPoint);
    }

    private static final /* synthetic */ void startTitleCheckNetAdvice(Context context, String url, String title, boolean isCheckHTML, JoinPoint joinPoint, CheckNetAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application mApplication = ActivityManager.getInstance().getApplication();
        if (mApplication != null) {
            ConnectivityManager connectMgr = ContextCompat.getSystemService(mApplication, ConnectivityManager.class);
            if (connectMgr != null) {
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    // 没有连接到网络
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        startTitleDebugLog(context, url, title, isCheckHTML, proceedingJoinPoint);
    }

    /**
     * Same connectivity test as the start advices, but the target is the activity instance, and
     * the failure path also has to end the refresh.
     */
    private static final /* synthetic */ void reloadCheckNetAdvice(BrowserActivity browserActivity, JoinPoint joinPoint, CheckNetAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application mApplication = ActivityManager.getInstance().getApplication();
        if (mApplication != null) {
            ConnectivityManager connectMgr = ContextCompat.getSystemService(mApplication, ConnectivityManager.class);
            if (connectMgr != null) {
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    // 没有连接到网络
                    ToastUtils.show(R.string.common_network_hint);
                    // An offline refresh never starts a load, so onPageFinished would never end
                    // the spinner; it is ended here instead.
                    browserActivity.mRefreshLayout.finishRefresh();
                    return;
                }
            }
        }
        reloadBody(browserActivity, proceedingJoinPoint);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not,
        // propagates as it is; the RuntimeException return type lets call sites write throw
        // rethrow(t).
        throw (T) thrown;
    }

}
