// Stand-in for the game's reward bridge of type 2 (the game's own code, not in this tree): it keeps
// the reward results the game receives.
package com.android.wathl.ir;

import java.util.ArrayList;
import java.util.List;

public class irTest {
    private static final irTest INSTANCE = new irTest();

    public final List<String> rewarded = new ArrayList<>();
    public int failures;

    public static irTest getInstance() {
        return INSTANCE;
    }

    public void doReward(String id) {
        rewarded.add(id);
    }

    public void doFailed() {
        failures++;
    }
}
