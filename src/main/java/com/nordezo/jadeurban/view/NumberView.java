/*
 * TextView that counts up from 0 to the integer part of a number string and shows it with
 * thousands commas and the original decimal part. ObjectAnimator drives the count through
 * setNumber, which formats each frame, and setValues writes the final value when the animation
 * ends. Both append the decimal field, which is set before the animation starts.
 */
package com.nordezo.jadeurban.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.nordezo.jadeurban.config.MyApp;

public class NumberView extends TextView {
	int number;
	int duration = 1000;// 默认动画时间
	String decimal = ".00";

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 切割字符串，分离出整数
	 * @param num
	 */
	public void showNumberWithAnimation(String num) {
		String[] nums = String.valueOf(num).split("[.]");
		// Throws NumberFormatException when the integer part is not a plain int.
		this.number = Integer.valueOf(nums[0]);

		if (nums != null && nums.length > 1) {
			decimal = "." +nums[1];
		}else{
			decimal = ".00";
		}

		// The property name "number" makes ObjectAnimator call setNumber on each frame.
		ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "number", 0, this.number);
		objectAnimator.setDuration(duration);
		objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		objectAnimator.start();
		objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {
				setValues();
			}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
	}
	public int getNumber() {
		return number;
	}

	public void setNumber(int x) {
		MyApp.getLyLog().e("num --2---- " + x);
		String num = String.valueOf(x);
		StringBuffer sb = new StringBuffer(num);
		num = num.split("[.]")[0];
		int len = num.length();
		// Commas are inserted from the right so earlier indices stay valid: 1234567 gets a comma
		// at 4, then at 1, giving 1,234,567.
		for (int i = len - 3; i > 0; i = num.length() - 3) {
			sb.insert(i, ",");
			num = num.substring(0, i);
		}
		sb.append(decimal);
		setText(sb.toString());
	}

	private void setValues() {
		String num = String.valueOf(this.number);
		StringBuffer sb = new StringBuffer(num);
		num = num.split("[.]")[0];
		int len = num.length();
		for (int i = len - 3; i > 0; i = num.length() - 3) {
			sb.insert(i, ",");
			num = num.substring(0, i);
		}
		sb.append(decimal);
		setText(sb.toString());
	}
}
