/*
 * Hosts the Cocos2d-x game and carries out the platform requests that AnySdkUtils forwards to it.
 * Login and logout go to TencentEngine, payment to TencentUniPayEngine, app control to AppEngine
 * and hot updates to VersionControl. onCreate registers the activity in AnySdkUtils.mInstance,
 * initialises AppEngine, writes a preload file and creates the banner and interstitial ads; a
 * duplicate activity finishes before doing any of this. The lifecycle callbacks pass resume,
 * pause, destroy and new intents to WGPlatform, and start and stop the Unipay service with the
 * visible lifetime.
 */
package com.tencent.tmgp.hsxxl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.protocol.meiwei.CommonUtils;
import com.protocol.meiwei.CrashHandler;
import com.protocol.meiwei.IPlatformProtocol;
import com.protocol.meiwei.VersionControl;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.tmgp.hsxxl.data.Config;
import com.tencent.tmgp.hsxxl.engine.AppEngine;
import com.tencent.tmgp.hsxxl.engine.TencentEngine;
import com.tencent.tmgp.hsxxl.engine.TencentUniPayEngine;
import com.tencent.tmgp.hsxxl.utils.UtilsForTest;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity implements IPlatformProtocol {
    public static final String TAG = "AppActivity";
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
     * been none yet.
     */
    private long mLastClickBackTime = 0L;
    private InterstitialAD interAD;
	private BannerView bannerAD;

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer

        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A duplicate activity finishes here and skips registration, so AnySdkUtils.mInstance
        // keeps pointing to the earlier activity and no ads are created for this one.
        if (WGPlatform.IsDifferentActivity(this)) {
            Logger.d("Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            finish();
        } else {
            // active engine
            AnySdkUtils.mInstance = this;
            AppEngine.sharedInstance().init(this);

            loadDataToFiles();
            initBannerAd();
            initGdtInterAd();
        }

    }


    /**
     * The banner is created detached. The listener attaches it when an ad arrives and detaches it
     * on no-ad or close; the getParent checks keep it from being added twice or removed while it
     * is not attached.
     */
    public void initBannerAd() {
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerAD = new BannerView(this, ADSize.BANNER,"YOUR_GDT_APP_ID","YOUR_BANNER_POS_ID");
        bannerAD.setLayoutParams(params);
        bannerAD.setADListener(new AbstractBannerADListener() {
       
			@Override
			public void onNoAD(int errorCode) {
				 if(bannerAD.getParent()!=null){
					 hideAdsBar();
                 }
				 Log.i("admsg:","Banner AD LoadFail");
			}
			
			@Override
			public void onADReceiv() {
				Log.i("admsg:","Banner AD Ready to show");
				if(bannerAD.getParent()==null){
					showAdsBar(bannerAD);
				}
			}
			
			@Override
			public void onADExposure() {
				Log.i("admsg:","Banner AD Exposured");			
			}
			
			@Override
			public void onADClosed() {
				 if(bannerAD.getParent()!=null){
                     hideAdsBar();
                 }
				 Log.i("admsg:","Banner AD Closed");
			}
			
			@Override
			public void onADClicked() {
				Log.i("admsg:","Banner AD Clicked");					
			}
		});
    }
    
    /**
     * Only starts loading, on the UI thread; the view is added to the screen later, when
     * onADReceiv fires.
     */
    public void showBannerAd(){
    	AppActivity.this.runOnUiThread(new Runnable(){
    		@Override
    		public void run(){
    			bannerAD.loadAD();
    			}
    		});
    }
    /**
     * The banner goes over the GL view, with the layout params it was given.
     */
    public void showAdsBar(View view) {
        addContentView(view, view.getLayoutParams());
    }

    /**
     * Precondition: the banner must currently have a parent, which both listener callers check
     * before calling.
     */
    public void hideAdsBar() {
        ((ViewGroup) bannerAD.getParent()).removeView(bannerAD);
    }

    /**
     * Each call creates a new interstitial and starts loading it right away. On close, the old one
     * is destroyed and this method runs again, so a fresh ad is already loading for the next
     * showInterAd.
     */
    public void initGdtInterAd(){
    	interAD = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_INTER_POS_ID");
    	interAD.setADListener(new AbstractInterstitialADListener() {
			
			@Override
			public void onADClosed() {
				Log.i("admsg:","Intertistial AD Closed");
				// Goes through AnySdkUtils.mInstance rather than this, and so acts on whichever
				// activity is registered there.
				AnySdkUtils.mInstance.interAD.destory();
				AnySdkUtils.mInstance.initGdtInterAd();
				
			}
			
			@Override
			public void onADReceive() {
				Log.i("admsg:","Intertistial AD  ReadyToShow");
			}
			
			@Override
			public void onADClicked() {
				Log.i("admsg:","Intertistial AD Clicked");
			}
			
			@Override
			public void onADExposure() {
				Log.i("admsg:","Intertistial AD Exposured");				
			}
			
			@Override
			public void onNoAD(int failCode) {
				Log.i("admsg:","Intertistial AD onFail:::"+failCode);	
			}
		});
    	interAD.loadAD();
    }
    
    /**
     * Shows whichever interstitial the latest initGdtInterAd created, on the UI thread as the ad
     * view requires.
     */
    public void showInterAd(){
    	AppActivity.this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				AnySdkUtils.mInstance.interAD.show();				
			}});
    }

	/**
	 * Writes a small JSON object to the app-private file. MODE_PRIVATE replaces earlier contents
	 * on each launch. The ENV_TEST value comes from Config.SWITCH_LOGIN_TEST, and a failure is
	 * only printed.
	 */
	public void loadDataToFiles(){
		String fileName = "hsll_preload_data.txt";
		String jsonStr = "{\"plat_name\":\"PLAT_TENCENT_YYB_HSXXL\",\"ENV_TEST\":\"" + Config.SWITCH_LOGIN_TEST + "\",\"api_domain_test\":\"0\"}";
		FileOutputStream fout = null;
		try {
			fout = openFileOutput(fileName, AppActivity.MODE_PRIVATE);
			fout.write(jsonStr.getBytes());
			fout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet;
		// Back needs two presses within one second to exit, and the event is always consumed.
		// Presses at 5000 ms and 5800 ms differ by 800, so the second shuts down; presses at 5000
		// ms and 6200 ms differ by 1200, so the second shows the hint again and resets the time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long curClickBackTime = System.currentTimeMillis();
			if (mLastClickBackTime <= 0 || (curClickBackTime - mLastClickBackTime) > 1000) {
				Toast.makeText(AppActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mLastClickBackTime = curClickBackTime;
			} else {
				AppEngine.sharedInstance().shutDown();
			}
			bRet = true;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;

	}

	/**
	 * 热更新下载
	 */
	@Override
	public void downLoadVersion(String url, int isForced) {
		VersionControl.getInstance().update(url, isForced);
	}

	@Override
	public void accountSwitch() {
		TencentEngine.getInstance().logout();
		AppEngine.sharedInstance().restart();
	}

	@Override
	public void initSDK() {
		// Reports completion to JavaScript at once with "1"; no SDK work happens in this method.
		AnySdkUtils.JS_initSdkFinished("1");
	}

	@Override
	public boolean checkLastLogin(String data) {
		return TencentEngine.getInstance().checkLastLogin();
	}

	@Override
	public void login(final String source) {
		// Runs the login on the UI thread; this method itself reports nothing back to JavaScript.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TencentEngine.getInstance().login(source);
			}
		});
	}

	@Override
	public void logout(String source) {
		// JavaScript is told logout finished as soon as TencentEngine.logout returns.
		TencentEngine.getInstance().logout();
		AnySdkUtils.JS_logoutFinished();
	}

	@Override
	public void recharge(String proId, String proName, String price, String count, String roleId, String roleName, String roleLvl, String roleBalance, String svrId, String ext) {
	}

	@Override
	public void recharge(String orderId, int GoodsID, String GoodsName,
			int GoodsCount, float goodsPrice, float goodsOrgPric) {
		// Only GoodsName and GoodsCount are used; the count times ten is saved as a decimal
		// string, so GoodsCount 3 becomes "30".
		CommonUtils.toastForTest(AppActivity.this, "token_url:" + GoodsName, Config.SWITCH_ENV_TEST);
		TencentUniPayEngine.getInstance().saveGoodsWithNum(GoodsCount * 10 + "");
	}

	@Override
	public void showToolBar() {
	}

	@Override
	public void hideToolBar() {
	}

	@Override
	public void enterPlatform() {
	}

	@Override
	public void share(String share_title, String share_title_url, String share_site,
			String share_site_url, String share_content, String img_path,
			String image_url, boolean share_immedi, String share_type,
			String title, String content) {
	}

	@Override
	public void shutDown() {
		AppEngine.sharedInstance().shutDown();
	}

    @Override
    public void onLoginSucc(String uid) {
        CrashHandler.getInstance().setUsrId(uid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 解析从微信回到游戏时的回传值

		// 测试接口
		UtilsForTest.toastForTest("onNewIntent");
		Logger.d("onNewIntent");

		// Both branches pass the intent to WGPlatform.handleCallback; only the log text differs.
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		} else {
			Logger.d("LoginPlatform is not Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		}

		// Runs after the callback has been handled, whichever branch was taken.
		TencentEngine.getInstance().getLastRecord();
    }

    /**
     * The Unipay service is started here and stopped in onStop, so it runs only while the activity
     * is visible.
     */
    @Override
    protected void onStart() {
		super.onStart();
		//腾讯登陆渠道处理 初始化米大师服务 获取信息
		TencentUniPayEngine.getInstance().startUnipayService();
    }

    @Override
    protected void onResume() {
		super.onResume();

		WGPlatform.onResume();
    }

    @Override
    protected void onPause() {
		super.onPause();
		WGPlatform.onPause();
    }

    @Override
    protected void onStop() {
		super.onStop();
		//腾讯登陆渠道处理
		TencentUniPayEngine.getInstance().stopUniPayService();

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// WGPlatform is notified before AppEngine resets its state.
		WGPlatform.onDestory(this);
        AppEngine.sharedInstance().reset();
	}
}
