package com.cyribex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a screen's background thread has reported back (10 s at most). */
public final class UiWait {
	/**
	 * Lets an ActivityGroup start its children: with the SDK-sandbox activity flag on, the launch
	 * path of LocalActivityManager asks a package manager call that Robolectric lacks.
	 */
	public static void activityGroups() {
		// (with @Config(shadows = UiWait.GroupChild.class) on the test, so children see their group)
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	public static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("screen did not report back in time");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Robolectric's getParent() ignores the parent an ActivityGroup's child was attached to. */
	@Implements(Activity.class)
	public static class GroupChild extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			Activity p = super.getParent();
			return p != null ? p : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
		}
	}
}
