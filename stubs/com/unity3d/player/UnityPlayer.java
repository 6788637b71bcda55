// Stand-in for Unity's engine class: only the field this plug-in reads. Unity's player sets it to the game's activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
	public static Activity currentActivity;
}
