/*
 * Robolectric tests that drive the app as a user would. The chapters list is tapped to capture the
 * Intent it would start, and book is built from that Intent. Clicks, spinner picks and synthetic
 * two-finger touch events go to book's views, and the main looper is idled after them. The tests
 * then read the page from the resource id behind the shown bitmap, check the zoom from the image
 * matrix's x scale, and count ad dialogs through ShadowDialog.
 */
package com.milania.khofnakkahaniyah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
	/**
	 * Each chapter's first and last page drawable, indexed by chapter minus one. The tests count a
	 * chapter's pages as LAST - FIRST + 1 (cert070 to cert095 gives 26), so they rely on each
	 * chapter's ids running consecutively.
	 */
	static final int[] FIRST = {R.drawable.cert001, R.drawable.cert070, R.drawable.cert096, R.drawable.cert124, R.drawable.cert148};
	static final int[] LAST = {R.drawable.cert069, R.drawable.cert095, R.drawable.cert123, R.drawable.cert147, R.drawable.cert233};

	// Opens chapter n as the app does: a tap on the launcher's list.
	static Intent tap(int n) {
		// setupActivity takes the launcher through create, start and resume, so its list adapter
		// is in place before the click.
		chapters launcher = Robolectric.setupActivity(chapters.class);
		ListView list = launcher.getListView();
		// List positions start at 0, so chapter n is at position n - 1.
		shadowOf(list).performItemClick(n - 1);
		// Returns the Intent the launcher asked to start, without running book.
		return shadowOf(launcher).getNextStartedActivity();
	}

	static book open(int n) {
		// The Intent is passed to buildActivity so that book's getIntent() carries the "chap"
		// extra. setup() then runs it through to resume.
		book b = Robolectric.buildActivity(book.class, tap(n)).setup().get();
		// Runs work posted to the main thread during setup, such as the ad stub's "loaded"
		// callback.
		shadowOf(Looper.getMainLooper()).idle();
		return b;
	}

	static int page(book b) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) b.findViewById(R.id.imageView1)).getDrawable();
		// Robolectric records which resource a bitmap was decoded from. This cast fails if the
		// image holds anything other than a BitmapDrawable.
		return shadowOf(d.getBitmap()).getCreatedFromResId();
	}

	static void click(book b, int id, int times) {
		for (int i = 0; i < times; i++) {
			((Button) b.findViewById(id)).performClick();
		}
		// Idles once after all the clicks, so anything the clicks posted has run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Spinner spinner(book b) {
		return (Spinner) b.findViewById(R.id.spinner1);
	}

	@Test
	public void launcherListsFiveChaptersAndStartsTheTappedOne() {
		assertEquals(5, Robolectric.setupActivity(chapters.class).getListView().getCount());
		for (int n = 1; n <= 5; n++) {
			Intent intent = tap(n);
			assertEquals(book.class.getName(), intent.getComponent().getClassName());
			assertEquals(n, intent.getIntExtra("chap", 0));
		}
	}

	@Test
	public void chapterOpensFullScreenOnItsFirstPage() {
		for (int n = 1; n <= 5; n++) {
			book b = open(n);
			assertEquals(FIRST[n - 1], page(b));
			assertTrue((b.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			assertTrue(b.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
			if (n == 1) {
				// Chapter 1 is expected to leave the spinner without an adapter. The other
				// chapters list one "Page k" entry per page.
				assertNull(spinner(b).getAdapter());
			} else {
				assertEquals("Page 1", spinner(b).getAdapter().getItem(0));
				assertEquals(LAST[n - 1] - FIRST[n - 1] + 1, spinner(b).getCount());
			}
		}
	}

	@Test
	public void nextShowsTheFollowingPageAndTheSpinnerFollows() {
		book b = open(2);
		click(b, R.id.next, 1);
		assertEquals(R.drawable.cert071, page(b));
		assertEquals(1, spinner(b).getSelectedItemPosition());
	}

	@Test
	public void nextStaysOnEachChaptersLastPage() {
		for (int n = 1; n <= 5; n++) {
			book b = open(n);
			int pages = LAST[n - 1] - FIRST[n - 1] + 1;
			// pages - 1 clicks go from the first page to the last; the next click must leave it
			// there.
			click(b, R.id.next, pages - 1);
			assertEquals(LAST[n - 1], page(b));
			click(b, R.id.next, 1);
			assertEquals(LAST[n - 1], page(b));
		}
	}

	@Test
	public void backShowsThePreviousPageAndStaysOnTheFirst() {
		book b = open(3);
		// Back on the first page (cert096) keeps it. Two nexts reach cert098, and back returns to
		// cert097, which is spinner position 1.
		click(b, R.id.back, 1);
		assertEquals(R.drawable.cert096, page(b));
		click(b, R.id.next, 2);
		click(b, R.id.back, 1);
		assertEquals(R.drawable.cert097, page(b));
		assertEquals(1, spinner(b).getSelectedItemPosition());
	}

	@Test
	public void choosingPageKInTheSpinnerShowsPageK() {
		book b = open(5);
		// Position 9 is "Page 10". Chapter 5 starts at cert148, so its tenth page is cert148 + 9 =
		// cert157.
		spinner(b).setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Page 10", spinner(b).getSelectedItem());
		assertEquals(R.drawable.cert157, page(b));
	}

	@Test
	public void bannerStandsInRow3() {
		book b = open(1);
		LinearLayout row3 = (LinearLayout) b.findViewById(R.id.Row3);
		assertEquals(1, row3.getChildCount());
		assertTrue(row3.getChildAt(0) instanceof AdView);
	}

	@Test
	public void fullScreenAdShowsOnTheFirstAndEveryTenthNext() {
		// The dialog count adds up over the test: next 1 shows one, nexts 2 to 9 show none, and
		// next 10 shows the second.
		book b = open(5);
		click(b, R.id.next, 1);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		click(b, R.id.next, 8);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		click(b, R.id.next, 1);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	/**
	 * Event clock, moved on 20 ms per event so that the gesture detectors see times that only go
	 * up.
	 */
	long time;

	MotionEvent touch(int action, float... xy) {
		// Each (x, y) pair becomes one finger whose pointer id is its index; an odd last value is
		// dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, time += 20, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	// Pinches about the image's centre on its diagonal, each finger going from d to e off it on both axes.
	float pinch(ImageView image, float d, float e) {
		float cx = image.getWidth() / 2f, cy = image.getHeight() / 2f;
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - d, cy - d));
		// Second finger down. The pointer index sits above ACTION_POINTER_INDEX_SHIFT, and the
		// event lists both fingers.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - d, cy - d, cx + d, cy + d));
		for (int step = 1; step <= 10; step++) {
			// Moves linearly from d to e in ten steps. For d=80 and e=120, step 1 gives 84 and
			// step 10 gives exactly 120.
			float f = d + (e - d) * step / 10;
			image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx - f, cy - f, cx + f, cy + f));
		}
		// Lifts the second finger and then the first, at the end spread e.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - e, cy - e, cx + e, cy + e));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx - e, cy - e));
		return scale(image);
	}

	static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// Reads only the x scale, so a uniform zoom is taken for granted.
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void pinchZoomsThePageBetweenOneAndTwoTimes() {
		ImageView image = (ImageView) open(4).findViewById(R.id.imageView1);
		// Zoom is measured relative to the fitted scale, so the checks do not depend on the view
		// size.
		float fitted = scale(image);
		// The finger span grows by 120/80 = 1.5.
		float zoomed = pinch(image, 80, 120) / fitted;
		assertTrue(zoomed > 1.2f && zoomed < 2f);
		// A further span ratio of 150/60 = 2.5 would pass 2x, so the result must sit at the 2x
		// ceiling.
		assertEquals(2f, pinch(image, 60, 150) / fitted, 0.001f);
		pinch(image, 150, 70);
		// Two shrinks of 70/150 each would take 2x down to about 0.44x without a floor, so 1x is
		// the floor.
		assertEquals(1f, pinch(image, 150, 70) / fitted, 0.001f);
	}
}
