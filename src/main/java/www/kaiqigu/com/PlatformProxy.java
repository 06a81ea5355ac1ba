/*
 * Bridges the game engine and a channel SDK. The engine calls named runtime interfaces, and each
 * is routed by reflection to the same-named method on the singleton, which forwards to a
 * PlatformHelper loaded from manifest meta-data and, for some calls, to two statistics handlers.
 * Replies go back to the engine through SendMessageToJS. setActivity must run before initPlatform,
 * since the meta-data lookup and helper setup use the activity; until initPlatform succeeds the
 * helper fields stay null and the null-checked forwarders do nothing.
 */
package www.kaiqigu.com;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.components.ComponentProtocol;
import com.components.PlatformHelper;
import com.components.ComponentStatisticHandler;
import com.calsario.StatisticsKaiQiGu;
import com.calsario.umengStatistics;

import java.lang.reflect.InvocationTargetException;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.java.wuniang_Android.wuniang_Android;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口代理类 负责与egret游戏引擎的接口通信,
 * 并且把来自游戏引擎的请求转发给渠道
 */
public class PlatformProxy implements ComponentProtocol {
	// 用于回调的接口
	private interface IRuntimeInterface {
		/**
		 * Receives the engine's argument as a JSON string, or the literal text "null" when there
		 * is none.
		 */
		public void callback(String result);
	}

	// 单例
	private static PlatformProxy proxy;
	// 渠道Helper类
	private PlatformHelper platformHelper = null;
	//数据统计的Helper类
	private ComponentStatisticHandler statisticsHandler = null;
	// 友盟事件Handler
	private umengStatistics umengHandler = null;
	// BI统计事件Handler
	private StatisticsKaiQiGu kaiqiguHandler = null;
	// egret游戏引擎接口
	private EgretGameEngine gameEngine = null;
	// egret游戏引擎activity
	public wuniang_Android activity;

	private PlatformProxy() {

	}

	/**
	 * Each name must match a method declared on this class with a single JSONObject parameter, or
	 * the lookup in setInterfaces fails when the engine calls it; for onResume the JSONObject
	 * overload is the one matched.
	 */
	private void getAllInterfaces() {
		String[] interfaces = { "playVideo", "getPlatFormInfo", "sdkInit",
				"checkUpdate", "sdkLogin", "sdkPay", "sdkDataVerify",
				"logOut", "onResume", "logGuideError" };
		for (int idx = 0; idx < interfaces.length; ++idx) {
			setInterfaces(interfaces[idx]);
		}
	}

	/**
	 * Lazily creates the single instance, which setInterfaces also uses as the reflection target.
	 */
	public static PlatformProxy getInstance() {
		if (proxy == null) {
			proxy = new PlatformProxy();
		}
		return proxy;
	}

