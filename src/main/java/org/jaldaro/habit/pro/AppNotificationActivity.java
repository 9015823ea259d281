package org.jaldaro.habit.pro;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import org.jaldaro.habit.R;
import org.jaldaro.habit.util.DateUtils;

/**
 * Displays Android notification item for reminding the user of tracking the
 * behaviour.
 * 
 */
public class AppNotificationActivity extends Activity {

	private Button reviewButton;
	private Button cancelButton;
	private TextView timeField;

	// terminates the whole application process
	static void exitApplication() {
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflates the same layout as HabitNotificationActivity. The tvdttm view here shows
		// today's date rather than a habit name.
		setContentView(R.layout.notification);

		reviewButton = (Button) findViewById(R.id.btnReview);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		timeField = (TextView) findViewById(R.id.tvdttm);
		// The pattern gives abbreviated weekday and month names, a two-digit day and a four-digit
		// year, all from the device's default locale.
		timeField.setText(DateUtils.formatDateTime(
				Calendar.getInstance(), "EEE, MMM dd, yyyy"));

		if (reviewButton != null)
			reviewButton.setOnClickListener(new AppNotificationHomeListener(this));

		if (cancelButton != null)
			cancelButton.setOnClickListener(new AppNotificationClickListener(this));

		// Plays on every creation. Unlike HabitNotificationActivity, this does not check the
		// play-sound setting.
		// The player is released once the sound has played.
		MediaPlayer player = MediaPlayer.create(this, R.raw.noti);
		player.setOnCompletionListener(MediaPlayer::release);
		player.start();
	}
}
