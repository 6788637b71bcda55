/*
 * Puts a home-screen shortcut on the launcher that reopens the current Unity activity.
 * CreateShortcutOnHome looks up the running package's "app_icon" mipmap and passes its id to
 * CreateShortcutOnHomeEx. On Android 8 and later, CreateShortcutOnHomeEx first asks for a pinned
 * shortcut and falls back to the old launcher broadcast if that returns false. Every path reads
 * UnityPlayer.currentActivity, so an activity must exist when these are called.
 */
package com.cyleren.createicon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class akutil
{
	public static boolean InitPlugin()
    {
    	return true;
    }

	// 建立捷徑, 名稱, 也會自動從app中找尋icon
	public static boolean CreateShortcutOnHome(String Name)
	{
		//從app中找出icon
		Activity mainActivity = UnityPlayer.currentActivity;
		Resources res = mainActivity.getResources();
		// getIdentifier returns 0 when no "app_icon" mipmap exists, and that 0 is passed on
		// unchanged as the icon id.
		int appIconResId = res.getIdentifier("app_icon", "mipmap", mainActivity.getPackageName());

		return CreateShortcutOnHomeEx(Name, appIconResId);
	}

	// 建立捷徑, 名稱, icon的id
	public static boolean CreateShortcutOnHomeEx(String Name, int IconResId)
	{
		// 放到桌面, 看看Android的版本, 8以上要用不同的方式處理
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			//android8 要用新的方式, 失敗了要還原到舊的
			if (CreateShortcutOnHome8(Name, IconResId) == true)
			{
				return true;
			}
		}

		// android 7 用舊的方式
		return CreateShortcutOnHome7(Name, IconResId);
	}

	// 放置桌面的方式, android 7
	public static boolean CreateShortcutOnHome7(String shortcut, int iconResID)
    {
		Activity mainActivity = UnityPlayer.currentActivity;
		// Targeting the activity's own class makes the shortcut relaunch this app.
		Intent shortcutIntent = new Intent(mainActivity, mainActivity.getClass());
        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcut);
        // Asks the launcher not to add a second shortcut when one with this name already exists.
        addIntent.putExtra("duplicate", false);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(mainActivity, iconResID));

        mainActivity.sendBroadcast(addIntent);

        System.out.println("added_to_homescreen");
        // The broadcast gives no result; launchers ignore it from Android 8 on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

	// 放置桌面的方式, android 8
	public static boolean CreateShortcutOnHome8(String shortcut, int iconResID)
    {
		// Lets callers invoke this directly on older systems: it returns false instead of reaching
		// the pinning APIs, which need API 26.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
		{
			return false;
		}

		Activity mainActivity = UnityPlayer.currentActivity;
		Intent shortcutIntent = new Intent(mainActivity, mainActivity.getClass());
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		ShortcutManager shortcutManager = mainActivity.getSystemService(ShortcutManager.class);
		if (shortcutManager == null)
		{
		    System.out.println("shortcutManager is null");
		    return false;
		}

		if (shortcutManager.isRequestPinShortcutSupported())
		{
	        // The id is derived from the name, so each name maps to one id; for example, "Play"
	        // gives "browser-shortcut-Play".
	        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(mainActivity, "browser-shortcut-" + shortcut).setIntent(shortcutIntent)
	            .setIcon(Icon.createWithResource(mainActivity, iconResID))
	            .setShortLabel(shortcut)
	            .build();

			// True only means the request went to the launcher, and the user still confirms the
			// shortcut there.
			if (shortcutManager.requestPinShortcut(pinShortcutInfo, null) == true)
			{
		        System.out.println("added_to_homescreen");
		        return true;
			}
			else
			{
		        System.out.println("failed_to_add");
		        return false;
			}
		}
		else
		{
	        System.out.println("failed_to_add");
	        return false;
		}
    }
}
