/*
 * Declares a class whose only member is a package-private Context field.
 */
package com.cyribex.dao;

import android.content.Context;

public class Log_VersionDao {
	Context context;
}
