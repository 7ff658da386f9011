/*
 * Holds only a package-private Context field and defines no queries.
 */
package com.cyribex.dao;

import android.content.Context;

public class Broadcast_NewsDao {

	Context context;
}
