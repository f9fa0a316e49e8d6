/*
 * Runs a 60-second resend countdown on a button with a CountDownTimer that ticks once per second.
 * RunTimer cancels any running timer first, so a second call restarts the countdown instead of
 * running two at once.
 */
package com.solvaro.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码重新发送倒计时: the button is disabled and shows the seconds left, then shows endText and
 * is enabled again.
 */
public class TimeUtils {

	private static final long TOTAL = 60 * 1000;
	private static final long INTERVAL = 1000;

	private Button button;
	private String endText;
	private CountDownTimer timer;

	public TimeUtils(Button button, String endText) {
		this.button = button;
		this.endText = endText;
	}

	public void RunTimer() {
		if (timer != null) {
			timer.cancel();
		}
		button.setEnabled(false);
		button.setText(TOTAL / INTERVAL + "秒后重新发送");
		timer = new CountDownTimer(TOTAL, INTERVAL) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Adds half an interval to round, since ticks come slightly early: 58 990 ms left
				// gives (58 990 + 500) / 1000 = 59.
				button.setText((millisUntilFinished + INTERVAL / 2) / INTERVAL + "秒后重新发送");
			}

			@Override
			public void onFinish() {
				button.setText(endText);
				button.setEnabled(true);
			}
		};
		timer.start();
	}
}
