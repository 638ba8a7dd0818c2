package com.jalvetra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

public class PhoneUtil {
	
	
	final static public String ACTION_PHONE_CALL = Intent.ACTION_CALL;
	
	final static public String TEL = "tel:";
	
	/**
	 * The number is appended to "tel:" without encoding.
	 */
	public static void phoneCall(Context context, String userMobile){
		Uri phoneCallUri = Uri.parse(TEL + userMobile);
		
		Intent intent = new Intent(ACTION_PHONE_CALL, phoneCallUri);
		context.startActivity(intent);
	}

	
	private static PowerManager.WakeLock m_wakeLockObj = null;

	/**
	 * Only one lock exists at a time. Calls while one is held do nothing, even with a different
	 * time; one that timed out is made anew. A milltime of 0 or less holds until released.
	 */
	public static void acquireWakeLock(Context context, long milltime){
		if(m_wakeLockObj == null || !m_wakeLockObj.isHeld()){
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			m_wakeLockObj = pm.newWakeLock(
					PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
					"PhoneUtil 屏幕长亮");
			if (milltime > 0)
				m_wakeLockObj.acquire(milltime);
			else
				m_wakeLockObj.acquire();
		}
	}
	
	public static void releaseWakeLock(){
		// The reference is cleared only after release, so the next acquire creates a new lock.
		if(m_wakeLockObj!=null && m_wakeLockObj.isHeld()){
			m_wakeLockObj.release();
			m_wakeLockObj = null;
		}
	}
	
}
