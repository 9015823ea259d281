/*
 * Shows the reminder screen for one habit when its alarm fires. onCreate inflates the shared
 * notification layout and wires the review and cancel buttons to listener objects. Each onResume
 * looks up the habit from the "HabitId" extra and shows its name in the tvdttm view. It then plays
 * the alert sound if the play-sound setting is on, and calls AlarmScheduler.schedule again.
 */
package org.jaldaro.habit.pro;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import org.jaldaro.habit.R;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.progress.AppSettings;
import org.jaldaro.habit.progress.HabitRepository;
import org.jaldaro.habit.schedule.AlarmScheduler;

/**
 * Respond to habit occurrence alarm triggered.
 * 
 */
public class HabitNotificationActivity extends Activity {
	private static final String logTag = HabitNotificationActivity.class.getSimpleName();
	private Button reviewButton;
	private Button cancelButton;
	private TextView habitNameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notification);

		reviewButton = (Button) findViewById(R.id.btnReview);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		habitNameView = (TextView) findViewById(R.id.tvdttm);

		if (reviewButton != null)
			reviewButton.setOnClickListener(new RestartAppClickListener(this));

		if (cancelButton != null)
			cancelButton.setOnClickListener(new ExitAppClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// getExtras() must be non-null, and a missing HabitId reads as 0. When no habit matches,
		// the view keeps its layout text.
		Habit habit = HabitRepository.getInstance().getHabit(
				getIntent().getExtras().getLong("HabitId"));
		
		if(habit != null) {
			habitNameView.setText(habit.getName());
		}

		if (AppSettings.getInstance(this).isPlaySound()) {
			// Sound plays only when enabled in settings, on every resume. The player is released
			// once the sound has played.
			MediaPlayer player = MediaPlayer.create(this, R.raw.noti);
			player.setOnCompletionListener(MediaPlayer::release);
			player.start();
		}

		Log.i(logTag, "Schedule next notification.");
		// Rescheduling runs on every resume, not only the first.
		AlarmScheduler alarmScheduler = new AlarmScheduler(this);
		alarmScheduler.schedule();		
	}
}
