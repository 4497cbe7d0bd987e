package ui;

import android.app.Activity;

/**
 * Base of the SDK's own ad screens. Coming back to the foreground on one of them shows no hot
 * splash (AdController).
 */
public class AdActivity extends Activity {
}
