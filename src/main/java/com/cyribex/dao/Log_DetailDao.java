/*
 * Declares a Context field and no methods or constructors.
 */
package com.cyribex.dao;

import android.content.Context;

public class Log_DetailDao {

	Context context;

}
