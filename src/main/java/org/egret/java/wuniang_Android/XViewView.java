/*
 * A VideoView that ignores the video's own size and measures itself only from the limits the
 * parent passes in.
 */
package org.egret.java.wuniang_Android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

//这个类很关键，ON_MEASURE  ,要强制为全屏
public class XViewView extends VideoView{

	public XViewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XViewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XViewView(Context context) {
		super(context);
	}

	/**
	 * getDefaultSize(0, spec) yields the spec's size for EXACTLY and AT_MOST, and 0 for
	 * UNSPECIFIED.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				getDefaultSize(0, widthMeasureSpec), 
		        getDefaultSize(0, heightMeasureSpec)
		);
	}

}
