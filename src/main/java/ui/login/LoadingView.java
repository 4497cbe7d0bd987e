/*
 * Builds a vertical, white, rounded-corner card shown while a login is in progress, holding from
 * top to bottom a user name line, a spinning wait icon, a fixed "logging in" caption and a
 * switch-account button. The constructor styles the card, stores the click listener and then calls
 * initViews, which creates the children in that order and starts the spin. Callers set the
 * displayed name afterwards through setUserName. They recognise the button's clicks by comparing
 * against getChangeAccountBtnId. Each public method consults the patch hook before running its own
 * body.
 */
package ui.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.RequestCallback;

import sdk.ui.widget.LayoutTextView;
import sdk.ui.widget.SelectorDrawables;

import app.device2.ResourceLookup;

public class LoadingView extends LinearLayout {

	// Hot-fix hook: when a patch supports a method, its result replaces the method body.
	public static ChangeQuickRedirect changeQuickRedirect;
	public LayoutTextView changeAccountBtn;
	public LayoutTextView userNameView;
	public ImageView loadingIcon;
	public Animation rotateAnimation;
	public OnClickListener clickListener;

	public LoadingView(Context context, OnClickListener clickListener) {
		super(context);	
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setOrientation(LinearLayout.VERTICAL);
		
		int containerRadius = RequestCallback.scaleSize(4);
		int color = Color.parseColor("#FFFFFF");
		GradientDrawable gDrawable = new GradientDrawable();
		gDrawable.setColor(color);
		gDrawable.setCornerRadius(containerRadius);
		this.setBackgroundDrawable(gDrawable);
		
		// The listener must be stored before initViews runs, because initViews hands it to
		// changeAccountBtn; swapping these two lines would give the button a null listener.
		this.clickListener = clickListener;
		initViews();
	}

	public void initViews(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 525, new Class[0], void.class).isSupported) {
			return;
		}
		userNameView = new LayoutTextView(this.getContext());
		userNameView.setId(userNameView.hashCode());
		userNameView.setTextSize(18);
		userNameView.setTextColor(0xff333333);
		LinearLayout.LayoutParams qLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		qLP.setMargins(0, RequestCallback.scaleSize(60), 0, 0);
		addView(userNameView, qLP);

		loadingIcon = new ImageView(getContext());
		Drawable drawable = getResources().getDrawable(ResourceLookup.getDrawableId(getContext(), "mio_icon_login_wait"));
		loadingIcon.setBackgroundDrawable(drawable);
		LinearLayout.LayoutParams q2LP = new LinearLayout.LayoutParams(RequestCallback.scaleSize(37), RequestCallback.scaleSize(37));
		q2LP.topMargin = RequestCallback.scaleSize(43);
		addView(loadingIcon, q2LP);
		
		// Endless spin of the waiting icon around its own centre
		rotateAnimation=new RotateAnimation(0,359, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f); 
		// One full turn takes 1000 ms, and a repeat count of -1 (Animation.INFINITE) loops it
		// forever. The linear interpolator keeps the speed constant across turns. Ending at 359
		// rather than 360 stops the last frame from repeating the first, since 0 and 360 are the
		// same angle.
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setFillAfter(true);
		LinearInterpolator lin=new LinearInterpolator(); 
		rotateAnimation.setInterpolator(lin);
		loadingIcon.setAnimation(rotateAnimation); 
		rotateAnimation.startNow();
		
		TextView loadingTextView = new LayoutTextView(getContext());
		loadingTextView.setTextSize(12);
		// An alpha of 0x66 on black is about 40% opacity, so the caption is greyer than the name's
		// 0xff333333.
		loadingTextView.setTextColor(0x66000000);
		loadingTextView.setText("正在登录......");
		LinearLayout.LayoutParams wLP =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		wLP.topMargin = RequestCallback.scaleSize(17);
		addView(loadingTextView, wLP);

		changeAccountBtn = new LayoutTextView(this.getContext(), clickListener);
		// The id comes from the button's hash code, giving it an id without a resource;
		// getChangeAccountBtnId returns this value.
		changeAccountBtn.setId(changeAccountBtn.hashCode());
		changeAccountBtn.setText("切换账号");
		changeAccountBtn.setTextColor(0xff2ea5e5);
		changeAccountBtn.setBackgroundDrawable(SelectorDrawables
				.createCheckedSelector(getResources().getDrawable(ResourceLookup.getDrawableId(this.getContext(), "mio_btn_change_account_nor")), 
						getResources().getDrawable(ResourceLookup.getDrawableId(this.getContext(), "mio_btn_change_account_sel"))));
		changeAccountBtn.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams q3LP =  new LinearLayout.LayoutParams(RequestCallback.scaleSize(499), RequestCallback.scaleSize(79));
		q3LP.setMargins(0, RequestCallback.scaleMargin(48), 0, RequestCallback.scaleMargin(48));
		addView(changeAccountBtn, q3LP);

	}
	

	/**
	 * Lets the click listener shared with changeAccountBtn tell that button apart by the hash-code
	 * id set in initViews.
	 */
	public int getChangeAccountBtnId(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 527, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return changeAccountBtn.getId();
	}
	
	public void setUserName(String userName){
		if (PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 526, new Class[]{String.class},
				void.class).isSupported) {
			return;
		}
		// A null or empty name leaves the previous text and size unchanged.
		if(TextUtils.isEmpty(userName))
			return;
		// The length check runs on the raw string, markup included. For example, a 40-character
		// name renders at 13 and a 33-character one stays at 18.
		if(userName.length() > 33){
			userNameView.setTextSize(13);
		} else {
			userNameView.setTextSize(18);
		}
		// Html.fromHtml parses the name as HTML, so tags in it style the text and entities are
		// decoded.
		userNameView.setText(Html.fromHtml(userName));
	}
}
