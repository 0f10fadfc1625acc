/*
 * Update prompt built on BaseDialog.Builder. The update button asks the system to open the
 * download URL, and the close button just dismisses. setForceUpdate hides the close button, turns
 * off cancelling, and keeps the dialog open after a successful launch. If the launch fails, a
 * toast is shown and the dialog stays.
 */
package com.velbelor.doctors.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.velbelor.component_base.base.BaseDialog;
import com.velbelor.doctors.R;

/**
 * desc   : 升级对话框：版本号、更新内容；“立即更新”交给系统打开下载地址，强制更新时不能关闭
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private String mDownloadUrl;
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setOnClickListener(R.id.tv_update_close, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.tv_update_update, (dialog, view) -> {
                try {
                    // mDownloadUrl is read at click time. If it was never set, Uri.parse throws
                    // and the NullPointerException branch shows the toast. NEW_TASK is added
                    // because the builder's context may not be an Activity.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException | NullPointerException e) {
                    ToastUtils.show(R.string.update_download_fail);
                    return;
                }
                // A forced update stays on screen after the download page is launched.
                if (!mForceUpdate) {
                    dialog.dismiss();
                }
            });
        }

        public Builder setVersionName(CharSequence name) {
            setText(R.id.tv_update_name, name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            setText(R.id.tv_update_content, text);
            return this;
        }

        /**
         * 强制更新：隐藏“以后再说”，返回键和点外面都不能关闭
         */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // The content view was set in the constructor, so the close view exists whenever this
            // runs.
            findViewById(R.id.tv_update_close).setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }
    }
}