	/**
	 * Reads one application-level meta-data value from the manifest and returns its string form,
	 * or an empty string when the package, the meta-data bundle or the key is missing.
	 */
	private String getMetaDataValue(String key) {
		Object value = null;
		String appID = "h18293_8sh_s";
		String[] strs = appID.split("_");
		System.out.println(strs[0]);
		PackageManager packageManager = activity.getPackageManager();

		ApplicationInfo applicationInfo;

		try {
			applicationInfo = packageManager.getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				if (applicationInfo.metaData != null) {
					value = applicationInfo.metaData.get(key);
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("getMetadata", key + "not found");
		}

		if (value == null)
			return "";
		return value.toString();
	}

	// 设置来自引擎端的接口回调
	private void setInterfaces(final String method) {
		gameEngine.setRuntimeInterface(method, new IRuntimeInterface() {
			@Override
			public void callback(String jsonDict) {

				JSONObject json = null;
				// The literal "null" means no argument, and unparsable text also leaves json null
				// after printing, so target methods receive null in both cases.
				if (!jsonDict.equals("null")) {
					try {
						json = new JSONObject(jsonDict);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				try {
					// The method is looked up anew on every engine call; a missing method, or an
					// exception thrown inside the target (wrapped as InvocationTargetException),
					// is only printed and the engine gets no reply.
					proxy.getClass().getDeclaredMethod(method, JSONObject.class).invoke(
							proxy, json);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void SendMessageToJS(String callback, JSONObject json) {
		// Serializes the reply and hands it to the engine under the callback name; gameEngine is
		// set only by initPlatform, so that must have run first.
		String result = json.toString();
		gameEngine.callEgretInterface(callback, result);
	}

	/**
	 * 检查登录成功
	 * 
	 * @param parameter
	 *            检查登录
	 */
	public void checkLogin(JSONObject parameter) {
		// Not among the names getAllInterfaces registers with the engine.
		if (platformHelper != null) {
			platformHelper.checkLogin(activity, parameter);
		}
	}

	/**
	 * 检查更新VERSION内容
	 * 
	 * @param parameter
	 *            检查更新
	 */
	public void checkUpdate(JSONObject parameter) {
		// Each receiver is checked separately, so a missing one is skipped without affecting the
		// others.
		if (platformHelper != null) {
			platformHelper.checkUpdate(activity, parameter);
		}
		if (statisticsHandler != null) {
			statisticsHandler.checkUpdate(activity, parameter);
		}
		if (umengHandler != null) {
			umengHandler.checkUpdate(activity, parameter);
		}

	}

	/**
	 * 退出游戏
	 * 
	 * @param parameter
	 *            退出游戏
	 */
	public void exitGame(JSONObject parameter) {
		if (platformHelper != null) {
			platformHelper.exitGame(activity, parameter);
		}
	}

	public void getDeviceNetwork(JSONObject jsonData) {
		if (platformHelper != null) {
			platformHelper.getDeviceNetwork(activity, jsonData);
		}
	}

	public void getPlatFormInfo(JSONObject unuse) {
		if (platformHelper != null) {
			platformHelper.getPlatFormInfo(activity, unuse);
		}
	}

	// 初始化相应的渠道
	public void initPlatform(EgretGameEngine gameEngine) {

		try {
			String channelName = this.getMetaDataValue("PlatformClass");
			if (channelName != "") {
				// The class named by the PlatformClass meta-data is created reflectively and needs
				// an accessible no-argument constructor; the helper then gets this proxy as its
				// call handler and is initialized with the activity.
				platformHelper = (PlatformHelper) Class.forName(channelName)
						.newInstance();
				platformHelper.setCallHandler(this);
				platformHelper.init(activity);

				// gameEngine is stored before getAllInterfaces because setInterfaces registers on
				// it.
				this.gameEngine = gameEngine;
				this.getAllInterfaces();
				// Both statistics handlers are tagged with the channel name the helper reports.
				if (platformHelper != null) {

					umengHandler = new umengStatistics();
					umengHandler.initChannel(activity,
							platformHelper.getPlatFormName());

					kaiqiguHandler = new StatisticsKaiQiGu();
					kaiqiguHandler.initChannel(activity,
							platformHelper.getPlatFormName());

				}

			}
		} catch (ClassNotFoundException e) {
			// A missing class or a failed instantiation leaves platformHelper null, so the guarded
			// forwarders become no-ops.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {

		}

	}

	/**
	 * 判断当前是否已经登陆
	 * 
	 * @param parameter
	 *            当前是否已经登陆
	 */
	public void isLogined(JSONObject parameter) {
		if (platformHelper != null) {
			platformHelper.isLogined(activity, parameter);
		}
	}

	/**
	 * Ignores the engine's parameter and sends the BI handler a fresh object holding only the
	 * logName key.
	 */
	public void logGuideError(JSONObject parameter) {
		if (kaiqiguHandler != null) {
			try {
				JSONObject temp = new JSONObject();
				temp.put("logName", "logGuideError");
				kaiqiguHandler.logToBI(activity, temp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注销当前登陆
	 * 
	 * @param parameter
	 *            注销当前登陆
	 */
	public void logOut(JSONObject parameter) {
		if (platformHelper != null) {
			platformHelper.logOut(activity, parameter);
		}
		if (umengHandler != null) {
			umengHandler.logOut(activity, parameter);
		}
		if (kaiqiguHandler != null) {
			kaiqiguHandler.logOut(activity, parameter);
		}

	}

	/**
	 * 记录文件到数据服务平台
	 * 
	 * @param parameter
	 *            记录文件到数据服务平台
	 */
	public void logToBI(JSONObject parameter) {

		// Only the two statistics handlers receive BI records; the channel helper is not involved.
		if (umengHandler != null) {
			umengHandler.logToBI(activity, parameter);
		}
		if (kaiqiguHandler != null) {
			kaiqiguHandler.logToBI(activity, parameter);
		}
	}

	/**
	 * Lifecycle hooks use the activity argument rather than the stored field.
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (platformHelper != null) {
			platformHelper.onActivityResult(activity, requestCode, resultCode,
					data);
		}
	}

	public void onDestroy(Activity activity) {
		if (platformHelper != null) {
			platformHelper.onDestroy(activity);
		}
	}

	public void onKeyUp(Activity activity, int keyCode, KeyEvent event) {
		if (platformHelper != null) {
			platformHelper.onKeyUp(activity, keyCode, event);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		if (platformHelper != null) {
			platformHelper.onNewIntent(activity, intent);
		}
	}

	public void onPause(Activity activity) {
		// Statistics handlers are paused before the channel helper, the same order onResume uses.
		if (umengHandler != null) {
			umengHandler.onPause(activity);
		}

		if (kaiqiguHandler != null) {
			kaiqiguHandler.onPause(activity);
		}

		if (platformHelper != null) {
			platformHelper.onPause(activity);
		}

	}

	public void onRestart(Activity activity) {
		if (platformHelper != null) {
			platformHelper.onRestart(activity);
		}
	}

	public void onResume(Activity activity) {
		if (umengHandler != null) {
			umengHandler.onResume(activity);
		}

		if (kaiqiguHandler != null) {
			kaiqiguHandler.onResume(activity);
		}

		if (platformHelper != null) {
			platformHelper.onResume(activity);
		}

	}

	/**
	 * The engine's "onResume" call: the same resume path, for this proxy's activity.
	 */
	public void onResume(JSONObject parameter) {
		onResume(activity);
	}

	public void onSaveInstanceState(Activity activity, Bundle outState) {
		if (platformHelper != null) {
			platformHelper.onSaveInstanceState(activity, outState);
		}
	}

	public void onStart(Activity activity) {
		if (platformHelper != null) {
			platformHelper.onStart(activity);
		}
	}

	public void onStop(Activity activity) {
		if (platformHelper != null) {
			platformHelper.onStop(activity);
		}
	}

	/**
	 * 打开链接
	 * 
	 * @param parameter
	 *            打开链接
	 */
	public void openUrl(JSONObject parameter) {
		if (platformHelper != null) {
			platformHelper.openUrl(activity, parameter);
		}
	}

	/**
	 * 播放开场CG视频
	 * 
	 * @param parameter
	 *            播放开场CG视频
	 */
	public void playVideo(JSONObject parameter) {
		// Calls the stored activity directly with no helper check, so it runs even when
		// initPlatform found no channel, provided setActivity ran.
		activity.playVideo();
	}

	/**
	 * 角色验证
	 * 
	 * @param parameter
	 *            角色验证
	 */
	public void sdkDataVerify(JSONObject parameter) {
		if (platformHelper != null) {
			platformHelper.sdkDataVerify(activity, parameter);
		}
	}

	/**
	 * 初始化当前的平台
	 * 
	 * @param parameter
	 *            初始化当前的平台
	 */
	public void sdkInit(JSONObject parameter) {
		if (platformHelper != null) {
			platformHelper.sdkInit(activity, parameter);
		}
		if (umengHandler != null) {
			umengHandler.sdkInit(activity, parameter);
		}
		if (kaiqiguHandler != null) {
			kaiqiguHandler.sdkInit(activity, parameter);
		}
	}

	/**
	 * 登陆游戏
	 * 
	 * @param parameter
	 *            登陆游戏
	 */
	public void sdkLogin(JSONObject parameter) {
		// The statistics handlers record the login through logIn.
		if (platformHelper != null) {
			platformHelper.sdkLogin(activity, parameter);
		}
		if (umengHandler != null) {
			umengHandler.logIn(activity, parameter);
		}
		if (kaiqiguHandler != null) {
			kaiqiguHandler.logIn(activity, parameter);
		}
	}

	/**
	 * 对游戏内的产品进行支付
	 * 
	 * @param parameter
	 *            对游戏内的产品进行支付
	 */
	public void sdkPay(JSONObject parameter) {
		// Only the channel helper and umengHandler see payments; the BI handler is not notified.
		if (platformHelper != null) {
			platformHelper.sdkPay(activity, parameter);
		}
		if (umengHandler != null) {
			umengHandler.sdkPay(activity, parameter);
		}

	}

	/**
	 * Must be called before initPlatform and before any engine callback, because most methods pass
	 * this field on.
	 */
	public void setActivity(wuniang_Android activity) {
		this.activity = activity;
	}

	public void showGameCenter(JSONObject parameter) {
		if (platformHelper != null) {
			platformHelper.showGameCenter(activity, parameter);
		}
		if (umengHandler != null) {
			umengHandler.showGameCenter(activity, parameter);
		}
	}

	/**
	 * 切换游戏账号
	 * 
	 * @param parameter
	 *            切换游戏账号
	 */
	public void switchAccount(JSONObject parameter) {
		if (platformHelper != null) {
			platformHelper.switchAccount(activity, parameter);
		}
	}
}
