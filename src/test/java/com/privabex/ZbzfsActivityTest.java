/*
 * Drives ZbzfsActivity under Robolectric by typing into its text fields, clicking views and
 * reading the fields back. It checks forward mode, where point A, a distance and an azimuth in
 * degrees, minutes and seconds give point B, and inverse mode, where A and B give distance and
 * azimuth. It also covers the toast for each rejected input, which fields each mode enables, and
 * the help dialog. Helpers write, click and then idle the main looper, so that results are in
 * place before any assertion reads them.
 */
package com.privabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZbzfsActivityTest {
	/**
	 * JUnit creates a new test instance for each test method, so every test starts from a freshly
	 * created activity in forward mode.
	 */
	private final ZbzfsActivity activity = Robolectric.buildActivity(ZbzfsActivity.class).setup().get();

	private void type(int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void assertEnabled(boolean expected, int... ids) {
		for (int id : ids)
			assertEquals(expected, activity.findViewById(id).isEnabled());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs the work the click queued, so fields, toasts and dialogs are
		// updated before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Does not change the mode, so it relies on forward mode still being selected.
	 */
	private void forward(String ax, String ay, String jl, String d, String m, String s) {
		type(R.id.zbzfs_adxzb, ax);
		type(R.id.zbzfs_adyzb, ay);
		type(R.id.zbzfs_jl, jl);
		type(R.id.zbzfs_fwj_d, d);
		type(R.id.zbzfs_fwj_m, m);
		type(R.id.zbzfs_fwj_s, s);
		click(R.id.zbzfs_js);
	}

	private void inverse(String ax, String ay, String bx, String by) {
		// Switches to inverse mode before filling A and B, then presses compute.
		click(R.id.zbzfs_zbfs);
		type(R.id.zbzfs_adxzb, ax);
		type(R.id.zbzfs_adyzb, ay);
		type(R.id.zbzfs_bdxzb, bx);
		type(R.id.zbzfs_bdyzb, by);
		click(R.id.zbzfs_js);
	}

	private void assertB(String x, String y) {
		assertEquals(x, text(R.id.zbzfs_bdxzb));
		assertEquals(y, text(R.id.zbzfs_bdyzb));
	}

	private void assertAzimuth(String d, String m, String s) {
		assertEquals(d, text(R.id.zbzfs_fwj_d));
		assertEquals(m, text(R.id.zbzfs_fwj_m));
		assertEquals(s, text(R.id.zbzfs_fwj_s));
	}

	@Test
	public void startsInForwardMode() {
		RadioGroup group = activity.findViewById(R.id.zbzfsxz);
		assertEquals(R.id.zbzfs_zbzs, group.getCheckedRadioButtonId());
		assertEnabled(false, R.id.zbzfs_bdxzb, R.id.zbzfs_bdyzb);
		assertEnabled(true, R.id.zbzfs_adxzb, R.id.zbzfs_adyzb, R.id.zbzfs_jl,
				R.id.zbzfs_fwj_d, R.id.zbzfs_fwj_m, R.id.zbzfs_fwj_s);
	}

	@Test
	public void forwardComputesBWithBlanksAsZero() {
		// Blank minutes and seconds count as zero, so the azimuth is exactly 30 degrees. X is 100
		// + 50·cos 30° = 143.3013 and Y is 200 + 50·sin 30° = 225.0000, so X pairs with cosine and
		// Y with sine.
		forward("100", "200", "50", "30", "", "");
		assertB("143.3013", "225.0000");
		assertEnabled(true, R.id.zbzfs_bdxzb, R.id.zbzfs_bdyzb);
	}

	@Test
	public void forwardTakesTheSignOfAnyPartForTheWholeAngle() {
		// -10° 30' 0" is read as -10.5 degrees, not -9.5. Then 1000 + 100·cos 10.5° = 1098.3255
		// and 1000 − 100·sin 10.5° = 981.7764.
		forward("1000", "1000", "100", "-10", "30", "0");
		assertB("1098.3255", "981.7764");
		forward("0", "0", "100", "0", "-30", "0");
		assertB("99.9962", "-0.8727");
		forward("0", "0", "100", "0", "0", "-30");
		assertB("100.0000", "-0.0145");
	}

	@Test
	public void forwardRejectsBadInput() {
		// Each call overwrites every field, so only the toast from the latest call is checked.
		forward("0", "0", "10", "10", "60", "0");
		assertEquals("分和秒数字要大于等于0小于60", ShadowToast.getTextOfLatestToast());
		forward("0", "0", "10", "0", "30", "60");
		assertEquals("秒要大于等于0小于60", ShadowToast.getTextOfLatestToast());
		forward("0", "0", "10", "0", "70", "0");
		assertEquals("分要大于-60小于60", ShadowToast.getTextOfLatestToast());
		forward("0", "0", "10", "0", "0", "-60");
		assertEquals("秒要大于-60小于60", ShadowToast.getTextOfLatestToast());
		forward("0", "0", "-10", "30", "0", "0");
		assertEquals("距离要大于等于0", ShadowToast.getTextOfLatestToast());
		// B stays empty, which shows that a rejected input writes no result.
		assertB("", "");
		forward("0", "0", "10", "10.5", "0", "0");
		assertEquals("请输入整数", ShadowToast.getTextOfLatestToast());
		forward("0", "0", "10", "abc", "0", "0");
		assertEquals("只能输入数字喔", ShadowToast.getTextOfLatestToast());
		assertB("", "");
	}

	@Test
	public void inverseComputesDistanceAndAzimuth() {
		// B − A is (-3, -4), so the distance is 5. The angle is 233.1301 degrees, which splits
		// into 233°, 0.1301 × 60 = 7.806' and 0.806 × 60 = 48.37".
		inverse("0", "0", "-3", "-4");
		assertEquals("5.0000", text(R.id.zbzfs_jl));
		assertAzimuth("233", "07", "48.37");
		assertEnabled(true, R.id.zbzfs_jl, R.id.zbzfs_fwj_d, R.id.zbzfs_fwj_m, R.id.zbzfs_fwj_s);
		// Matching points give distance 0 and azimuth 0 instead of an error.
		inverse("7", "7", "7", "7");
		assertEquals("0.0000", text(R.id.zbzfs_jl));
		assertAzimuth("0", "00", "00.00");
	}

	@Test
	public void inverseAzimuthCoversEachQuadrantAndAxis() {
		// The azimuth is measured from +X toward +Y and runs from 0 up to 360. So (0, 5) gives 90,
		// (0, -5) gives 270, and (3, -4) gives 360 − 53.13.
		inverse("0", "0", "3", "4");
		assertAzimuth("53", "07", "48.37");
		inverse("0", "0", "0", "5");
		assertAzimuth("90", "00", "00.00");
		inverse("0", "0", "-3", "4");
		assertAzimuth("126", "52", "11.63");
		inverse("0", "0", "0", "-5");
		assertAzimuth("270", "00", "00.00");
		inverse("0", "0", "3", "-4");
		assertAzimuth("306", "52", "11.63");
	}

	@Test
	public void inverseCarriesSecondsThatWouldShowAsSixty() {
		// 59° 59' 59.999" would show as 59 59 60.00
		inverse("0", "0", "500.000004199", "866.025401360");
		assertAzimuth("60", "00", "00.00");
	}

	@Test
	public void inverseRejectsANonNumber() {
		inverse("0", "0", "x", "4");
		assertEquals("只能输入数字喔", ShadowToast.getTextOfLatestToast());
		// The distance field stays empty, which shows that the bad coordinate stopped the work
		// before any output was written.
		assertEquals("", text(R.id.zbzfs_jl));
	}

	@Test
	public void modeSwitchSetsWhichFieldsAreEditable() {
		// In inverse mode distance and azimuth become outputs, so they are disabled and B's fields
		// are enabled. Switching back to forward mode reverses both.
		click(R.id.zbzfs_zbfs);
		assertEnabled(true, R.id.zbzfs_bdxzb, R.id.zbzfs_bdyzb);
		assertEnabled(false, R.id.zbzfs_jl, R.id.zbzfs_fwj_d, R.id.zbzfs_fwj_m, R.id.zbzfs_fwj_s);
		click(R.id.zbzfs_zbzs);
		assertEnabled(false, R.id.zbzfs_bdxzb, R.id.zbzfs_bdyzb);
		assertEnabled(true, R.id.zbzfs_jl, R.id.zbzfs_fwj_d, R.id.zbzfs_fwj_m, R.id.zbzfs_fwj_s);
	}

	@Test
	public void helpShowsTheAboutDialogAndOkClosesIt() {
		click(R.id.zbzfs_help);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.about_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.about_msg), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.ok_label), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button closes the dialog once the looper is idled.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
