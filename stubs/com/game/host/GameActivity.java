// Stand-in for the game's own activity (the host the ad SDK runs on; named by meta-data
// MAIN_ACTIVITY and kept outside the app package): a plain screen for the game's view.
package com.game.host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
