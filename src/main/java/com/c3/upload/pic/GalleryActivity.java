/*
 * Shows one picture from the shared selection list full screen and, when opened for editing, lets
 * the user remove it. The picture's index comes from the launching intent. A removal changes the
 * shared list directly before the result goes back.
 */
package com.c3.upload.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peldelix.c3.R;

/**
 * 查看 Bimp.tempSelectBitmap 中 "position" 的照片；"edit" 为 true 时可删除，删除后返回 "hasDelPic" = true
 */
public class GalleryActivity extends Activity {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);
		position = getIntent().getIntExtra("position", 0);

		ImageView image = (ImageView) findViewById(R.id.gallery_image);
		image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());

		findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View del = findViewById(R.id.gallery_del);
		if (getIntent().getBooleanExtra("edit", false)) {
			del.setVisibility(View.VISIBLE);
		}
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing shifts every later picture down by one, so the caller's own indexes are
				// stale until it reloads from the list.
				Bimp.tempSelectBitmap.remove(position);
				Intent intent = new Intent();
				intent.putExtra("hasDelPic", true);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
