/*
 * Base fragment for MVP screens. Presenters are created and injected when the fragment attaches,
 * and they are detached when it is destroyed. Subclasses supply a layout id, which onCreateView
 * inflates; onViewCreated then calls initView followed by initData. The other helpers read the
 * arguments Bundle with defaults, reach the host activity, and start or finish screens.
 */
package com.velbelor.doctors.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velbelor.component_base.mvp.BaseMvpView;
import com.velbelor.component_base.mvp.BasePresenter;
import com.velbelor.component_base.mvp.PresenterInjector;
import com.velbelor.doctors.action.ToastAction;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : MVP Fragment 的基类：创建 @CreatePresenter 里的 presenter 并注入 @PresenterVariable 字段，
 *          布局创建后依次 initView、initData；参数读取、跳转和吐司
 *
 * @param <A> 所在的 Activity
 * @param <P> 主 presenter 的类型（只作标记，注入按字段类型进行）
 */
public abstract class AppMvpFragment<A extends AppMvpActivity<?>, P extends BasePresenter<?>> extends Fragment
        implements ToastAction, BaseMvpView {

    /**
     * Presenters injected into this fragment. The list is null before the first attach and after
     * onDestroy, which is how onAttach tells whether injection is still due.
     */
    private List<BasePresenter<?>> mPresenters;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs only once per instance, so attaching the same fragment again does not
        // create a second set of presenters.
        if (mPresenters == null) {
            mPresenters = PresenterInjector.inject(this, context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before data is loaded, so initData may use anything that initView set
        // up.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy releases the presenters. Clearing the list lets a later
        // attach inject fresh ones.
        if (mPresenters != null) {
            PresenterInjector.detach(mPresenters);
            mPresenters = null;
        }
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // This is an unchecked cast to A, and it returns null when the fragment is not attached.
        return (A) getActivity();
    }

    protected <V extends View> V findViewById(@IdRes int id) {
        // requireView throws IllegalStateException if called before onCreateView has returned a
        // view, or after that view is destroyed.
        return requireView().findViewById(id);
    }

    /**
     * 关闭所在的 Activity
     */
    public void finish() {
        Activity activity = getActivity();
        // An activity that is missing or already finishing is skipped, so a second call does
        // nothing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        startActivity(new Intent(requireContext(), clazz));
    }

    /* 参数 */

    public int getInt(String name) {
        Bundle bundle = getArguments();
        // Without arguments this returns 0, which is also what Bundle.getInt gives for a missing
        // key.
        return bundle == null ? 0 : bundle.getInt(name);
    }

    public String getString(String name) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(name);
    }

    public boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Bundle bundle = getArguments();
        return bundle == null ? defaultValue : bundle.getBoolean(name, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getArguments();
        // The cast is unchecked here, so a value of another type fails with ClassCastException
        // where the caller assigns it.
        return bundle == null ? null : (S) bundle.getSerializable(name);
    }

    public <T extends Parcelable> T getParcelable(String name) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getParcelable(name);
    }

    /** Key events handed on from the host screen: not consumed unless a fragment overrides it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Same contract as onKeyDown: returning false leaves the event to the host.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
