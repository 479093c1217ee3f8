/*
 * Wraps the UnipayPlugAPI payment plugin as a single shared engine. init creates the plugin,
 * installs the result callback, switches it to the "release" environment with logging on, and
 * creates the UnipayParams that feed every request. Callers bind with startUnipayService, then
 * call saveGoods or saveGoodsWithNum: each stores its argument in the params, then either posts a
 * TencentEngine login to the UI thread or builds the request on the UI thread and hands it to the
 * plugin. Results come back through the callback, which turns the plugin's result code into a
 * message on the handler. reset drops every reference, so init must run again before any other
 * method here.
 */
package com.tencent.tmgp.hsxxl.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tmgp.hsxxl.utils.UnipayParams;
import com.tencent.tmgp.hsxxl.utils.UtilsForTest;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;

public class TencentUniPayEngine {

    public static final String TAG = "TencentUniPayEngine";

    /**
     * Created lazily in getInstance under the class lock, then kept for the life of the process.
     */
    private static TencentUniPayEngine mInstance = null;
    private Context mCtx = null;
    /**
     * Receives the message codes 12 to 15 that the payment callback sends.
     */
    private MwMsgHandler mHandler = null;
    private UnipayPlugAPI mUnipayPI = null;
    /**
     * Built in initUnipayEnv, so it stays null until init has run.
     */
    private UnipayParams mUnipayParams = null;

    private TencentUniPayEngine() {

    }

    /**
     * The null check and the creation run under the class lock, so concurrent first calls still
     * produce one instance.
     */
    public static TencentUniPayEngine getInstance(){
        synchronized (TencentUniPayEngine.class) {
            if (mInstance == null) {
                mInstance = new TencentUniPayEngine();
            }
        }
        return mInstance;
    }

    /**
     * The context must be an Activity, because the payment methods and the callback cast it in
     * order to post to the UI thread. The plugin must exist before initUnipayEnv runs, because
     * that method configures it.
     */
    public void init(Context context, MwMsgHandler handler){
        mCtx = context;
        mHandler = handler;
        mUnipayPI = new UnipayPlugAPI(context);
        initUnipayEnv();
    }

    /**
     * Only nulls the references and does not unbind. Call stopUniPayService first, because after
     * reset its null check turns it into a no-op.
     */
    public void reset(){
        mUnipayPI = null;
        mUnipayParams = null;
        mHandler = null;
        mCtx = null;
    }

    /**
     * Does nothing before init or after reset.
     */
    public void startUnipayService(){
        if (mUnipayPI != null){
            mUnipayPI.bindUnipayService();
        }
    }

    public void stopUniPayService(){
        if(mUnipayPI != null){
            mUnipayPI.unbindUnipayService();
        }
    }

