// Stand-in for the Unity engine's player class, which ships only inside a Unity build: it keeps
// the current activity and logs the messages sent to the game under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity invokes this method on that GameObject instead.
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
