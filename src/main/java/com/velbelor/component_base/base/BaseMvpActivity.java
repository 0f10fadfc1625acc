package com.velbelor.component_base.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velbelor.component_base.mvp.BasePresenter;
import com.velbelor.component_base.mvp.PresenterInjector;

import java.util.List;
import java.util.Random;

/**
 * The base of the MVP screens: on create it creates the presenters named in its
 * {@code @CreatePresenter}, attaches itself to them and fills its {@code @PresenterVariable}
 * fields; on destroy it detaches them.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    private List<BasePresenter<?>> mPresenters;
    private SparseArray<OnActivityCallback> mActivityCallbacks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenters = PresenterInjector.inject(this, this);
    }

    @Override
    protected void onDestroy() {
        if (mPresenters != null) {
            PresenterInjector.detach(mPresenters);
        }
        super.onDestroy();
    }

    /**
     * Starts an activity and hands its result to the callback.
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // A random request code in the low 16 bits, which startActivityForResult accepts.
        int requestCode = new Random().nextInt((int) Math.pow(2, 16));
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback;
        if (mActivityCallbacks != null && (callback = mActivityCallbacks.get(requestCode)) != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
