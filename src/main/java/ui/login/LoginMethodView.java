/*
 * Builds a vertical panel offering two login choices. A white rounded card holds a title, two wide
 * coloured buttons each with a left icon, and an info line whose text, size and colour come from
 * static fields of ThreadPoolUtils. The constructor stores both listeners and then calls
 * initViews, which assembles the card and adds it to the panel. The same clickListener is given to
 * miButton, qqButton and infoView, and the getters expose the hash-code ids assigned to them so
 * that listener can tell which view was clicked. Each public method consults the patch hook first.
 */
package ui.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.RequestCallback;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import sdk.ui.widget.LayoutTextView;
import sdk.ui.widget.SelectorDrawables;

import app.device2.ResourceLookup;

public class LoginMethodView extends LinearLayout {

	// Hot-fix hook: when a patch supports a method, its result replaces the method body.
	public static ChangeQuickRedirect changeQuickRedirect;
	public GridView gridView;
	public LayoutTextView titleView;
	public LayoutTextView miButton;
	public LayoutTextView qqButton;
	public LayoutTextView infoView;
	public OnClickListener clickListener;
	public AdapterView.OnItemClickListener itemClickListener;

	public LoginMethodView(Context context, AdapterView.OnItemClickListener itemClickListener, OnClickListener clickListener) {
		super(context);	
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setOrientation(LinearLayout.VERTICAL);
		// Both listeners are stored before initViews because initViews passes clickListener into
		// each clickable view; reversing the order would hand them null.
		this.itemClickListener = itemClickListener;
		this.clickListener = clickListener;
		initViews();
	}

