/*
 * Callback for a menu item click, given its view and position.
 */
package app.ui.menu;

import android.view.View;

public interface OnIconClickListener {

    /**
     * 各个menu item的点击事件
     */
    void onItemClick(View view, int position);

}
