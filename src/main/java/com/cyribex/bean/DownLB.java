package com.cyribex.bean;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * State of one running video download and the row views that show its progress. The sizes are byte
 * counts kept as decimal text.
 */
public class DownLB {

	private String url;
	private ProgressBar bar;
	private TextView tv;
	private String id;
	private Button btn;
	private String currentsize;
	private String filesize;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ProgressBar getBar() {
		return bar;
	}

	public void setBar(ProgressBar bar) {
		this.bar = bar;
	}

	public TextView getTv() {
		return tv;
	}

	public void setTv(TextView tv) {
		this.tv = tv;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Button getBtn() {
		return btn;
	}

	public void setBtn(Button btn) {
		this.btn = btn;
	}

	public String getCurrentsize() {
		return currentsize;
	}

	public void setCurrentsize(String currentsize) {
		this.currentsize = currentsize;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
}
