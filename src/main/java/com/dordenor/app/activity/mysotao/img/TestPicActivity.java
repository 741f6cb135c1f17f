/*
 * Builds a list of photo albums from the shared image store, once, in onCreate. It queries every
 * image, groups the rows by album name in first-seen order and shows each album as "name (count)"
 * in a plain ListView. The grouped albums, with each image's id and path, stay in the buckets
 * field.
 */
package com.dordenor.app.activity.mysotao.img;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 相册: the device's photo albums (from MediaStore), each with its number of photos. */
public class TestPicActivity extends Activity {
	final List<ImageBucket> buckets = new ArrayList<ImageBucket>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("相册");
		Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null);
		// A null cursor leaves the list empty. The column indexes 0, 1 and 2 follow the order of
		// the projection above.
		while (c != null && c.moveToNext()) {
			// An image with no album name gets a null key, which LinkedHashMap accepts. Such
			// images group together and their row reads "null (n)".
			ImageBucket bucket = byName.get(c.getString(1));
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = c.getString(1);
				bucket.imageList = new ArrayList<ImageItem>();
				byName.put(bucket.bucketName, bucket);
			}
			ImageItem item = new ImageItem();
			item.imageId = c.getString(0);
			item.imagePath = c.getString(2);
			bucket.imageList.add(item);
			bucket.count++;
		}
		if (c != null) c.close();
		buckets.addAll(byName.values());
		List<String> rows = new ArrayList<String>();
		// For example, two photos in album A and one in album B give two rows, "A (2)" and "B
		// (1)".
		for (ImageBucket b : buckets) rows.add(b.bucketName + " (" + b.count + ")");
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
