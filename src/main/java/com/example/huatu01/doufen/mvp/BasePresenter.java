/*
 * Keeps a reference to one view between attachView and detachView, and builds a shared RxJava
 * observer that turns server replies into HttpCallback calls. A reply whose code is "0" reaches
 * httpCallback.onNext. Any other code, a null reply, or a stream error reaches
 * httpCallback.onError. Stream errors also show toasts: a connectivity notice when offline, the
 * message of a MyHttpException, or the msg parsed from an HTTP error body. getView returns null
 * once detachView has run, so callers such as PresenterDemo check isViewAttached first.
 */
package com.example.huatu01.doufen.mvp;

import android.text.TextUtils;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.LogTool;
import com.example.huatu01.doufen.common.NetworkUtils;
import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.common.net.MyHttpException;
import com.google.gson.Gson;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class BasePresenter<V extends BaseView> {


    /**
     * The view this presenter drives; null before attachView and after detachView.
     */
    private V mvpView;


    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }


    public void detachView() {
        mvpView = null;
    }


    /**
     * True only between attachView and the next detachView.
     */
    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getView() {
        return mvpView;
    }


    /**
     * Wraps an HttpCallback in an observer that forwards responses whose code is exactly "0" to
     * onNext and reports any other code to onError.
     */
    public static DisposableObserver<? super BaseBean<?>> createObserver(
            final HttpCallback httpCallback) {
        return new DisposableObserver<BaseBean<?>>() {
            @Override
            public void onNext(BaseBean<?> value) {
                // A null body or any code other than "0" is logged and reported through
                // httpCallback.onError; httpCallback.onNext is not called for it.
                if (value == null || !TextUtils.equals("0", value.code)) {
                    if (value != null) {
                        LogTool.d("httpCallback", value.msg + "/" + value.code);
                    }
                    if (null != httpCallback) {
                        httpCallback.onError();
                    }
                } else {
                    httpCallback.onNext(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                // This toast is added to the ones dealError shows, so an offline failure can show
                // two messages.
                if(!NetworkUtils.isConnected()){
                    ToastUtils.shortToast("您的网络不给力，待网络畅通后再试");
                }
                dealError(e, httpCallback);
            }

            // Does nothing, so HttpCallback gets no completion signal; only onNext or onError are
            // called.
            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Calls httpCallback.onError first when a callback is given, then chooses toasts by exception
     * type. A MyHttpException shows its own error message.
     */
    private static void dealError(Throwable e,
                                  HttpCallback httpCallback) {
        if (null != httpCallback) {
            httpCallback.onError();
        }
        //自定义ERROR
        if (e instanceof MyHttpException) {
            MyHttpException myError = (MyHttpException) e;
            ToastUtils.shortToast(myError.getErrorMsg());
            if (!TextUtils.isEmpty(myError.getErrorCode())) {
            }
        } else {
            String message = e.getMessage();
            if (e instanceof IllegalStateException) {
            }
        }


        if(e instanceof HttpException){
            // body.string() reads the whole error body once; the text is then parsed as a BaseBean
            // so its msg can be shown, e.g. a JSON body with msg "token expired" gives that toast.
            ResponseBody body = ((HttpException) e).response().errorBody();
            try {
                String string = body.string();
                BaseBean baseBean = new Gson().fromJson(string, BaseBean.class);
                ToastUtils.shortToast(baseBean.msg);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }catch (Exception e2){
                ToastUtils.shortToast("服务器暂时不给力，稍后再试");
            }
            HttpException exception = (HttpException) e;
            int code = exception.code();
            String message = exception.getMessage();
        }else if (e instanceof SocketTimeoutException || e instanceof ConnectException
                || e instanceof RuntimeException || e instanceof UnknownHostException || e instanceof UnknownServiceException) {
        } else if (e instanceof IOException) {
        } else {
        }
    }
}
