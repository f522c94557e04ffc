// Stand-in for the Unity engine's game activity: no engine runs here, one plain view stands for
// the game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        // Unity's activity shows a running UnityPlayer view instead.
        TextView gameView = new TextView(this);
        gameView.setText("Unity game");
        setContentView(gameView);
    }
}
