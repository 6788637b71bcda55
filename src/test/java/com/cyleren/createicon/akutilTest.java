/*
 * Robolectric tests of the plug-in's two shortcut routes. When pinning is supported, each call
 * should pin one shortcut labelled with the given name and carrying the app icon. When pinning is
 * refused, the calls return false and an INSTALL_SHORTCUT broadcast is recorded instead. Each test
 * gets a fresh activity published through UnityPlayer.currentActivity, and the assertions read
 * results back from the shadows rather than trusting return values alone.
 */
package com.cyleren.createicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import com.elrenor.client.R;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class akutilTest
{
	private Activity activity;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The field is static and outlives a single test, so it is pointed at each test's new
		// activity.
		UnityPlayer.currentActivity = activity;
	}

	/**
	 * This is re-queried on every call, so it reflects the state left by the latest plug-in call.
	 */
	private List<ShortcutInfo> pinned()
	{
		return activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
	}

	@Test
	public void pinsShortcutWithAppIcon()
	{
		assertTrue(akutil.InitPlugin());
		assertTrue(akutil.CreateShortcutOnHome("Elrenor"));
		assertEquals(1, pinned().size());
		assertEquals("Elrenor", pinned().get(0).getShortLabel());
		assertEquals(R.mipmap.app_icon, pinned().get(0).getIcon().getResId());
	}

	@Test
	public void pinsOneShortcutPerName()
	{
		// InitPlugin is not called here, and return values are ignored; only the pinned result is
		// checked.
		akutil.CreateShortcutOnHome("Elrenor");
		akutil.CreateShortcutOnHome("Elrenor Beta");
		assertEquals(2, pinned().size());
		// The labels are compared as sets, so the order getPinnedShortcuts returns them in does
		// not matter.
		assertEquals(Set.of("Elrenor", "Elrenor Beta"), Set.of(pinned().get(0).getShortLabel(), pinned().get(1).getShortLabel()));
	}

	@Test
	public void fallsBackToBroadcastWhenPinningRefused()
	{
		shadowOf(activity.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
		// Two entry points are called, yet exactly one recorded broadcast is asserted below.
		assertFalse(akutil.CreateShortcutOnHome8("Elrenor", R.mipmap.app_icon));
		assertFalse(akutil.CreateShortcutOnHome("Elrenor"));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent add = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", add.getAction());
		assertEquals("Elrenor", add.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The icon is passed by resource name in "package:type/name" form, not by numeric id.
		assertEquals("com.elrenor.client:mipmap/app_icon", icon.resourceName);
		Intent target = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The shortcut's target intent must name the class of the activity set in setUp.
		assertEquals(Activity.class.getName(), target.getComponent().getClassName());
	}
}