	public void initViews(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 528, new Class[0], void.class).isSupported) {
			return;
		}
		
		// The white rounded background goes on this inner container rather than on the panel
		// itself, and the container is added to the panel only at the end of initViews.
		LinearLayout containerLayout = new LinearLayout(this.getContext());
		containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		int containerRadius = RequestCallback.scaleSize(4);
		int color = Color.parseColor("#FFFFFF");
		GradientDrawable gDrawable = new GradientDrawable();
		gDrawable.setColor(color);
		gDrawable.setCornerRadius(containerRadius);
		containerLayout.setBackgroundDrawable(gDrawable);
		titleView = new LayoutTextView(this.getContext());
		titleView.setTextSize(17);
		titleView.setTextColor(Color.BLACK);
		titleView.setText("请选择登录方式");
		LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
		                LayoutParams.WRAP_CONTENT,
		                LayoutParams.WRAP_CONTENT);
		titleLP.topMargin = RequestCallback.scaleSize(30);
		titleLP.bottomMargin = RequestCallback.scaleSize(20);
		containerLayout.addView(titleView, titleLP);

		
		// Each button gets a normal and an active ARGB colour, for example 0xffffa726 and
		// 0xfff57c00 for miButton. The selector built from them switches the background with the
		// button's state. All four drawables share the same scaled corner radius.
		int miColor = 0xffffa726;
		int miActColor = 0xfff57c00;
		int qqColor = 0xff738ffe;
		int qqActColor = 0xff455ede;
		int radius = RequestCallback.scaleSize(15);
		GradientDrawable miNorDrawable = new GradientDrawable();
		miNorDrawable.setColor(miColor);
		miNorDrawable.setCornerRadius(radius);
		GradientDrawable miActDrawable = new GradientDrawable();
		miActDrawable.setColor(miActColor);
		miActDrawable.setCornerRadius(radius);
		GradientDrawable qqNorDrawable = new GradientDrawable();
		qqNorDrawable.setColor(qqColor);
		qqNorDrawable.setCornerRadius(radius);
		GradientDrawable qqActDrawable = new GradientDrawable();
		qqActDrawable.setColor(qqActColor);
		qqActDrawable.setCornerRadius(radius);
		
		// btnLP is used only by miButton. qqButton gets its own params with larger margins, 45
		// above and 55 below, so it sits further down and leaves room above the info line.
		LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(RequestCallback.scaleSize(480), RequestCallback.scaleSize(85));
		btnLP.topMargin = RequestCallback.scaleSize(20);
		btnLP.bottomMargin = RequestCallback.scaleSize(0);
		miButton = new LayoutTextView(this.getContext(), clickListener);
		miButton.setId(miButton.hashCode());
		miButton.setText("使用小米账号登录");
		miButton.setTextColor(Color.WHITE);
		miButton.setTextSize(14);
		miButton.setBackgroundDrawable(SelectorDrawables
				.createCheckedSelector(miNorDrawable, miActDrawable) );
		
		miButton.setGravity(Gravity.CENTER);
		Drawable miDrawable = getResources().getDrawable(ResourceLookup.getDrawableId(this.getContext(), "mio_login_third_account_mi_pure"));
		// setCompoundDrawables draws with the drawable's own bounds rather than its intrinsic
		// size, so the bounds are set first. The icon then starts scaleSize(65) into its left slot
		// and keeps its minimum width and height.
		miDrawable.setBounds(RequestCallback.scaleSize(65), 0, RequestCallback.scaleSize(65) + miDrawable.getMinimumWidth(), miDrawable.getMinimumHeight());
		miButton.setCompoundDrawables(miDrawable, null, null, null);
		containerLayout.addView(miButton, btnLP);
		
		LinearLayout.LayoutParams qqBtnLP = new LinearLayout.LayoutParams(RequestCallback.scaleSize(480), RequestCallback.scaleSize(85));
		qqBtnLP.topMargin = RequestCallback.scaleSize(45);
		qqBtnLP.bottomMargin = RequestCallback.scaleSize(55);
		qqButton = new LayoutTextView(this.getContext(), clickListener);
		qqButton.setId(qqButton.hashCode());
		// The leading space is part of the label text and shifts it right by one character.
		qqButton.setText(" 使用QQ账号登录");
		qqButton.setTextColor(Color.WHITE);
		qqButton.setTextSize(14);
		qqButton.setBackgroundDrawable(SelectorDrawables
				.createCheckedSelector(qqNorDrawable, qqActDrawable));
		qqButton.setGravity(Gravity.CENTER);
		Drawable qqDrawable = getResources().getDrawable(ResourceLookup.getDrawableId(this.getContext(), "mio_login_third_account_qq_pure"));
		
		qqDrawable.setBounds(RequestCallback.scaleSize(65), 0, RequestCallback.scaleSize(65) + qqDrawable.getMinimumWidth(), qqDrawable.getMinimumHeight());
		qqButton.setCompoundDrawables(qqDrawable, null, null, null);
		// The negative padding pulls the label scaleSize(20) closer to the icon, a tweak miButton
		// does not get.
		qqButton.setCompoundDrawablePadding(-RequestCallback.scaleSize(20));
		containerLayout.addView(qqButton, qqBtnLP);
		
		infoView = new LayoutTextView(this.getContext(), clickListener);
		infoView.setId(infoView.hashCode());
		infoView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Text, size and colour are read from ThreadPoolUtils at the moment initViews runs.
		// Color.parseColor throws IllegalArgumentException if infoTextColor is not a valid colour
		// string.
		infoView.setText(ThreadPoolUtils.infoText);
		infoView.setTextSize(ThreadPoolUtils.infoTextSize);
		infoView.setTextColor(Color.parseColor(ThreadPoolUtils.infoTextColor));
		
		// The info line spans the full card width, and its text is centred horizontally within it.
		LinearLayout.LayoutParams infoViewLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		infoViewLP.topMargin = RequestCallback.scaleSize(7);
		infoViewLP.bottomMargin = RequestCallback.scaleSize(7);
		containerLayout.addView(infoView, infoViewLP);
		

		LinearLayout.LayoutParams containerLP =  new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(containerLayout, containerLP);
		
	}

	public int getGridViewId(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 529, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return gridView.getId();
	}
	public int getMiId(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 530, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Returns -1 when miButton was never created, as happens when the patch hook handled
		// initViews and the field stayed null.
		return miButton == null ? -1 : miButton.getId();
	}
	
	public int getQQId(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 531, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Same -1 fallback as getMiId, for qqButton.
		return qqButton == null ? -1 : qqButton.getId();
	}
	
	public int getInfoId(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 532, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Same -1 fallback as getMiId, for infoView.
		return infoView == null ? -1 : infoView.getId();
	}
}
