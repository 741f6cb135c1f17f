package com.dordenor.imclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IMChatService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
