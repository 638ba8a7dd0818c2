package com.jalvetra.util;

import com.jalvetra.log.ILogger;
import com.jalvetra.log.UnsLoggerHelper;

/**
 * 此线程类提供对线程常用的操作，如启动，停止，是否启动中
 * 
 */
public abstract class UnsBaseThread {
	private static ILogger logger = UnsLoggerHelper.getDefaultLogger();
	/**
	 * Shared counter that prefixes every thread name: "0-a", "1-b", and so on.
	 */
	private static int index = 0;
	/**
	 * 线程对象
	 */
	private Thread thread;
	
	private String threadName;
	
	/**
	 * 构造函数
	 * @param threadName 新线程的名字
	 */
	public UnsBaseThread(String threadName){
		this.threadName = index++ + "-" + threadName;
	}
	/**
	 * 线程动作方法
	 * return true 继续循环调用此函数, false 完成整个线程功能
	 */
	protected abstract boolean execute();
	
	/**
	 * 线程启动时执行的函数，只执行一次,
	 * return false 不执行任何执行循环操作，直接结束线程。
	 */
	protected boolean prepare(){
		return true;
	}
	/**
	 * 线程退出时执行的函数
	 */
	protected void clear(){}

	/**
	 * 启动新线程
	 */
	public void start(){
		//构建工作线程对象
		thread = new Thread(actuator, threadName);
		//运行标记在线程启动前设置，stop 随时可清除
		isRunning = true;
		//启动线程
		thread.start();
	}
	
	/**
	 * 结束线程
	 * @param millis
	 * 最长等待时间
	 */
	public void stop(long millis){
		//结束标记
		isRunning = false;
		// Clears the flag and wakes waiters on this object. It then waits up to millis for the
		// worker's end signal, not at all if it has already ended, and interrupts the thread only
		// if it has not finished.
		synchronized (this) {
			//发出唤醒信号
			notifyAll();
		}
		//等待结束信号
		try {
			synchronized (this) {
				//获取线程结束信号
				if (!isStoped)
					wait(millis);
			}
		} catch (InterruptedException e) {
			logger.e("InterruptedException !!!");
		}
		//如果没有结束
		if (!isStoped && thread != null)
			//结束线程
			thread.interrupt();
	}
	/**
	 * 是否已经结束
	 * @return
	 * true 线程已经结束
	 */
	public boolean isStoped(){
		return isStoped;
	}
	
	public String getThreadName() {
        return threadName;
    }
	
	protected volatile boolean isRunning = false;
	/**
	 * 线程是否已经结束
	 */
	private volatile boolean isStoped = false;
	/**
	 * 线程实现
	 */
	private Runnable actuator = new Runnable() {

		// If prepare returns false, the thread ends without calling clear(). Exceptions from
		// execute are logged and the loop goes on. It ends when execute returns false or isRunning
		// is cleared.
		public void run() {
			//初始化操作，返回 false 即结束；不覆盖 stop 已清除的运行标记
			isStoped = !prepare();
			//结束
			if (isStoped) {
				isRunning = false;
				notifyStoped();
				return;
			}

			//开始循环执行线程函数，异常时记录后继续
			while(isRunning)
			{
				try {
					if (!execute())
						break;
				} catch (Exception e) {
					logger.e(e);
				}
			}
			clear();//清理工作
			// Set only after clear() finishes, so isStoped() true means cleanup is done.
			isStoped = true;
			notifyStoped();
		}
	};

	/**
	 * 发出线程结束信号，唤醒 stop 中的等待
	 */
	private synchronized void notifyStoped() {
		notifyAll();
	}
}
