/*
 * Shows a camera scanner screen and returns the first decoded text to the activity that opened it.
 * Callers go through start, whose call passes through the permissions aspect, then the debug-log
 * aspect, then startActivityInner; each step is linked by one of the two closure classes. The
 * camera runs only between onStart and onStop. onScanQRCodeSuccess passes the text to initResult,
 * which sets result code 1 with the text under the "result" extra and closes the screen.
 */
package com.velbelor.doctors.ui.navme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.aop.DebugLog;
import com.velbelor.doctors.aop.DebugLogAspect;
import com.velbelor.doctors.aop.Permissions;
import com.velbelor.doctors.aop.PermissionsAspect;
import com.velbelor.doctors.app.AppActivity;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScanDoctorsActivity extends AppActivity implements QRCodeView.Delegate {
    private static final String TAG = ScanDoctorsActivity.class.getSimpleName();

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    /**
     * Filled on the first call to start, so the reflective getDeclaredMethod lookup normally runs
     * once per annotation; concurrent first calls may each repeat it harmlessly.
     */
    private static Annotation debugLogAnnotation;
    private static Annotation permissionsAnnotation;
    /**
     * Describes start's execution; built once here and reused by every Factory.makeJP call in
     * start.
     */
    private static final JoinPoint.StaticPart startStaticPart;

    static {
        Factory factory = new Factory("ScanDoctorsActivity.java", ScanDoctorsActivity.class);
        startStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.velbelor.doctors.ui.navme.activity.ScanDoctorsActivity",
                        "android.app.Activity", "activity", "", "void"), 45);
    }

    /**
     * onStart, onStop and onDestroy dereference this, so it must be assigned in initView before
     * they run.
     */
    private ZBarView mZBarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_doctors;
    }

    @Override
    protected void initView() {
        mZBarView = (ZBarView) findViewById(R.id.zbarview);
        mZBarView.setDelegate(this);
    }

    @Override
    protected void initData() {

    }

    @DebugLog
    @Permissions({"android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE"})
    public static void start(Activity activity) {
        // Runs the permission aspect first, which then hands over to the debug-log aspect
        try {
            // The this and target slots are null because start is static; activity is the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, null, null, activity);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The order activity then joinPoint must match the indexes the closure's run method
            // reads.
            Object[] state = {activity, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new ScanDoctorsActivityPermissionsClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = permissionsAnnotation;
            if (annotation == null) {
                annotation = ScanDoctorsActivity.class.getDeclaredMethod("start", Activity.class)
                        .getAnnotation(Permissions.class);
                permissionsAnnotation = annotation;
            }
            // The activity is launched only if the aspect proceeds; the closure then continues to
            // startWithDebugLog.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Checked exceptions from the aspects or reflection propagate unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The actual body of start, using request code 1; the joinPoint parameter is not used here.
     */
    static final void startActivityInner(Activity activity, JoinPoint joinPoint) {
        activity.startActivityForResult(new Intent(activity, ScanDoctorsActivity.class), 1);
    }

    static final void startWithDebugLog(Activity activity, JoinPoint joinPoint) {
        try {
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] state = {activity, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new ScanDoctorsActivityDebugLogClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = debugLogAnnotation;
            if (annotation == null) {
                annotation = ScanDoctorsActivity.class.getDeclaredMethod("start", Activity.class)
                        .getAnnotation(DebugLog.class);
                debugLogAnnotation = annotation;
            }
            // Proceeding here reaches startActivityInner through the debug-log closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here and stopping in onStop keeps the camera running only while the screen is
        // visible.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        // finish only schedules closing, so the vibration after it still runs.
        initResult(result);
        vibrate();
    }

    /**
     * 处理扫描结果
     */
    void initResult(String result) {
        Intent intent = new Intent();
        // Callers must check for result code 1, not RESULT_OK, to read this extra.
        intent.putExtra("result", result);
        ((Activity) getContext()).setResult(1, intent);
        ((Activity) getContext()).finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The low-light hint is appended once and later removed by cutting the text at the hint.
        // For example, a tip "Align code" becomes "Align code" plus the hint while dark, then
        // returns to "Align code".
        String tipText = mZBarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check keeps repeated dark callbacks from stacking the hint.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cutting at the hint's index also drops any text that follows the hint.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logged; the screen stays open and no result is set.
        Log.e(TAG, "打开相机出错");
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown. The RuntimeException return
        // type lets callers write throw sneakyThrow(...) for flow analysis, but nothing is ever
        // returned.
        throw (T) thrown;
    }
}
