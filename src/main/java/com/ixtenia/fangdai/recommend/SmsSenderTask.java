package com.ixtenia.fangdai.recommend;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.gsm.SmsManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//后台短信发送任务
public class SmsSenderTask implements Runnable {

	// 定义成员变量
	private Context context;
	private ArrayList numbers;
	private String message;

	// 构造函数
	public SmsSenderTask(Context context, ArrayList numbers, String message) {
		// Runs on a worker thread and keeps the context, numbers and message for that run.
		this.context = context;
		this.numbers = numbers;
		this.message = message;
	}

	/**
	 * Send message to a given number
	 * 
	 * @param context
	 *            activity context
	 * @param toNum
	 *            phone number of target
	 * @param msg
	 *            msg content
	 */
	public boolean sendSms(Context context, String toNum, String msg) {
		SmsManager sms = SmsManager.getDefault();
		// Every part reports its send status through this same broadcast PendingIntent.
		PendingIntent mPI = PendingIntent.getBroadcast(context, 0, new Intent(),
				0);
		// Above 70 characters, divideMessage splits the text and each part is sent separately. 70
		// is the single-message limit for UCS-2 text.
		if (msg.length() > 70) {
			List<String> msgs = sms.divideMessage(msg);
			for (String str : msgs) {
				sms.sendTextMessage(toNum, null, str, mPI, null);
			}
		} else {
			sms.sendTextMessage(toNum, null, msg, mPI, null);
		}
		Log.i("sendmsg", "i  have been send the msg.");
		// Always returns true, whatever happens to the send.
		return true;

	}

	/**
	 * 给选中的所有手机号码发送短信
	 * 
	 * @param context
	 *            活动的上下文
	 * @param toNumbers
	 *            联系人手机号码的集合
	 * @param message
	 *            短信内容
	 */
	public boolean sendToAll(Context context, ArrayList toNumbers,
			String message) {
		// Numbers are sent one after another, and an empty list sends nothing.
		Iterator i = toNumbers.iterator();
		while (i.hasNext()) {
			sendSms(context, (String) i.next(), message);
		}
		return true;
	}

	// 程序执行体
	@Override
	public void run() {
		this.sendToAll(this.context, this.numbers, this.message);
	}
}
