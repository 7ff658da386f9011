/*
 * Creates or edits an album and saves it when the done button is pressed, then closes. The screen
 * is prefilled from a Log_Album passed in the intent, or with a default name built from the
 * current user. A new album gets a random UUID as index3, along with creator, timestamps and type.
 * An existing album only has its name, password, share flag and modifier fields updated. The save
 * deletes the row keyed by index3 and inserts the album again inside one database transaction.
 */
package com.cyribex.record;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.pojo.Log_Album;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

import java.util.UUID;

public class MyActionShareSetting extends FragmentActivity implements View.OnClickListener {
	EditText etName,etPwd;
	ToggleButton toggleBtn;
	Log_AlbumDao log_AlbumDao;
	Log_Album log_Album;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		log_Album=(Log_Album)getIntent().getSerializableExtra("Log_Album");
		setContentView(R.layout.my_action_share_setting);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		((TextView) findViewById(R.id.tvTitle)).setText("专辑编辑");
		Button btnBack = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Button btnAdd = (Button) findViewById(R.id.add);
		btnAdd.setText("完成");
		btnAdd.setOnClickListener(this);
		etName=(EditText)findViewById(R.id.etName);
		etPwd=(EditText)findViewById(R.id.etPwd);
		toggleBtn=(ToggleButton)findViewById(R.id.toggleBtn);
		toggleBtn.setOnClickListener(this);
		// Default name for a new album, replaced below when an album was passed in.
		etName.setText(LanrariaApp.username+"的专辑");
		if(log_Album!=null){
			etName.setText(log_Album.getAlbumName());
			etPwd.setText(log_Album.getAlbumPwd());
			// The value "1" means shared. Any other value leaves the toggle off.
			if(log_Album.getIsShare().equals("1")){
	        	toggleBtn.setChecked(true);
	        }else{
	        	toggleBtn.setChecked(false);
	        }
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onClick(View v) {
		// A new DAO is created on every click, including clicks on the toggle.
		log_AlbumDao=new Log_AlbumDao();
		switch (v.getId()) {
		case R.id.add:
			// Only an empty name is rejected, so a name made of spaces passes.
			if(etName.getText().toString().equals("")){
				Toast.makeText(MyActionShareSetting.this, "请输入专辑名字", 1000).show();
				// Stay on the screen so the name can be entered
				return ;
			}else{
				if(log_Album==null){
					log_Album=new Log_Album();
					UUID uuid = UUID.randomUUID();
					// The random UUID becomes the album key index3, which the save below also uses
					// to remove any earlier row.
					log_Album.setIndex3(""+uuid);
					log_Album.setAlbumName(etName.getText().toString());
					log_Album.setAlbumPwd(etPwd.getText().toString());
					if(toggleBtn.isChecked()){
						log_Album.setIsShare("1");
					}else{
						log_Album.setIsShare("0");
					}
					log_Album.setSCoachCode(LanrariaApp.username);
					log_Album.setCreatedTime(TimeUtils.getCurrentTimeLong());
					log_Album.setCreator(LanrariaApp.username);
					log_Album.setDeleted("0");
					log_Album.setModifiedTime(TimeUtils.getCurrentTimeLong());
					log_Album.setModifier(LanrariaApp.username);
					log_Album.setType("1");
				}else{
					log_Album.setAlbumName(etName.getText().toString());
					log_Album.setAlbumPwd(etPwd.getText().toString());
					if(toggleBtn.isChecked()){
						log_Album.setIsShare("1");
					}else{
						log_Album.setIsShare("0");
					}
					log_Album.setModifiedTime(TimeUtils.getCurrentTimeLong());
					log_Album.setModifier(LanrariaApp.username);
				}
				// setTransactionSuccessful is reached only when both DAO calls return, so
				// endTransaction commits the delete and the insert together. If either call
				// throws, the transaction ends unmarked and the exception propagates without
				// reaching finish.
				LanrariaApp.db.beginTransaction();
				try {
					log_AlbumDao.deleteByCoachCode(log_Album.getIndex3());
					log_AlbumDao.saveTransaction(log_Album);
					LanrariaApp.db.setTransactionSuccessful();
				}finally{
					LanrariaApp.db.endTransaction();
				}
				finish();
			}
			break;
		}
	}
}
