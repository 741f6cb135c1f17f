package com.dordenor.imclient.activity.im;

import android.app.Activity;

public class STChatActivity extends Activity {
}
