/*
 * Declares only an ActionTestFragmentAdapter field, with no methods or behaviour.
 */
package com.cyribex.course;

public class Snippet {
	ActionTestFragmentAdapter mAdapter;
	
}
