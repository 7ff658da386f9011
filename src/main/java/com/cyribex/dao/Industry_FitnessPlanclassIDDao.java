/*
 * Declares a single Context field and no methods.
 */
package com.cyribex.dao;

import android.content.Context;

public class Industry_FitnessPlanclassIDDao {
	Context context;
}
