/*
 * Converts between two forms of a survey point pair on one screen. In the forward mode, a start
 * point A, a direction in degrees, minutes and seconds, and a distance give point B. In the
 * inverse mode, points A and B give the distance and the direction back in degrees, minutes and
 * seconds. A radio group picks the mode, and its two buttons enable only the fields that mode
 * reads. A single calculate listener reads the fields, validates them, computes, and writes the
 * results into the output fields, using shared double fields that it resets on every click.
 */
package com.privabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import net.youmi.android.AdManager;

public class ZbzfsActivity extends Activity {
	/**
	 * Same value as Math.PI; it is used to place the inverse-mode angle in the correct quadrant.
	 */
	public static final double PI = 3.1415926535897932384626433832795;	

	private EditText zbzfs_adxzb = null;
	private EditText zbzfs_adyzb = null;
	private EditText zbzfs_bdxzb = null;
	private EditText zbzfs_bdyzb = null;
	private EditText zbzfs_fwj_d = null;
	private EditText zbzfs_fwj_m = null;
	private EditText zbzfs_fwj_s = null;
	private EditText zbzfs_jl = null;

	double adxzb, adyzb, bdxzb, bdyzb;
	double fwj, degree, minute, second;
	double jl;
	RadioGroup zbzfs_xz = null;
	RadioButton zbzfs_zbfs = null;
	RadioButton zbzfs_zbzs = null;
	private Button button_js;
	private Button button_help;

	static {
		// Runs once, when the class is first loaded, before any activity instance exists.
		AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViews();
		setListeners();
	}

	private void findViews() {
		zbzfs_xz = (RadioGroup) findViewById(R.id.zbzfsxz);
		zbzfs_zbzs = (RadioButton) findViewById(R.id.zbzfs_zbzs);
		zbzfs_zbfs = (RadioButton) findViewById(R.id.zbzfs_zbfs);

		zbzfs_adxzb = (EditText) findViewById(R.id.zbzfs_adxzb);
		zbzfs_adyzb = (EditText) findViewById(R.id.zbzfs_adyzb);
		zbzfs_bdxzb = (EditText) findViewById(R.id.zbzfs_bdxzb);
		zbzfs_bdyzb = (EditText) findViewById(R.id.zbzfs_bdyzb);
		zbzfs_fwj_d = (EditText) findViewById(R.id.zbzfs_fwj_d);
		zbzfs_fwj_m = (EditText) findViewById(R.id.zbzfs_fwj_m);
		zbzfs_fwj_s = (EditText) findViewById(R.id.zbzfs_fwj_s);
		zbzfs_jl = (EditText) findViewById(R.id.zbzfs_jl);
		button_js = (Button) findViewById(R.id.zbzfs_js);
		button_help = (Button) findViewById(R.id.zbzfs_help);

		// This starting enable state matches the forward-mode listener: A, distance and angle are
		// editable, and B is output only.
		zbzfs_adxzb.setEnabled(true);
		zbzfs_adyzb.setEnabled(true);
		zbzfs_bdxzb.setEnabled(false);
		zbzfs_bdyzb.setEnabled(false);
		zbzfs_jl.setEnabled(true);
		zbzfs_fwj_d.setEnabled(true);
		zbzfs_fwj_m.setEnabled(true);
		zbzfs_fwj_s.setEnabled(true);
	}

	private void setListeners() {
		button_js.setOnClickListener(listener_js);
		button_help.setOnClickListener(listener_help);
		zbzfs_zbzs.setOnClickListener(listener_zbzs);
		zbzfs_zbfs.setOnClickListener(listener_zbfs);
	}

