/*
 * Bare activity with an empty-default ClassID field and only the base onCreate.
 */
package com.cyribex.record;

import android.app.Activity;
import android.os.Bundle;

public class MyActionActionActivity extends Activity {
	
	public String ClassID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
