/*
 * Helpers for test builds that show a toast and a dialog listing the current tokens and payment
 * parameters. Each helper posts its work to the UI thread of the Activity that AppEngine currently
 * holds, so it can be called from any thread. Config.SWITCH_ENV_TEST is checked inside the posted
 * runnable, so the post still happens when the switch is off and the runnable then does nothing.
 */
package com.tencent.tmgp.hsxxl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tmgp.hsxxl.R;
import com.tencent.tmgp.hsxxl.data.Config;
import com.tencent.tmgp.hsxxl.engine.AppEngine;
import com.tencent.tmgp.hsxxl.engine.TencentEngine;
import com.tencent.tmgp.hsxxl.engine.TencentUniPayEngine;

public class UtilsForTest {

    public static final String TAG = "UtilsForTest";

    /**
     * Static, so the same dialog is reused by every call until it is cleared.
     */
    public static Dialog mDialog = null;
    /**
     * Separator placed between the fields in both dialog texts.
     */
    public static String TEST_LINE = "****************";

    /**
     * Uses Toast.LENGTH_LONG.
     */
    public static void toastForTest(String content){
        toastForTest(content, Toast.LENGTH_LONG);
    }

    /**
     * The arguments are final because the posted runnable captures them.
     */
    public static void toastForTest(final String content, final int time){
        AppEngine.sharedInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Config.SWITCH_ENV_TEST) {
                    Toast.makeText(AppEngine.sharedInstance().getContext(), content, time).show();
                }
            }
        });
    }

    public static void  showTokensInfo(){
        // Read once per call, so a newly created dialog belongs to the Activity that is current at
        // the time of the call.
        final Activity ctx = AppEngine.sharedInstance().getContext();
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Config.SWITCH_ENV_TEST) {
                    // The dialog is built once on the running Activity and reused until AppEngine.reset
                    // drops it with that Activity.
                    // R.layout.main must contain tvTokens and tvParams, or findViewById returns
                    // null.
                    if (mDialog == null) {
                        mDialog = new Dialog(ctx);
                        mDialog.setTitle("测试数据");
                        mDialog.setCancelable(true);
                        mDialog.setContentView(R.layout.main);
                    }
                    // Always true at this point, because the block above has just built the dialog
                    // if it was missing.
                    if (mDialog != null) {
                        TextView tvTokens = (TextView) mDialog.findViewById(R.id.tvTokens);
                        TextView tvParams = (TextView) mDialog.findViewById(R.id.tvParams);
                        TencentTokens tokens = TencentEngine.getInstance().getTokens();
                        UnipayParams params = TencentUniPayEngine.getInstance().getPayParams();
                        // A token field that is not set shows as "null".
                        if (tokens != null) {
                            String strTokens = "mAccessToken:" + tokens.mAccessToken + "\n" +
                                    TEST_LINE + "\n" +
                                    "mPayToken:" + tokens.mPayToken + "\n" +
                                    TEST_LINE + "\n" +
                                    "mRefreshToken:" + tokens.mRefreshToken + "\n" +
                                    TEST_LINE + "\n" +
                                    "mOpenId:" + tokens.mOpenId + "\n" +
                                    TEST_LINE + "\n" +
                                    "mPt:" + tokens.mPt + "\n" +
                                    TEST_LINE + "\n" +
                                    "mPt_key:" + tokens.mPt_key + "\n" +
                                    TEST_LINE + "\n" +
                                    "mFlag:" + tokens.mFlag + "\n" +
                                    TEST_LINE + "\n" +
                                    "mDesc:" + tokens.mDesc;

                            tvTokens.setText(strTokens);
                        }

                        // params is null before the payment engine runs init or after its reset.
                        // In that case the parameter view keeps its previous text.
                        if (params != null) {
                            // These labels use a full-width colon, while the token labels above
                            // use an ASCII colon. The getters run again here, so they show "null"
                            // when the tokens are not ok.
                            String strParams = "userId：" + params.usrId() + "\n" +
                                    TEST_LINE + "\n" +
                                    "userKey：" + params.usrKey() + "\n" +
                                    TEST_LINE + "\n" +
                                    "sessionId：" + params.sessionId() + "\n" +
                                    TEST_LINE + "\n" +
                                    "sessionType：" + params.sessionType() + "\n" +
                                    TEST_LINE + "\n" +
                                    "zoneId：" + params.mZoneId + "\n" +
                                    TEST_LINE + "\n" +
                                    "platform：" + params.platform() + "\n" +
                                    TEST_LINE + "\n" +
                                    "platform_key：" + params.platKey() + "\n" +
                                    TEST_LINE + "\n" +
                                    "token_url：" + params.mTokenUrl + "\n" +
                                    TEST_LINE + "\n" +
                                    "accttype：" + params.mAcctType + "\n" +
                                    TEST_LINE + "\n" +
                                    "SaveValue：" + params.mSaveValue;

                            tvParams.setText(strParams);
                        }
                        // The text is set before show, so calling this again refreshes a dialog
                        // that is already open.
                        mDialog.show();
                    }
                }
            }
        });
    }
}
