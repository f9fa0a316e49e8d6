/*
 * Draws the ImageView's drawable clipped to a circle inside the padding, scaled so that the
 * bitmap's shorter side fills the diameter and centred on it, plus an optional stroke ring whose
 * width and colour come from XML attributes. onDraw turns the drawable into a Bitmap through
 * getBitmap and builds a new BitmapShader on every draw. A changed image therefore appears on the
 * next draw with no cached state to reset.
 */
package com.solvaro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solvaro.R;

/**
 * 圆形头像：图片按中心裁成圆形，外圈画 borderwidth 宽、bordercolor 色的描边
 */
public class CircleImageView extends ImageView {

	private int mBorderWidth = 0;
	private int mBorderColor = Color.WHITE;
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(
				R.styleable.CircleImageView_borderwidth, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_bordercolor,
				Color.WHITE);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// An empty drawable, or a view with no room left inside its padding, draws nothing at all.
		if (bitmap == null || w <= 0 || h <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		float radius = Math.min(w, h) / 2f;

		// 按中心裁剪：短边铺满圆的直径
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		// The shorter bitmap side becomes the diameter: radius 50 with a 200×100 bitmap gives 100
		// / 100 = 1, so the longer side overflows and the circle crops it.
		float scale = radius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
		mShaderMatrix.setScale(scale, scale);
		// Moves the scaled bitmap so that its centre sits on (cx, cy), splitting the overflow
		// evenly on both sides.
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
				cy - bitmap.getHeight() * scale / 2f);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
		// The image circle shrinks by the full border width so it ends at the inner edge of the
		// ring.
		canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);

		if (mBorderWidth > 0) {
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centred on its path, so radius minus half the width keeps the ring
			// inside the view: radius 50 and width 4 give a ring from 46 to 50.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A ColorDrawable reports no intrinsic size, and one colour needs only a 2×2 bitmap to
		// sample.
		int dw = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
		int dh = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
		// Other drawables without an intrinsic size cannot be rasterised here, so the view stays
		// blank.
		if (dw <= 0 || dh <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(canvas);
		return bitmap;
	}
}
