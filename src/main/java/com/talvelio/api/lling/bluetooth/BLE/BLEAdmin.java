/*
 * Wraps the system Bluetooth adapter for the operators: turning the radio on or off, starting and
 * stopping LE scans, and running a write exchange with a timeout. openBT with a listener stores
 * the listener and registers a state-change receiver just before requesting enable, and
 * startLeScan uses that path to defer the scan until the radio reports on. writeData builds a
 * write wrapper per call, reports STATE_CONNECTING and arms a 6-second ConnTimeOutTask, which
 * stopConnTimeOutTimer and release tear down. The current device, state listener and scan callback
 * live in fields that each new call replaces.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.talvelio.api.lling.utils.LLingLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙设备操作封装
 * 
 */
public class BLEAdmin {
	/**
	 * 连接成功
	 */
	public static final int STATE_CONNECT_SUCCESS = 1;
	/**
	 * 连接中
	 */
	public static final int STATE_CONNECTING = 2;
	/**
	 * 连接失败
	 */
	public static final int STATE_CONN_FAILD = 3;
	/**
	 * 读取失败
	 */
	public static final int STATE_READ_FAILD = 7;
	/**
	 * 读取成功
	 */
	public static final int STATE_READ_SUCCESS = 5;
	/**
	 * 断开连接
	 */
	public static final int STATE_DISCONNECT = 8;
	/**
	 * 标准蓝牙适配器
	 */
	BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * 应用上下文
	 */
	Context mContext = null;
	/**
	 * 通信操作封装对象
	 */
	LLingBLEWriteWrapper bleWriter = null;
	/**
	 * 蓝牙状态广播接收
	 */
	private BTStateReceiver btStateReceiver = null;

	BluetoothDevice targetDevice = null;
	/**
	 * 通信过程监听接口
	 */
	OnBLEStateListener bleStateListener = null;
	/**
	 * 扫描监听即义
	 */
	BLEScanCallBackAbstruct leScanCallback = null;
	/**
	 * 内部操作使用的主线程 UI Handler
	 */
	private Handler handler = null;
	/**
	 * 开启蓝牙监听器
	 */
	OnBTOpenStateListener btOpenStateListener;
	/**
	 * 连接超时定时器
	 */
	private Timer connTimeOutTimer = null;
	/**
	 * 连接超时定时任务
	 */
	private TimerTask connTimeOutTask = null;

	/**
	 * 扫描失败尝试重试次数
	 */
	private final int MAX_SCAN_COUNT = 3;

	/**
	 * 构造函数
	 */
	public BLEAdmin(Context context) {

		this.mContext = context.getApplicationContext();
		// getAdapter returns null on hardware without Bluetooth; isEnable, openBT, closeBT and
		// startLeScan check for that.
		this.mBluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		this.btStateReceiver = new BTStateReceiver(this);
		this.handler = new Handler(context.getMainLooper());
	}

