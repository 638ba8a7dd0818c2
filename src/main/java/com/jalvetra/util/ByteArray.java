/*
 * Growable byte FIFO: put appends at the end of the backing array, enlarging it when needed, and
 * get removes bytes from the front by copying them out and shifting the rest down. nDataSize marks
 * the used prefix of data.
 */
package com.jalvetra.util;

public class ByteArray {
	private byte[] data = null;
	private static int defaultDataSize = 1024*5;
	private int nArraySize = 0;
	private int nDataSize = 0;
	
	public ByteArray()
	{
		nArraySize = defaultDataSize;
		data = new byte[nArraySize];
	}
	
	public ByteArray(int arraysize)
	{
		nArraySize = arraysize;
		data = new byte[nArraySize];
	}
	
	public boolean isEmpty()
	{
		if (0 == nDataSize)
			return true;
		return false;
	}
	
	public boolean isFull()
	{
		if (nDataSize == nArraySize)
			return true;
		return false;
	}
	
	public int arrayLength()
	{
		return nArraySize;
	}

	public int dataLength()
	{
		return nDataSize;
	}
	
	public void put(byte[] bytes)
	{
		//计算总长
		int len = nDataSize+bytes.length;
		if (len > nArraySize)
		{
			//重新计算长度
			int newArraySize = 0;
			int n = 2;
			// Capacity grows to the smallest multiple (2x, 3x, ...) of the old capacity that fits.
			// For example, capacity 5120 holding 5000 bytes plus 300 new ones needs 5300, so n=2
			// gives 10240.
			while (newArraySize < len)
			{
				newArraySize = nArraySize*n;
				n++;
			}
			byte[] temp = new byte[newArraySize];
			//将原来的数据拷入新的缓冲区
			System.arraycopy(data, 0, temp, 0, nDataSize);
			data = temp;
			nArraySize = newArraySize;
			//将新入的数据加入
			System.arraycopy(bytes, 0, data, nDataSize, bytes.length);
		}
		else
		{
			//直接加入
			System.arraycopy(bytes, 0, data, nDataSize, bytes.length);
		}
		//更新数据长度
		nDataSize = len;
	}
	
	public byte[] get(int len)
	{
		//数据长度不够，不负责出队列
		if (nDataSize < len)
			return null;
		byte[] out = new byte[len];
		//取出数据
		System.arraycopy(data, 0, out, 0, len);
		//修改后续
		System.arraycopy(data, len, data, 0, nDataSize-len);
		nDataSize = nDataSize-len;
		
		return out;
	}
		
	
	public void clear()
	{
		//清空数据缓冲区
		nDataSize = 0;
	}
}
