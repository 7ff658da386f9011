/*
 * Holds only an unassigned Context field and touches no database.
 */
package com.cyribex.dao;

import android.content.Context;

public class Broadcast_TipsDao {
	
	Context context;
}