	/**
	 * 注册蓝牙状态广播监听
	 */
	private void registerBtStateReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(btStateReceiver, filter);
	}

	/**
	 * 启动通信超时定时器
	 */
	private void startConnTimeOutTimer() {
		// Cancels any earlier timer first, so at most one timeout is pending per admin.
		stopConnTimeOutTimer();
		connTimeOutTimer = new Timer("TIMER_BLE_CONN_TIMEOUT");
		connTimeOutTask = new ConnTimeOutTask(this);
		// ConnTimeOutTask fires 6000 ms after the write starts unless stopConnTimeOutTimer runs
		// first.
		connTimeOutTimer.schedule(connTimeOutTask, 6000);
	}

	/**
	 * 注销蓝牙状态广播监听
	 */
	final void unRegisterBtStateReceiver(Context context) {
		// unregisterReceiver throws when the receiver was never registered, which happens when
		// openBT found the radio already on. Swallowing every error lets teardown call this
		// unconditionally.
		try {
			context.unregisterReceiver(btStateReceiver);
		} catch (Exception e) {
		} catch (Throwable e) {
		}
	}

	/**
	 * 关闭蓝牙，无论蓝牙是否本应用开启的
	 */
	public void closeBT() {
		if (mBluetoothAdapter != null) {

			if (mBluetoothAdapter.isEnabled()) {
				// disable only requests the change; the radio turns off asynchronously.
				mBluetoothAdapter.disable();
			}
		}
	}

	/**
	 * 获取扫描设备 Callback
	 */
	public BLEScanCallBack getLeScanCallback(
			OnScanListener onScanListener) {

		return new BLEScanCallBack(onScanListener, MAX_SCAN_COUNT);
	}

	public BluetoothDevice getRemoteDevice(String addr) {

		return mBluetoothAdapter.getRemoteDevice(addr);
	}

	/**
	 * 判断蓝牙适配器是否可用
	 */
	public boolean isEnable() {
		return null != mBluetoothAdapter ? mBluetoothAdapter.isEnabled()
				: false;
	}

	/**
	 * 开启蓝牙，无论蓝牙是否本应用开启的
	 */
	public boolean openBT() {

		if (null != mBluetoothAdapter) {
			if (!mBluetoothAdapter.isEnabled()) {
				// Returns whether the enable request was accepted. It also returns false when the
				// radio is already on or there is no adapter.
				return mBluetoothAdapter.enable();
			}
		}
		return false;
	}

	/**
	 * 打开蓝牙
	 */
	public boolean openBT(OnBTOpenStateListener onStartListener) {

		btOpenStateListener = onStartListener;

		if (null != mBluetoothAdapter) {
			if (!mBluetoothAdapter.isEnabled()) {
				// The receiver is registered only when enable is actually requested, so with
				// Bluetooth already on the listener is stored but nothing is registered and false
				// is returned.
				registerBtStateReceiver(mContext);
				return mBluetoothAdapter.enable();
			}
		}
		return false;
	}

	public void release() {

		stopConnTimeOutTimer();
		if (bleWriter != null) {
			bleWriter.release();
		}

	}

	/**
	 * 开启扫描
	 */
	public boolean startLeScan(final BLEScanCallBackAbstruct leScanCallback) {

		this.leScanCallback = leScanCallback;

		if (null != mBluetoothAdapter) {
			/**
			 * 蓝牙未开启时先打开蓝牙，打开后再扫描
			 */
			if (!isEnable()) {
				LLingLog.info("*********开启蓝牙_开始扫描*************");
				// The returned value only says whether enabling was requested. The scan and its
				// timer start later, in onBTOpen.
				return openBT(new OnBTOpenStateListener() {

					@Override
					public void onBTOpen() {

						if (null != leScanCallback) {
							mBluetoothAdapter.startLeScan(leScanCallback);
							leScanCallback.startLeScanTimer();
						}
					}
				});

			} else {
				if (null != leScanCallback) {
					LLingLog.info("***********蓝牙已开启，开始扫描****************");
					mBluetoothAdapter.startLeScan(leScanCallback);
					// The callback's timer is restarted here, so its delay counts from the real
					// scan start.
					leScanCallback.startLeScanTimer();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 停止连接超时定时器
	 */
	public void stopConnTimeOutTimer() {
		if (null != connTimeOutTimer) {
			// The lock object is the listener that writeData stores before any timer exists. The
			// inner null check covers two callers passing the outer check together.
			synchronized (bleStateListener) {
				if (null != connTimeOutTimer) {
					connTimeOutTimer.purge();
					connTimeOutTimer.cancel();
					connTimeOutTimer = null;

					connTimeOutTask.cancel();
					connTimeOutTask = null;
				}
			}
		}
	}

	/**
	 * 结束扫描
	 */
	public void stopLEScan() {
		// Captured now so that a later startLeScan, which replaces the field, is not stopped by
		// this background thread.
		final BLEScanCallBackAbstruct callbackToStop = leScanCallback;
		Thread stopLeScan = new Thread(new Runnable() {

			@Override
			@SuppressWarnings("deprecation")
			public void run() {

				mBluetoothAdapter.stopLeScan(callbackToStop);
				// Clears the field only if no newer scan installed its own callback in the
				// meantime.
				if (leScanCallback == callbackToStop) {
					leScanCallback = null;
				}
			}
		});

		stopLeScan.start();

	}

	/**
	 * 蓝牙开门通信
	 */
	public void writeData(BluetoothDevice device, byte[] data,
						  OnBLEStateListener listener) {

		targetDevice = device;
		bleStateListener = listener;
		
		// A new writer is made for each exchange, and release reaches only the one stored last.
		bleWriter = new LLingBLEWriteWrapper(mContext, device, data,
				new WriteCallback(this, listener, device));
		bleWriter.doWrite();
		// CONNECTING is reported after doWrite begins and before the timeout is armed.
		listener.onStateChange(device, BLEAdmin.STATE_CONNECTING);

		startConnTimeOutTimer();
	}

}
