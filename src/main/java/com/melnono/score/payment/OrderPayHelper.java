/*
 * Holds the activity and order details for a payment; pay hands the PayReq, the activity and a
 * result listener to ExerciseDownloadPackage.
 */
package com.melnono.score.payment;

import android.os.Handler;

import com.melnono.score.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class OrderPayHelper {

    private static final String TAG = "OrderPayAction";
    private BaseActivity activity;
    int retryCount;

    public OrderPayHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public int payStatus = 0;

    public OrderPayHelper(BaseActivity activity, String oid, String oname, Double price,
                          String channel) {
        this.activity = activity;
        orderId = oid;
        orderName = oname;
        this.price = price;
        this.payChannel = channel;
    }

    private String orderId;
    private String orderName;
    public String payChannel;
    private Double price;

    private PayResultListener listener = new PayResultListener() {
        @Override
        public void onPayResult(int status) {
        }
    };

    private void notifyStatus(int code) {
    }


    private void scheduleCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    private String activityName() {
        String name = activity.toString();
        // With the default Object.toString form "package.ClassName@hash" this gives the simple
        // class name, e.g. "com.melnono.score.HomeActivity@1f2a" gives "HomeActivity". A string
        // without "@" makes indexOf return -1, and substring throws.
        return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
    }

    public void pay(final PayReq request) {
        // The new object is created only for what its constructor does; no reference to it is
        // kept.
        new ExerciseDownloadPackage(activity, request, listener);
    }

}
