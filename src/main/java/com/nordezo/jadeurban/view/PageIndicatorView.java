/*
 * Draws totalPage dots of radius 3 dp spaced 8 dp apart, left to right from the top-left padding,
 * with index currentPage highlighted. setTotalPage asks for a new layout because the width depends
 * on the count, while setCurrentPage only redraws.
 */
package com.nordezo.jadeurban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the current page's dot is white, the others grey.
 */
public class PageIndicatorView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius, gap;
	private int totalPage, currentPage;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		gap = 8 * density;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		requestLayout();
		invalidate();
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// e.g. 4 pages at density 1 give 4*6 + 3*8 = 48 px plus padding; 0 pages give only the
		// padding.
		int width = (int) (totalPage * 2 * radius + Math.max(0, totalPage - 1) * gap) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getPaddingLeft() + radius, y = getPaddingTop() + radius;
		for (int i = 0; i < totalPage; i++) {
			// A currentPage outside 0 to totalPage-1 leaves every dot grey.
			paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + gap;
		}
	}
}
