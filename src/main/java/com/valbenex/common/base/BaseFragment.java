package com.valbenex.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valbenex.common.widget.NavigationBarView;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.RefreshCompleteListener;
import com.ssqp.lobby.R;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observable.Transformer;
import rx.subjects.BehaviorSubject;

/**
 * Wraps the subclass content in a NavigationBarView, publishes lifecycle events for RxLifecycle,
 * and is registered with EventBus from onCreate to onDestroy.
 */
public abstract class BaseFragment extends Fragment implements FragmentLifecycleProvider {

    /**
     * Null until the first onCreateView. The top-bar setters that don't check it must not be
     * called before then.
     */
    protected NavigationBarView mRootView;

    /** Reload the page after an error */
    public void errorReload() {
    }

    /** hide the back button */
    public void hideBackImg() {
        mRootView.hideBackButton();
    }

    /** show the back button */
    public void showBackImg() {
        // The back button calls onBackPressed, which does nothing here; subclasses override it to
        // act.
        mRootView.setBackClickListener(new FragmentBackClickListener(this));
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * show the back button with its click listener
     *
     * @param clickListener click event
     */
    public void showBackImg(View.OnClickListener clickListener) {
        mRootView.setBackClickListener(clickListener);
    }

    /**
     * set the top bar title
     *
     * @param title title text
     */
    public void setTitle(String title) {
        mRootView.setTitle(title);
    }

    /**
     * set the top bar title show image
     *
     * @param imgResId image resource id
     */
    public void setImgTitle(int imgResId) {
        mRootView.setTitleImage(imgResId);
    }

    /** hide top bar title */
    public void hideTitle() {
        mRootView.hideTitleText();
    }

    /**
     * set the right text
     *
     * @param title text
     * @param clickListener click event
     */
    public void setRightTxt(String title, View.OnClickListener clickListener) {
        mRootView.setActionText(title, clickListener);
    }

    /**
     * set the right image
     *
     * @param imgResId image resource id
     * @param clickListener click event
     */
    public void setRightImg(int imgResId, View.OnClickListener clickListener) {
        mRootView.setActionImage(imgResId, clickListener);
    }

    /** show loading view */
    public void showLoadView() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    /** hide loading view */
    public void hideLoadView() {
        // Hides only while loading is shown; both loading calls do nothing before the root view
        // exists.
        if (mRootView != null && mRootView.isLoading()) {
            mRootView.hideLoading();
        }
    }

    /** Show loading dialog */
    public void showLoadDialog() {
        showLoadDialog("正在加载中...");
    }

    /**
     * Show loading dialog
     *
     * @param text text
     */
    public void showLoadDialog(String text) {
        mRootView.showProgressWithText(text);
    }

    /** hide loading dialog */
    public void hideLoadDialog() {
        mRootView.hideProgress();
    }

    /**
     * show Dialog for user
     *
     * @param leftTxt the text of left button
     * @param rightTxt the text of right button
     * @param rightOnclick the click event of right button
     */
    protected void showDialog(String leftTxt, String rightTxt, View.OnClickListener rightOnclick) {
        // The dialog helpers do nothing when the fragment is detached or the host is not a
        // BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(leftTxt, rightTxt, rightOnclick);
        }
    }

