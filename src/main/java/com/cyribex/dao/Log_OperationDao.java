/*
 * Declares a DAO class holding a single Context field and no methods.
 */
package com.cyribex.dao;

import android.content.Context;

public class Log_OperationDao {

	Context context;
}
