/*
 * Opens an external scanner for a QR code when the activity is first created, then acts on the
 * text it returns and always closes itself. An http or https address in any letter case opens in a
 * viewer, other text appears in a long toast, and a cancelled scan just closes the activity.
 */
package com.dordenor.app.activity.more;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 扫一扫: hands the scan to a barcode-scanner app (the ZXing SCAN intent); a scanned web address
 * opens in the browser, other text is shown.
 */
public class ScanActivity extends Activity {
	static final String SCAN = "com.google.zxing.client.android.SCAN";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This skips relaunching the scanner when the activity is recreated, for example on
		// rotation. The scan started earlier still delivers its result.
		if (savedInstanceState != null) return;
		try {
			startActivityForResult(new Intent(SCAN).putExtra("SCAN_MODE", "QR_CODE_MODE"), 1);
		} catch (ActivityNotFoundException e) {
			// No installed app handles the action, so the user is told and the activity closes.
			Toast.makeText(this, "未找到扫描程序", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, since 1 is the only request this activity makes.
		String text = resultCode == RESULT_OK && data != null ? data.getStringExtra("SCAN_RESULT") : null;
		if (text != null && text.matches("(?i)https?://.+")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
		} else if (text != null) {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
