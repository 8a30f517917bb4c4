/*
 * Drives one Bluetooth door-open exchange through a process-wide singleton. start stores the
 * caller's listener and retry budget, clears the last reply and posts a StartTask to the
 * main-thread handler. doOpenDoor then posts writes through BLEAdmin. The listener built by
 * getBLEStateListener sends each reply or failure state either back into doOpenDoor for another
 * try or on to onSuccess or onFaild, and both of those end with cancel posting a CancelTask on the
 * same handler. The retry budget, last reply, target device and state listener are instance fields
 * shared by all these steps, and each start resets the budget and the reply.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.talvelio.api.device.MessageCache;
import com.talvelio.api.lling.BTStateListener;
import com.talvelio.api.lling.bluetooth.BTOperator;
import com.talvelio.api.lling.utils.AppUtils;
import com.talvelio.api.lling.utils.HexUtil;
import com.talvelio.api.lling.utils.LLingLog;
import com.talvelio.api.lling.utils.TimeUtil;
import com.ralrelia.sdk.bean.OpenKey;

import java.util.List;

/**
 * 打开蓝牙设备操作封装
 *
 */
public class AutoBLEOpenOperator extends BTOperator {

	/**
	 * 对外提供方法静态单例
	 */
	private static AutoBLEOpenOperator instance = null;

	/**
	 * 蓝牙操作管理器
	 */
	BLEAdmin admin = null;
	/**
	 * 蓝牙状态监听器
	 */
	private BTStateListener btStateListener = null;
	/**
	 * 搜索到你蓝牙监听器
	 */
	NearPriorScanCallBack.OnNearPriorOnFoundListener nearPriorOnFoundListener = null;
	/**
	 * 留有的重连次数
	 */
	int reOpenCount = 3;
	/**
	 * 内部操作使用的主线程 UI Handler
	 */
	Handler handler = null;
	/**
	 * 开门返回结果
	 */
	byte[] resultData = null;
	/**
	 * 操作成功后，设备的连接状态
	 */
	OnBLEStateListener stateListener;
	/**
	 * 目标蓝牙设备
	 */
	BluetoothDevice targetBLEDevice;

	/**
	 * 开始时间
	 */
	private long beginTime;

	/**
	 * 构造函数
	 */
	private AutoBLEOpenOperator(Context context) {
		super(context);
		admin = new BLEAdmin(context);
		// Write, start and cancel tasks are all posted to this handler, so they run one at a time
		// on the main looper.
		handler = new Handler(context.getMainLooper());
		nearPriorOnFoundListener = new NearPriorFoundListener(this);
	}