    /**
     * show Dialog for user
     *
     * @param left the text of left button
     * @param message the content of dialog
     * @param leftOnclick the click event of left button
     * @param gravify the gravify mode of message
     */
    protected void showDialog(String left, View.OnClickListener leftOnclick, String message, boolean gravify) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(left, leftOnclick, message, gravify);
        }
    }

    /**
     * show Dialog for user
     *
     * @param message the content of dialog
     * @param leftOnclick left button click event
     * @param leftTxt left button text
     * @param flag the gravity mode of dialog
     */
    protected void showDialog(Spanned message, View.OnClickListener leftOnclick, String leftTxt, boolean flag) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(message, leftOnclick, leftTxt, flag);
        }
    }

    /**
     * show Dialog for user
     *
     * @param title the title of dialog
     * @param message the content of dialog
     * @param leftOnclick left button click event
     * @param rightOnclick right button click event
     * @param leftTxt left button text
     * @param rightTxt right button text
     */
    public void showDialog(String title, String message, View.OnClickListener leftOnclick,
            View.OnClickListener rightOnclick, String leftTxt, String rightTxt) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(title, message, leftOnclick, rightOnclick, leftTxt, rightTxt);
        }
    }

    public void showDialog(String title, String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(title, message);
        }
    }

    public void showDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(message);
        }
    }


    public void refresh() {
    }

    protected RefreshCompleteListener onRefreshCompleteListener;

    public void setOnRefreshCompleteListener(RefreshCompleteListener onRefreshCompleteListener) {
        this.onRefreshCompleteListener = onRefreshCompleteListener;
    }

    public void refreshComplete(){
        // The listener is optional; without one this call does nothing.
        if (onRefreshCompleteListener != null){
            onRefreshCompleteListener.onRefreshComplete();
        }
    }



    /**
     * Always true here; subclasses override it to report their own state.
     */
    public boolean checkContentCanBePulledDown(){
        return true;
    }


    /**
     * Toast a short message in the center
     *
     * @param msg the content of toast
     * @return toast
     */
    public Toast showToast(String msg) {
        return showToast(msg, Gravity.CENTER);
    }


    /**
     * Same as showToast(msg); both center the toast.
     */
    public Toast showMiddleToast(String msg) {
        return showToast(msg, Gravity.CENTER);
    }


    /**
     * One Toast per fragment, reused on every call, so each new message goes through the same
     * instance.
     */
    private Toast toast;

    /**
     * Toast a short message with the given gravity
     *
     * @param msg the content of toast
     * @param gravify the gravity of the toast, ignored if not positive
     * @return toast
     */
    protected Toast showToast(String msg, int gravify) {
        // A null or empty message shows nothing and returns null.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        // Skipped while detached or finishing. The return value is then the earlier toast, or null
        // if none was ever made.
        if (getActivity() != null && !getActivity().isFinishing()) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView v = (TextView) inflater.inflate(R.layout.view_toast, null);
            v.setText(msg);
            if (toast == null) {
                // Uses the application context, so the cached toast does not hold the activity.
                toast = new Toast(getActivity().getApplicationContext());
            }
            // Gravity 0 or less keeps whatever gravity an earlier call set on the shared toast.
            if (gravify > 0) {
                toast.setGravity(gravify, 0, 0);
            }
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(v);
            toast.show();
        }
        return toast;
    }

    /**
     * This is a simple calling startActivity (intent) method.
     *
     * @param cla jump to the object class
     */
    public void startActivity(Class<?> cla) {
        Intent intent = new Intent(this.getContext(), cla);
        super.startActivity(intent);
    }

    protected abstract View inflaterContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    /** lifecycle related */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * These two flags gate tryLoadData. It runs once both are true, from onViewCreated or from
     * setUserVisibleHint, whichever comes last.
     */
    protected boolean isViewCreated = false;
    protected boolean isVisibleToUser = false;

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // asObservable hides the subject, so callers cannot push events.
        return lifecycleSubject.asObservable();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> Transformer<T, T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Unregistered in onDestroy. EventBus needs at least one @Subscribe method, and
        // onMessageEvent provides it.
        EventBus.getDefault().register(this);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // The hint may have been set before the view existed; reading it here still triggers the
        // load in that case.
        isVisibleToUser = getUserVisibleHint();
        isViewCreated = true;
        // tryLoadData is not de-duplicated and runs each time the fragment becomes visible with a
        // view, so overrides must tolerate repeats.
        if (isVisibleToUser) {
            tryLoadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isViewCreated) {
            tryLoadData();
        }
    }

    /** 当界面可见时触发，如有需要请Override */
    protected void tryLoadData() {

    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // onVisible fires on every resume while not hidden and on every unhide, so it can run many
        // times.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    /**
     * event callback
     *
     * @param event event
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {

    }

    /** 当界面可见时触发，如有需要请Override */
    protected void onVisible() {

    }

    /**
     * not implement if don't need change status bar style
     *
     * @param isLight is the status bar style light
     */
    protected void setStatusBarDarkMode(boolean isLight) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setStatusDarkMode(isLight);
        }
    }

    @Override
    public void onPause() {
        // Teardown events are sent before super, mirroring setup events sent after it, so bound
        // streams end before the framework tears down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Unregistered before DESTROY is emitted.
        EventBus.getDefault().unregister(this);
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is built once. Later view recreations return the same NavigationBarView and do
        // not call inflaterContentView again.
        if (mRootView == null) {
            mRootView = new NavigationBarView(getActivity());
            View view = inflaterContentView(inflater, container, savedInstanceState);
            if (null != view) {
                // A null content view leaves only the navigation bar.
                mRootView.setContentView(view);

            }
        }
        return mRootView;
    }

    public NavigationBarView getRootView() {
        return mRootView;
    }
}
