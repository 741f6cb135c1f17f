package com.dordenor.imclient.activity.im;

import android.app.Activity;

public class STChatListActivity extends Activity {
}
