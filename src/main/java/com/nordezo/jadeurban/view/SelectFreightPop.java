/*
 * Wrap-content drop-down popup with two choices whose labels come from the str array. A tap on the
 * first choice reports index 1 and a tap on the second reports index 2, each with the pop_mode
 * given at construction, so one callback can serve several popups. Show anchors it below a view,
 * shifted right by an offset derived from text size and length.
 */
package com.nordezo.jadeurban.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.tools.Tools;

public class SelectFreightPop extends PopupWindow implements View.OnClickListener {
	public static int goin = 0;
	public ListView lv_swith;
	private Context mContext;

	private TextView tv_custom;// 客户自选
	private TextView tv_free;// 包邮

	private popChilckIndexCallback mcallback;

	private int pop_mode;//用来标记属于哪个pop ，用来取值
	private String[] str;//标题
	private Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	private int popupGravity = Gravity.NO_GRAVITY;
	private final int LIST_PADDING = 10;
	private int textNums = 0;
	private int textSize = 0;



	/**
	 * str must hold at least two labels; str[0] goes to the first choice and str[1] to the second.
	 */
	public SelectFreightPop(Context context, popChilckIndexCallback mcallback, int textNums , int textSize,int pop_mode, String [] str) {
		super(context);
		this.mContext = context;
		this.textNums = textNums;
		this.textSize = textSize;
		this.pop_mode = pop_mode;


		View view = View.inflate(mContext, R.layout.layout_pop_swith_freight,
				null);

		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_pop);
		this.mcallback = mcallback;

		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in_1));

		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable together with setOutsideTouchable lets touches outside the content
		// dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());

		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);

		tv_custom = (TextView) view.findViewById(R.id.tv_custom);
		tv_free = (TextView) view.findViewById(R.id.tv_free);

		tv_custom.setText(str[0]);
		tv_free.setText(str[1]);

		tv_custom.setOnClickListener(this);
		tv_free.setOnClickListener(this);
	}
	public void setPopWidth(int width){
		this.setWidth(width);
	}

	public void Show(View parent) {
		// The x offset is dip2px of textNums*textSize+8, plus 35 pixels; with textNums 4 and
		// textSize 14 that is dip2px(64)+35, and y is -10.
		showAsDropDown(parent, Tools.dip2px(mContext, textNums*textSize + 8) + 35, -10);
	}


	public interface popChilckIndexCallback {
		void chilckIndex(int index, int pop_mode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_custom:
			mcallback.chilckIndex(1, pop_mode);
			break;
		case R.id.tv_free:
			mcallback.chilckIndex(2, pop_mode);
			break;

		default:
			break;
		}
	}


}
