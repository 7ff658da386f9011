package com.cyribex.record;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;

import java.util.UUID;

/**
 * Edits the text of one's own picture. Callers hand it the "user_images" and "images" records, or
 * a picture just saved under FindImage.getPath() as "fileName" with its "fileSize" in bytes, for
 * which both records are made here (an empty "MemberCode" puts it in the coach's own album, else
 * it goes with that member). The records are stored on opening, as PictureViewEditShare does;
 * "完成" saves the text and, with the Weibo toggle on, shares it as PictureViewEditShare does (which
 * takes no empty text and needs a user: then nothing is saved).
 */
public class PictureViewEdit extends PictureViewEditShare {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.getParcelableExtra("images") == null) {
			String fileName = intent.getStringExtra("fileName");
			String memberCode = intent.getStringExtra("MemberCode");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(FindImage.getPath() + fileName, options);

			Images images = new Images();
			images.setImageURL(LanrariaApp.username + "/" + fileName);
			images.setSize(intent.getIntExtra("fileSize", 0) / 1024 + "k");
			images.setFormat(".jpg");
			images.setDescription("");
			images.setLenght(options.outHeight + "");
			images.setWidth(options.outWidth + "");
			images.setTitle("");
			images.setIndex1(TimeUtils.getCurrentTimeLong());
			images.setIndex3(UUID.randomUUID() + "");

			User_images user_images = new User_images();
			user_images.setIndex3(UUID.randomUUID() + "");
			user_images.setImageId(images.getIndex3());
			user_images.setPersonalId(LanrariaApp.username);
			user_images.setPartyIds(memberCode);
			user_images.setPartyNames(memberCode);
			user_images.setCreator(LanrariaApp.username);
			user_images.setCreatedTime(TimeUtils.getCurrentTimeLong());
			user_images.setModifer(LanrariaApp.username);
			user_images.setModifiedTime(TimeUtils.getCurrentTimeLong());
			user_images.setIndex1("2");
			user_images.setIndex2("0");
			user_images.setWaist("");
			user_images.setWeight("");
			user_images.setBMI("");
			user_images.setDescription("");
			user_images.setIndex4("0");
			intent.putExtra("images", images);
			intent.putExtra("user_images", user_images);
		}
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tvTitle)).setText("编辑");
	}

	@Override
	public void onClick(View view) {
		boolean sharing = togButtonShare.getVisibility() == View.VISIBLE && togButtonShare.isChecked();
		if (view.getId() == R.id.add
				&& (!sharing || (shareTxt.length() > 0 && !LanrariaApp.username.equals("")))) {
			user_images.setDescription(shareTxt.getText().toString());
			user_imagesDao.updateUserImagesDesByUUid(user_images.getDescription(),
					user_images.getIndex3());
			if (!sharing) {
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}
		super.onClick(view);
	}
}
