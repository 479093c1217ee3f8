/*
 * Stand-in for the ad service's (GDT) interstitial. There is no ad server here: a load answers
 * that an ad was received, and a show is seen and closed at once.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {

    private AbstractInterstitialADListener mListener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        mListener.onADReceive();
    }

    public void show() {
        mListener.onADExposure();
        mListener.onADClosed();
    }

    public void destory() {
        mListener = null;
    }
}
