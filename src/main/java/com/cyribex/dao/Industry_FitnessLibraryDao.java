/*
 * Declares only a Context field and no database methods.
 */
package com.cyribex.dao;

import android.content.Context;

public class Industry_FitnessLibraryDao {

	Context context;

}