    /**
     * Stores the URL before the token check, so a call made before login only starts the login and
     * must be repeated afterwards. A second call once the tokens are ready sends the request.
     */
    public void saveGoods(String tokenUrl){
        mUnipayParams.mTokenUrl = tokenUrl;
        if (!TencentEngine.getInstance().getTokens().mIsOk) {
            ((Activity) mCtx).runOnUiThread(new Runnable() {
                public void run() {
                    TencentEngine.getInstance().login();
                }
            });
            return;
        } else {
            ((Activity) mCtx).runOnUiThread(new Runnable() {
                public void run() {
                    Bitmap bmp = BitmapFactory.decodeResource(mCtx.getResources(), mUnipayParams.mResId_Cash);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 does not change the bytes.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] appResData = baos.toByteArray();
                    try {
                        mUnipayParams.printParams();
                        mUnipayPI.SaveGoods(mUnipayParams.usrId(), mUnipayParams.usrKey(), mUnipayParams.sessionId(), mUnipayParams.sessionType(), mUnipayParams.mZoneId, mUnipayParams.platform(), mUnipayParams.platKey(), mUnipayParams.mTokenUrl, appResData, "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * coinsNum is kept as a string in mSaveValue and sent with the account type "common". As in
     * saveGoods, a call without valid tokens only starts the login.
     */
    public void saveGoodsWithNum(String coinsNum){
        mUnipayParams.mSaveValue = coinsNum;
        if (!TencentEngine.getInstance().getTokens().mIsOk) {
            ((Activity) mCtx).runOnUiThread(new Runnable() {
                public void run() {
                    TencentEngine.getInstance().login();
                }
            });
            return;
        } else {
            ((Activity) mCtx).runOnUiThread(new Runnable() {
                public void run() {
                    Bitmap bmp = BitmapFactory.decodeResource(mCtx.getResources(), mUnipayParams.mResId_Cash);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] appResData = baos.toByteArray();
                    try {
                        mUnipayParams.printParams();
                        mUnipayPI.SaveGameCoinsWithNum(mUnipayParams.usrId(), mUnipayParams.usrKey(), mUnipayParams.sessionId(), mUnipayParams.sessionType(), mUnipayParams.mZoneId, mUnipayParams.platform(),
                                mUnipayParams.platKey(), mUnipayParams.mAcctType, mUnipayParams.mSaveValue, true, appResData);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
             return;
        }
    }

    /**
     * Installs the callback before any bind, so no result from the plugin can arrive without a
     * listener.
     */
    private void initUnipayEnv(){
        mUnipayParams = new UnipayParams();
        mUnipayPI.setCallBack(createUnipayCallback());
        mUnipayPI.setEnv("release");
        mUnipayPI.setLogEnable(true);
    }

    /**
     * Must run after init, and after TencentEngine knows the platform. If the platform is neither
     * QQ nor WeChat, no offer id is set.
     */
    public void initOfferId() {
        if(TencentEngine.getInstance().checkQQPlat()){
            mUnipayPI.setOfferId("YOUR_QQ_OFFER_ID");
        } else if (TencentEngine.getInstance().checkWxPlat()){
            mUnipayPI.setOfferId("YOUR_WX_OFFER_ID");
        }
    }

    /**
     * The plugin invokes these methods through a binder stub, so they may run off the UI thread.
     * That is why login is posted with runOnUiThread, as it is in the payment methods.
     */
    private IUnipayServiceCallBack.Stub createUnipayCallback(){
        IUnipayServiceCallBack.Stub unipayCallback = new IUnipayServiceCallBack.Stub() {

            @Override
            public void UnipayNeedLogin() throws RemoteException {
                //提示重新获取Tokens
                Log.i("UnipayPlugAPI", "UnipayNeedLogin");
                ((Activity)mCtx).runOnUiThread(new Runnable() {
                    public void run() {
                        TencentEngine.getInstance().login();
                    }
                });
            }

            @Override
            public void UnipayCallBack(int nresultCode, int npayChannel,
                                       int npayState, int nproviderState, int savenum,
                                       String reservedInfo, String extendInfo) throws RemoteException {
                Log.i(TAG, "*****************unipayCallback");
                Log.i(TAG, "****nresultCode:"+nresultCode);
                Log.i(TAG, "****npayChannel:"+npayChannel);
                Log.i(TAG, "****npayState:"+npayState);
                Log.i(TAG, "****nproviderState:"+nproviderState);
                Log.i(TAG, "****savenum:"+savenum);
                Log.i(TAG, "****resultMsg:"+reservedInfo);
                Log.i(TAG, "****extendInfo:"+extendInfo);
                // Shows a toast only when Config.SWITCH_ENV_TEST is on; otherwise nothing appears.
                UtilsForTest.toastForTest(reservedInfo);//test
                // message codes: 12 success, 13 failed, 14 not logged in, 15 canceled
                switch(nresultCode){
                    case 0://sucess
                        mHandler.obtainMessage(12).sendToTarget();
                        break;
                    case 2:
                        mHandler.obtainMessage(14).sendToTarget();
                        break;
                    case 3:
                        mHandler.obtainMessage(15).sendToTarget();
                        break;
                    case -2:
                        mHandler.obtainMessage(13).sendToTarget();
                        startUnipayService();//bind again
                        break;
                    case -1:
                        mHandler.obtainMessage(13).sendToTarget();
                        break;
                    default://error
                        mHandler.obtainMessage(13).sendToTarget();
                        break;
                }
            }
        };

        return unipayCallback;
    }

    /**
     * Returns null before init or after reset, and UtilsForTest checks for that.
     */
    public UnipayParams getPayParams(){
        return mUnipayParams;
    }
}
