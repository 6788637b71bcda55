/*
 * Drives the plug-in the way the game would: it builds a Robolectric activity, publishes it
 * through UnityPlayer.currentActivity, calls InitPlugin, then calls CreateShortcutOnHome once per
 * requested name. It then prints what the launcher received, reading pinned shortcuts from
 * ShortcutManager and broadcast intents recorded by the application's shadow.
 */
package com.cyleren.createicon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Plays Unity's part: the game's activity calls the plug-in. Run it with -Dtest=UnityExample.
@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
	@Test
	public void run()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		ShortcutManager launcher = activity.getSystemService(ShortcutManager.class);
		// Pinning stays supported for any value except exactly "false", including when the
		// property is unset.
		shadowOf(launcher).setIsRequestPinShortcutSupported(!"false".equals(System.getProperty("pinning")));
		System.out.println("InitPlugin: " + akutil.InitPlugin());
		// The list is split on commas with no trimming, so "A, B" makes two calls with names "A"
		// and " B".
		for (String name : System.getProperty("names", "Elrenor").split(","))
		{
			System.out.println("CreateShortcutOnHome(" + name + "): " + akutil.CreateShortcutOnHome(name));
		}
		for (ShortcutInfo info : launcher.getPinnedShortcuts())
		{
			// getResourceName turns the icon's numeric id back into its "package:type/name" form.
			System.out.println("pinned: " + info.getShortLabel() + ", icon " + activity.getResources().getResourceName(info.getIcon().getResId()));
		}
		// Robolectric records these broadcasts rather than delivering them.
		for (Intent add : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
		{
			Intent.ShortcutIconResource icon = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			System.out.println("broadcast: " + add.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + ", icon " + icon.resourceName);
		}
	}
}