	private View.OnClickListener listener_js = new View.OnClickListener() {
		public void onClick(View v) {
			// Every input is zeroed first, so an empty field counts as 0 rather than keeping a
			// value from an earlier click.
			adxzb = 0;
			adyzb = 0;
			degree = 0;
			minute = 0;
			second = 0;
			bdxzb = 0;
			bdyzb = 0;
			jl = 0;
			// Only the forward button's id selects the forward branch; any other id, including
			// none checked, runs the inverse calculation.
			if (zbzfs_xz.getCheckedRadioButtonId() == R.id.zbzfs_zbzs)
			{
				try{
					if(!TextUtils.isEmpty(zbzfs_adxzb.getText()))
						adxzb = Double.parseDouble(zbzfs_adxzb.getText()
								.toString());
					if(!TextUtils.isEmpty(zbzfs_adyzb.getText()))
						adyzb = Double.parseDouble(zbzfs_adyzb.getText()
								.toString());
					if(!TextUtils.isEmpty(zbzfs_fwj_d.getText()))
						degree = Double.parseDouble(zbzfs_fwj_d.getText()
								.toString());
					if(!TextUtils.isEmpty(zbzfs_fwj_m.getText()))
						minute = Double.parseDouble(zbzfs_fwj_m.getText()
								.toString());				
					if(!TextUtils.isEmpty(zbzfs_fwj_s.getText()))
						second = Double.parseDouble(zbzfs_fwj_s.getText()
								.toString());
					if(!TextUtils.isEmpty(zbzfs_jl.getText()))
						jl = Double.parseDouble(zbzfs_jl.getText()
								.toString());
					// With a nonzero degree value, minutes and seconds must lie in [0, 60), so the
					// sign is carried by the degree alone.
					if(degree!=0){
						if (minute>=60||minute<0||second>=60|| second<0)
						{
							Toast.makeText(ZbzfsActivity.this,"分和秒数字要大于等于0小于60", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					else{
						// With zero degrees, a nonzero minute in (-60, 60) may carry the sign, and
						// seconds must then lie in [0, 60).
						if(minute!=0&&minute<60&&minute >-60)
						{
							if(second>=60||second<0){
								Toast.makeText(ZbzfsActivity.this,"秒要大于等于0小于60", Toast.LENGTH_SHORT).show();
								return;
							}
						}
						else
						{	
							// A nonzero minute reaching here is at or beyond ±60 and is rejected;
							// a zero minute lets the seconds carry the sign within (-60, 60).
							if(minute!=0){
								Toast.makeText(ZbzfsActivity.this,"分要大于-60小于60", Toast.LENGTH_SHORT).show();
								return;
							}
							else{
								if(second>=60||second<=-60){
									Toast.makeText(ZbzfsActivity.this,"秒要大于-60小于60", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}
					}
					// A negative distance only shows a message, and B is not computed.
					if(jl<0)
					{
						Toast.makeText(ZbzfsActivity.this,"距离要大于等于0", Toast.LENGTH_SHORT).show();
					}
					else if(isInteger(zbzfs_fwj_d.getText().toString())&&isInteger(zbzfs_fwj_m.getText().toString()))
					{
						second = second / 3600.0;
						minute = minute / 60.0;
						// The magnitude is summed from absolute parts, and the first negative part
						// flips the sign: degree 0, minute -15 gives -0.25° before conversion to
						// radians.
						fwj = Math.toRadians(Math.abs(degree) + Math.abs(minute) + Math.abs(second));
						if (degree < 0)
							fwj = -fwj;
						else if (minute<0)
							fwj=-fwj;
						else if (second<0)
							fwj=-fwj;
						// The angle is measured from the x axis toward y, for example A=(100,200),
						// 30°0'0", distance 10 gives B=(108.6603, 205.0000).
						bdxzb = adxzb + jl * Math.cos(fwj);
						bdyzb = adyzb + jl * Math.sin(fwj);
						DecimalFormat df = new DecimalFormat("#0.0000");
						zbzfs_bdxzb.setText(df.format(bdxzb));
						zbzfs_bdyzb.setText(df.format(bdyzb));
						zbzfs_bdxzb.setEnabled(true);
						zbzfs_bdyzb.setEnabled(true);
					}
					else Toast.makeText(ZbzfsActivity.this,"请输入整数", Toast.LENGTH_SHORT).show();
				}
				catch(Exception ex){
					Toast.makeText(ZbzfsActivity.this,"只能输入数字喔", Toast.LENGTH_SHORT).show();
				}
			}
			else {
				// In the inverse mode, B's fields are inputs, and an unparsable entry in any field
				// drops to the shared catch message.
				try{
					if(!TextUtils.isEmpty(zbzfs_adxzb.getText()))
						adxzb = Double.parseDouble(zbzfs_adxzb.getText()
								.toString());
					if(!TextUtils.isEmpty(zbzfs_adyzb.getText()))
						adyzb = Double.parseDouble(zbzfs_adyzb.getText()
								.toString());
					if(!TextUtils.isEmpty(zbzfs_bdxzb.getText()))
						bdxzb = Double.parseDouble(zbzfs_bdxzb.getText()
								.toString());
					if(!TextUtils.isEmpty(zbzfs_bdyzb.getText()))
						bdyzb = Double.parseDouble(zbzfs_bdyzb.getText()
								.toString());				
					// Distance from A to B; identical points give 0 and fall to the final else
					// with angle 0.
					jl = Math.hypot(bdxzb - adxzb, bdyzb - adyzb);
					// atan only covers ±90°, so each quadrant and axis case maps the angle into
					// [0, 2π). For A=(0,0), B=(-3,4), the third case gives π − 0.9273 = 2.2143
					// rad.
					if (bdxzb > adxzb && bdyzb >= adyzb)
						fwj = Math.atan((bdyzb - adyzb) / (bdxzb - adxzb));
					else if (bdxzb == adxzb && bdyzb > adyzb)
						fwj = PI / 2;
					else if (bdxzb < adxzb && bdyzb >= adyzb)
						fwj = PI - Math.abs(Math.atan((bdyzb - adyzb)
								/ (bdxzb - adxzb)));
					else if (bdxzb < adxzb && bdyzb < adyzb)
						fwj = PI + Math.abs(Math.atan((bdyzb - adyzb)
								/ (bdxzb - adxzb)));
					else if (bdxzb == adxzb && bdyzb < adyzb)
						fwj = 3 * PI / 2;
					else if (bdxzb > adxzb && bdyzb < adyzb)
						fwj = 2 * PI - Math.abs(Math.atan((bdyzb - adyzb)
								/ (bdxzb - adxzb)));
					else
						fwj = 0;
					fwj = Math.toDegrees(fwj);
					// Truncation splits the angle: 126.8699° gives 126 degrees, then 52.194 gives
					// 52 minutes, and 11.63 seconds remain.
					degree = (int) fwj;
					minute = (int) ((fwj - degree) * 60);
					second = ((fwj - degree) * 60 - minute) * 60;
					// round seconds that would display as 60.00 up into the next minute
					if (second >= (59.995d)) {
						second = 0;
						minute += 1;
						if (minute >= 60) {
							minute = 0;
							degree += 1;
						}
					}
					DecimalFormat df_4digit = new DecimalFormat("#0.0000");
					// The two-digit pattern pads minutes and seconds, so 5 minutes shows as "05"
					// and seconds keep two decimals.
					DecimalFormat df_2digit = new DecimalFormat("#00.00");
					DecimalFormat df_2digit_int = new DecimalFormat("#00");
					DecimalFormat df_1digit_int = new DecimalFormat("#0");
					zbzfs_jl.setText(df_4digit.format(jl));
					zbzfs_fwj_d.setText(df_1digit_int.format(degree));
					zbzfs_fwj_m.setText(df_2digit_int.format(minute));
					zbzfs_fwj_s.setText(df_2digit.format(second));
					zbzfs_jl.setEnabled(true);
					zbzfs_fwj_d.setEnabled(true);
					zbzfs_fwj_m.setEnabled(true);
					zbzfs_fwj_s.setEnabled(true);
				}
				catch(Exception ex){
					Toast.makeText(ZbzfsActivity.this,"只能输入数字喔", Toast.LENGTH_SHORT).show();
				}
			}

		}
	};
	private View.OnClickListener listener_help = new View.OnClickListener() {
		public void onClick(View v) {
			openOptionsDialog();
		}
	};

	/**
	 * Forward mode: point B becomes read-only output, and the distance and angle become editable
	 * inputs.
	 */
	private View.OnClickListener listener_zbzs = new View.OnClickListener() {
		public void onClick(View v) {

			zbzfs_adxzb.setEnabled(true);
			zbzfs_adyzb.setEnabled(true);
			zbzfs_bdxzb.setEnabled(false);
			zbzfs_bdyzb.setEnabled(false);
			zbzfs_jl.setEnabled(true);
			zbzfs_fwj_d.setEnabled(true);
			zbzfs_fwj_m.setEnabled(true);
			zbzfs_fwj_s.setEnabled(true);

		}
	};

	/**
	 * Inverse mode: the reverse of the forward layout, where B is input and the distance and angle
	 * fields are output only.
	 */
	private View.OnClickListener listener_zbfs = new View.OnClickListener() {
		public void onClick(View v) {

			zbzfs_adxzb.setEnabled(true);
			zbzfs_adyzb.setEnabled(true);
			zbzfs_bdxzb.setEnabled(true);
			zbzfs_bdyzb.setEnabled(true);
			zbzfs_jl.setEnabled(false);
			zbzfs_fwj_d.setEnabled(false);
			zbzfs_fwj_m.setEnabled(false);
			zbzfs_fwj_s.setEnabled(false);

		}
	};

	private void openOptionsDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.about_title)
				.setMessage(R.string.about_msg)
				.setPositiveButton(R.string.ok_label,
						new DialogInterface.OnClickListener() {
							// The empty handler relies on the dialog closing itself when its
							// button is pressed.
							public void onClick(DialogInterface dialoginterface,
									int i) {
							}
						}).show();
	}

	public static boolean isInteger(String value) {
		// The pattern is compiled on every call. It accepts an optional sign followed by any
		// number of digits, so "", "-" and "+12" match, while "1.0" does not.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(value).matches();
	}
}
