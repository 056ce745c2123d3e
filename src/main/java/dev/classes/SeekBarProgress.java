/*
 * A custom horizontal slider built from bitmaps scaled to the screen width. Underneath is a red
 * bar, and over it a white bar whose part left of the thumb is erased so the red shows through.
 * The thumb sits on top, and the preference value stored under name is drawn centred on it. While
 * MainActivity.horizontalSwipe is true, touches move the thumb to the finger and are passed on to
 * an optional delegate. setprogress and getprogress convert between a value from 0 to maxvalue and
 * the thumb position, using the computed bar width.
 */
package dev.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.norvetra.notification.free.MainActivity;
import com.norvetra.notification.free.R;

public class SeekBarProgress extends View implements View.OnTouchListener {
	/**
	 * slider is the white source that is copied into slider_overlay on every frame; sliderRed is
	 * the fill that shows where the overlay is erased.
	 */
	Bitmap slider, thumb, slider_overlay,sliderRed;
	private int thumb_width, thumb_height;
	private int slider_w, slider_h;
	/**
	 * Draws into slider_overlay; onDraw repaints the white bar here first, so the area erased on
	 * the last frame does not carry over.
	 */
	Canvas overlayCanvas;
	Paint pTouch;
	/**
	 * X position of the thumb's left edge, in view pixels.
	 */
	private float thumb_positionX = 0;
	Context context;
	/**
	 * The value that corresponds to the full bar width.
	 */
	private int maxvalue = 100;
	protected OnTouchListener mDelegateOnTouchListener;
	/**
	 * Preference key whose stored string is shown on the thumb.
	 */
	String name = "notif_call_incom";
	Paint textPaint;
	/**
	 * Holds the same value as slider_w: it comes from the screen width, not the view width.
	 */
	private int Width;

	public SeekBarProgress(Context context) {
		super(context);
		setWillNotDraw(false);
		init(context);
		setOnTouchListener(this);
	}

