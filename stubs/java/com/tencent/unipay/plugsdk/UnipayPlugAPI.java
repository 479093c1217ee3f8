/*
 * Stand-in for the payment service (UniPay). There is no billing here, so nothing is ever paid:
 * each save is answered through the callback with -1 (failed), or -2 while the service is not
 * bound.
 */
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class UnipayPlugAPI {

    public static final String TAG = "UnipayPlugAPI";

    private IUnipayServiceCallBack mCallBack;
    private boolean mBound = false;

    public UnipayPlugAPI(Context context) {
    }

    public void bindUnipayService() {
        mBound = true;
        Log.i(TAG, "service bound");
    }

    public void unbindUnipayService() {
        mBound = false;
        Log.i(TAG, "service unbound");
    }

    public void setCallBack(IUnipayServiceCallBack callBack) {
        mCallBack = callBack;
    }

    public void setEnv(String env) {
        Log.i(TAG, "env " + env);
    }

    public void setLogEnable(boolean enable) {
    }

    public void setOfferId(String offerId) {
        Log.i(TAG, "offer id " + offerId);
    }

    /**
     * Every argument is ignored in this stub, unlike the real UniPay, which starts a payment for
     * the user and goods it is given.
     */
    public void SaveGoods(String userId, String userKey, String sessionId, String sessionType, String zoneId,
                          String pf, String pfKey, String tokenUrl, byte[] resData, String extra) throws RemoteException {
        answerUnpaid();
    }

    /**
     * Likewise ignores the amount in saveValue and every other argument.
     */
    public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
                                     String zoneId, String pf, String pfKey, String acctType, String saveValue,
                                     boolean isCanChange, byte[] resData) throws RemoteException {
        answerUnpaid();
    }

    private void answerUnpaid() throws RemoteException {
        mCallBack.UnipayCallBack(mBound ? -1 : -2, 0, 0, 0, 0, "not paid", "");
    }
}
