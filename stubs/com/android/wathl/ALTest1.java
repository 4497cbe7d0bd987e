// Stand-in for the game's reward bridge of type 1 (the game's own code, not in this tree): it keeps
// the reward results the game receives, by request id.
package com.android.wathl;

import java.util.ArrayList;
import java.util.List;

public class ALTest1 {
    public static final List<String> rewarded = new ArrayList<>();
    public static final List<String> failed = new ArrayList<>();

    public static void doReward(String id) {
        rewarded.add(id);
    }

    public static void doFailed(String id) {
        failed.add(id);
    }
}
