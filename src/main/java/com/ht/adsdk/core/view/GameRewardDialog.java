/*
 * Builds a full-window dimmed overlay with a message and a claim button, and inserts it into the
 * activity's decor view. Claiming calls Ads.showGameNewReward with the stored reward type, then
 * detaches the overlay.
 */
package com.ht.adsdk.core.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.adsdk.core.ResourceIds;
import com.ht.adsdk.ya.Ads;

import utils.LogUtil;

public class GameRewardDialog extends RelativeLayout{
    public String message;
    public int rewardType;
    public Activity activity;
    public FrameLayout.LayoutParams layoutParams;

    public GameRewardDialog(Activity activity, String message, int rewardType){
        super(activity);
        this.activity = activity;
        this.message = message;
        this.rewardType = rewardType;
        // initView runs after the fields are set because it reads message for the text view.
        initView();
    }

    public final void initView(){
        View dialogView = inflate(getContext(), ResourceIds.Layout.com_ht_adsdk_dialog_game_reward,this);
        // Clickable and focusable so taps on the overlay are consumed instead of reaching the
        // content beneath.
        setClickable(true);
        setFocusable(true);

        TextView tvMessage = dialogView.findViewById(ResourceIds.Id.tv_message);
        tvMessage.setText(message);

        ImageView btnClaim = dialogView.findViewById(ResourceIds.Id.btn_claim);
        btnClaim.setOnClickListener(this::onClaimClick);

        initLayout();
    }

    public final void initLayout(){
        // -1 is MATCH_PARENT and gravity 17 is CENTER, so the overlay fills the window. #50000000
        // is black with partial alpha.
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        this.setBackgroundColor(Color.parseColor("#50000000"));
    }

    /**
     * Does nothing when the view is not attached.
     */
    public void removeView(){
        if (getParent() != null){
            ((ViewGroup)getParent()).removeView(this);
        }
    }

    private void onClaimClick(View view) {
        Ads.showGameNewReward(rewardType);
        removeView();
    }

    public void show() {
        ViewGroup window = (ViewGroup)activity.getWindow().getDecorView();
        int childCount = window.getChildCount();
        LogUtil.log("childCount="+childCount);
        // Index 1 places the dialog just above the decor view's first child, below any views added
        // later. With no children it is appended.
        if (childCount>=1){
            window.addView(this, 1, layoutParams);
        } else {
            window.addView(this, layoutParams);
        }
    }

    public static void show(Activity activity, String message, int rewardType) {
        // Views must be built and attached on the UI thread, hence runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameRewardDialog dialog = new GameRewardDialog(activity, message, rewardType);
                dialog.show();
            }
        });
    }
}
