package com.cyribex.bean;

/**
 * One entry of the video download list: Name is shown, Index1 is the exercise ID used in the video
 * URL, and a non-empty Index4 marks the video as already downloaded.
 */
public class DownLoadObj {

	private String name;
	private String index4;
	private String index1;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndex4() {
		return index4;
	}

	public void setIndex4(String index4) {
		this.index4 = index4;
	}

	public String getIndex1() {
		return index1;
	}

	public void setIndex1(String index1) {
		this.index1 = index1;
	}
}