	public SeekBarProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		init(context);
		setOnTouchListener(this);
	}

	public SeekBarProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		init(context);
		setOnTouchListener(this);
	}

	private void init(Context ctx) {
		context = ctx;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Each size is a fraction of the screen width; a 1080 px screen gives a 788x20 bar and a
		// 148x88 thumb.
		slider_w = (int) (dm.widthPixels / 1.37);
		slider_h = dm.widthPixels / 54;
		thumb_width = (int) (dm.widthPixels / 7.29);
		thumb_height = (int) (dm.widthPixels / 12.27);
		Width = (int) (dm.widthPixels/1.37);

		slider = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.bar_white);
		slider = Bitmap.createScaledBitmap(slider, slider_w, slider_h, true);

		sliderRed = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.bar_red);
		sliderRed = Bitmap.createScaledBitmap(sliderRed, slider_w, slider_h, true);

		thumb = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.tuggle);
		thumb = Bitmap.createScaledBitmap(thumb, thumb_width, thumb_height,
				true);

		slider_overlay = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.bar_white);
		slider_overlay = Bitmap.createScaledBitmap(slider_overlay, slider_w,
				slider_h, true);

		// A canvas backed by the overlay bitmap lets onDraw erase part of that bitmap without
		// touching the source bitmaps.
		overlayCanvas = new Canvas(slider_overlay);
		pTouch = new Paint(Paint.ANTI_ALIAS_FLAG);
		// SRC_OUT with a transparent colour clears every destination pixel it covers, and the 1 px
		// blur softens the cut edge.
		pTouch.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		pTouch.setColor(Color.TRANSPARENT);
		pTouch.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

		Typeface helveticaLight = Typeface.createFromAsset(ctx.getAssets(),
				"fonts/HelveticaNeue-Light.otf");
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(45);
		textPaint.setTypeface(helveticaLight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Keeps the thumb's left edge within 0 to getWidth() - thumb_width + 5.
		if (thumb_positionX < 0)
			thumb_positionX = 0;
		if (thumb_positionX > getWidth() - thumb_width+5) {
			thumb_positionX = getWidth() - thumb_width+5;
		}
		// The red bar is drawn at x 5 and centred vertically in the view.
		canvas.drawBitmap(sliderRed, 5, getHeight() / 2 - slider_h / 2, null);
		overlayCanvas.drawBitmap(slider, 5, 0, null);
		// The erased width stops near the thumb's centre: with the thumb at 300 and a 148x88
		// thumb, the right edge is 300 + 74 - 11.73 = 362.27.
		overlayCanvas.drawRect(0, 0,
				thumb_positionX + thumb.getWidth() / 2 - thumb_height / 7.5f,
				getHeight(), pTouch);
		canvas.drawBitmap(slider_overlay, 5, getHeight() / 2 - slider_h / 2,
				null);
		canvas.drawBitmap(thumb, thumb_positionX,
				getHeight() / 2 - thumb_height / 2, null);

		// stored value centered on the thumb
		Rect bounds = new Rect();
		// The stored value is read three times in each draw; a missing key shows "100".
		textPaint.getTextBounds(
				SharedPrefer.getInstance(context).GetSharedPreference(name,
						"100"), 0,
				SharedPrefer.getInstance(context).GetSharedPreference(name, "100")
						.length(), bounds);
		// The text's x is set so its measured width is centred on the thumb, and its baseline sits
		// half the text height below the view's centre.
		canvas.drawText(
				SharedPrefer.getInstance(context)
						.GetSharedPreference(name, "100"),
				thumb_positionX + thumb_width / 2 - bounds.width() / 2,
				getHeight() / 2 + bounds.height() / 2, textPaint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are ignored and not consumed while MainActivity.horizontalSwipe is false.
		if (MainActivity.horizontalSwipe) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// The finger's x becomes the thumb's left edge, not its centre; onDraw applies the
				// clamp.
				thumb_positionX = event.getX();
				if (mDelegateOnTouchListener != null) {
					mDelegateOnTouchListener.onTouch(v, event);
				}

				invalidate();
				return true;
			case MotionEvent.ACTION_DOWN: {
				thumb_positionX = event.getX();
				if (mDelegateOnTouchListener != null) {
					mDelegateOnTouchListener.onTouch(v, event);
				}
				invalidate();

				return true;
			}
			// A cancel is handled like a lift: the thumb stays at the event's final x.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				thumb_positionX = event.getX();
				if (mDelegateOnTouchListener != null) {
					mDelegateOnTouchListener.onTouch(v, event);
				}
				System.out.println("up in class");

				invalidate();
				return true;
			}
			}
		}
		return false;
	}

	public void setprogress(int progress) {
		// Uses integer arithmetic: with Width 788, progress 50 and maxvalue 100, 39400 / 100 gives
		// 394.
		thumb_positionX =  (Width * progress)/ maxvalue;
		invalidate();
		System.out.println("thumb_positionX "+thumb_positionX+"getWidth() "+Width+" progress "+progress+" maxvalue "+maxvalue);
	}

	public void setRange(int max) {
		// setprogress divides by this value, so max 0 makes it throw ArithmeticException.
		maxvalue = max;
		invalidate();
	}

	public void setName(String string) {
		name = string;
		invalidate();
	}

	public int getprogress() {
		// Divides by the same computed bar width as setprogress; the result is clamped to
		// 0..maxvalue.
		int result = (int) ((thumb_positionX * maxvalue) / Width);
		if (result > maxvalue) {
			result = maxvalue;
		} else if (result < 0) {
			result = 0;
		}
		System.out.println(result);
		return result;
	}

	/**
	 * The delegate receives the same view and event after the thumb has moved but before the
	 * redraw.
	 */
	public void setDelegateOnTouchListener(
			OnTouchListener onTouchListener) {
		mDelegateOnTouchListener = onTouchListener;
	}

}
