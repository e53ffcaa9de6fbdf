// A small working replacement for the com.imagezoom zoom library (not served here), written from
// book's calls alone: the image is fitted to its view, a pinch zooms it about the fingers between
// MIN_ZOOM and MAX_ZOOM of that fitted size, a drag pans it, and a tap is told as a fraction of it.
package com.imagezoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
	public static float MAX_ZOOM = 3.0f;
	public static float MIN_ZOOM = 1.0f;

	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private final Matrix fit = new Matrix();
	private final Matrix zoom = new Matrix();
	private final Matrix shown = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector tapDetector;
	private float lastX, lastY;
	private OnMatrixChangedListener matrixListener;
	private OnPhotoTapListener tapListener;

	public ImageAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = zoomScale();
				float factor = Math.max(MIN_ZOOM / scale, Math.min(MAX_ZOOM / scale, detector.getScaleFactor()));
				zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				update();
				return true;
			}
		});
		tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			public boolean onSingleTapUp(MotionEvent e) {
				RectF rect = displayRect();
				if (tapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					tapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
				}
				return true;
			}
		});
		refit();
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		matrixListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		tapListener = listener;
	}

	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		refit();
	}

	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		// When the first finger of two lifts, the drag goes on from the other one.
		int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
			zoom.postTranslate(event.getX(i) - lastX, event.getY(i) - lastY);
			update();
		}
		lastX = event.getX(i);
		lastY = event.getY(i);
		return true;
	}

	private float zoomScale() {
		float[] values = new float[9];
		zoom.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void refit() {
		Drawable d = imageView.getDrawable();
		if (d == null || imageView.getWidth() == 0 || imageView.getHeight() == 0) {
			return;
		}
		fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
		update();
	}

	private RectF displayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		shown.mapRect(rect);
		return rect;
	}

	// Keeps the image on the view: centred along a side where it is smaller, edge to edge where larger.
	private void update() {
		shown.set(fit);
		shown.postConcat(zoom);
		RectF rect = displayRect();
		if (rect != null) {
			float dx = shift(rect.left, rect.right, imageView.getWidth());
			float dy = shift(rect.top, rect.bottom, imageView.getHeight());
			zoom.postTranslate(dx, dy);
			shown.postTranslate(dx, dy);
			rect.offset(dx, dy);
		}
		imageView.setImageMatrix(shown);
		if (matrixListener != null && rect != null) {
			matrixListener.onMatrixChanged(rect);
		}
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - end - start) / 2;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
