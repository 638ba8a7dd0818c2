package com.jalvetra.util;

import com.jalvetra.log.ILogger;
import com.jalvetra.log.UnsLoggerHelper;

/**
 * 数据线程
 * 此线程提供了一种持续处理同一类数据的线程类
 */
public abstract class UnsDataThread<T> extends UnsBaseThread{
	private static ILogger logger = UnsLoggerHelper.getDefaultLogger();
	/**
	 * 线程使用的数据
	 */
	private T data;
	
	/**
	 * @param threadName 线程名字
	 */
	public UnsDataThread(String threadName){
		super(threadName);
	}
	

	/**
	 * 获取数据，此函数是阻塞的
	 * @param millis 阻塞时间
	 * @return 当前保存的 T 类型数据，取出后清空
	 */
	public synchronized T get(long millis){
		try {
			synchronized (this) {
				wait(millis);
			}
		} catch (InterruptedException e) {
			logger.e(e);
		}
		//获取数据
		T data = this.data;
		//数据清空
		this.data = null;
		return data;
	}

	/**
	 * Overwrites any value not yet taken by get, and wakes a waiting get.
	 */
	public synchronized void set(T data){
		this.data = data;
		notifyAll();
	}
}