	/**
	 * 启动蓝牙开门
	 */
	final boolean doOpenDoor(final OpenKey openKey, final BluetoothDevice device, int delayTime) {
		boolean result = false;
		beginTime = System.currentTimeMillis();
		// The budget is spent before each attempt and must be above one. With start(..., 3), the
		// first call takes it 3→2 and the second 2→1, both returning true; the third call returns
		// false. A budget of n therefore gives n - 1 writes through this method.
		if (reOpenCount > 1) {
			reOpenCount--;
			LLingLog.debug("重连剩余" + (reOpenCount - 1) + "次"); //发生错误后门禁设备没有回应的重试次数
			result = true;
			if(delayTime > 0) {
				// 延时连接
				LLingLog.debug("已延时");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The write reads the targetBLEDevice and stateListener fields as they
						// stand when the task runs, not the device argument, so those fields must
						// be set before it fires.
						admin.writeData(targetBLEDevice, AppUtils.buildOpenData(openKey.getMac()), stateListener );
					}
				}, delayTime);
			}else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						admin.writeData(targetBLEDevice, AppUtils.buildOpenData(openKey.getMac()), stateListener );
					}
				});
			}
		}

		return result;
	}

	/**
	 * 获取默认的通信过程监听器
	 */
	final OnBLEStateListener getBLEStateListener(final OpenKey openKey) {
		return new OnBLEStateListener() {

			@Override
			public void onResult(BluetoothDevice device, byte[] resultData) {
				AutoBLEOpenOperator.this.resultData = resultData;
				// A null reply means nothing came back. While budget remains, a new write is
				// queued and this reply is neither judged nor reported.
				if (AutoBLEOpenOperator.this.resultData == null
						&& reOpenCount > 1) {
					if (doOpenDoor(openKey, targetBLEDevice,0)) {
						return;
					}
				}

				// Reached with a real reply, or with null once the budget is spent. checkResult
				// against the key's MAC chooses between success and the code-4 authentication
				// failure.
				if (AppUtils.checkResult(openKey.getMac(), AutoBLEOpenOperator.this.resultData)) {
					onSuccess(openKey);
				} else {
					onFaild(4, openKey, "鉴权失败");
				}
			}

			@Override
			public void onStateChange(BluetoothDevice device, int statu) {

				LLingLog.verbose("***************onStateChange:" + statu);

				switch (statu) {
					// 连接失败
				case BLEAdmin.STATE_CONN_FAILD://3
					// 接收数据失败
				case BLEAdmin.STATE_READ_FAILD://7
					LLingLog.debug("******************statu=" + statu);
					// resultData here is the operator's field, so a failure state that arrives
					// after a reply was stored triggers no retry. With no budget left, the
					// exchange is reported as code 4 and cancelled.
					if (resultData == null) {
						if (!doOpenDoor(openKey, targetBLEDevice,0)) {
							onFaild(4, openKey, "数据通信失败！");
						}
					}
					break;
				default:
					break;
				}
			}


		};
	}

	/**
	 * 获取 AutoBLEOpenOperator 单例 入口方法
	 */
	public static AutoBLEOpenOperator getSingle(Context context) {

		// Double-checked creation: the first non-null context builds the instance and later
		// contexts are ignored. A null context only returns what exists, which may be null.
		if (null != context && null == instance) {
			synchronized (AutoBLEOpenOperator.class) {
				if (null != context && null == instance) {
					instance = new AutoBLEOpenOperator(context);
				}
			}
		}

		return instance;
	}

	/**
	 * 失败结果报告
	 */
	final void onFaild(int stateCode, OpenKey openKey,
					   String msg) {

		if (null != btStateListener) {
			String deviceDesc = null;
			String mac = null;
			if (openKey != null) {
				deviceDesc = openKey.getDeviceId();
				mac =  openKey.getMac();
			}

			// Every report from this class passes 1 as its third argument, where the scan operator
			// passes 10.
			btStateListener.onOpenFaild(stateCode, 1, deviceDesc,
					mac, msg);
		}

		// 报告结束关闭所有蓝牙相关
		cancel();

	}

	/**
	 * 发现设备报告
	 */
	final void onFound(OpenKey openKey) {

		if (null != btStateListener) {
			btStateListener.onFoundDevice(openKey.getDeviceId(),
					openKey.getMac(), 1);
		}
	}

	/**
	 * 成功结果报告
	 */
	final void onSuccess(OpenKey openKey) {

		if (null != btStateListener) {
			btStateListener.onOpenSuccess(openKey.getDeviceId(),
					openKey.getMac(), 1);
			//打开成功，以JSON格式缓存开门记录
			String orderInfo = "\"openTime\":\"" + TimeUtil.getCurrentTime() + "\",\"openType\":\"8\",\"mac\":\"" + HexUtil.toHexString(openKey.getMacBytes()) + "\",";
			MessageCache.getInstance(context).cacheMessage(orderInfo);
		}

		// 报告结束关闭所有蓝牙相关
		cancel();
	}

	/**
	 * 开启蓝牙
	 */
	final boolean tryOpenBT(OnBTOpenStateListener onStartBTListener) {
		return admin.openBT(onStartBTListener);
	}

	/**
	 * 取消本次操作，并释放资源
	 */
	@Override
	public void cancel() {

		LLingLog.debug("蓝牙被cancel");
		handler.post(new CancelTask(this));
	}

	@Override
	public void start(final List<OpenKey> targetDevice,
			final BTStateListener btStateListener, final int reOpenCount) {

		this.btStateListener = btStateListener;
		this.reOpenCount = reOpenCount;
		// Clearing the reply lets failure states in the new run trigger retries again.
		resultData = null;
		handler.post(new StartTask(this, targetDevice, btStateListener,
				reOpenCount));
	}
}
