/*
 * Builder-style positioning calls that add RelativeLayout rules to a view's held LayoutParams and
 * return them, plus a setter that replaces those params.
 */
package sdk.ui.widget;

import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

public interface LayoutRules {

	LayoutParams alignTop(View view);

	LayoutParams below(View view);

	LayoutParams rightOf(View view);

	LayoutParams alignParentRight();

	LayoutParams alignParentLeft();

	LayoutParams alignParentBottom();

	LayoutParams centerVertical();

	void setMiLayoutParam(LayoutParams param);

}
