package com.peldelix.c3.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore.MediaColumns;

import com.peldelix.c3.manager.XmppConnectionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

/**
 * Reads the image behind the first Uri into bytes, sets them as a VCard avatar and saves the VCard
 * on the logged-in connection. Returns -1 with no Uri or when the picture can't be read, otherwise 0.
 */
public class SetVcardTask extends AsyncTask<Uri, Integer, Long> {

	private Context context;

	public SetVcardTask(Context context) {
		this.context = context;
	}

	@Override
	protected Long doInBackground(Uri... uri) {
		if (uri.length < 1)
			return -1L;
		Uri uriFile = uri[0];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			String[] proj = { MediaColumns.DATA };
			Cursor actualimagecursor = managedQuery(uriFile, proj, null, null, null);
			// 获得用户选择的图片的索引值
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaColumns.DATA);
			// 将光标移至开头 ，这个很重要，不小心很容易引起越界
			actualimagecursor.moveToFirst();
			// 最后根据索引值获取图片路径
			String filePath = actualimagecursor.getString(actual_image_column_index);


			FileInputStream fis = new FileInputStream(new File(filePath));
			byte[] buf = new byte[1024];
			int n;
			// Copies in 1024-byte chunks until read returns -1. Only the n bytes read each time
			// are written.
			while (-1 != (n = fis.read(buf))) {
				baos.write(buf, 0, n);
			}
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			// 读不到图片时不保存头像
			return -1L;
		}
		byte[] bbytes = baos.toByteArray();
		
		VCard vCard = new VCard();
		vCard.setFirstName("Alex");
		vCard.setLastName("Doe");
		vCard.setNickName("示例用户");
		vCard.setAvatar(bbytes);
		try {
			vCard.save(XmppConnectionManager.getInstance().getConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0L;
	}

	private Cursor managedQuery(Uri uriFile, String[] proj, String selection, String[] selectionArgs, String sortOrder) {
		return context.getContentResolver().query(uriFile, proj, selection, selectionArgs, sortOrder);
	}
}
