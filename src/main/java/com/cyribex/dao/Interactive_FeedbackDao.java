/*
 * Declares a type holding only a Context field, with no methods.
 */
package com.cyribex.dao;

import android.content.Context;

public class Interactive_FeedbackDao {
    Context context;

}
