/*
 * A reminder screen that shows today's date, offers review and cancel buttons, and plays a sound
 * each time it is created. Both button listeners get this activity. exitApplication ends the whole
 * process, not just this screen.
 */
package org.jaldaro.habit;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import org.jaldaro.habit.util.DateFormatter;

public class NotificationActivity extends Activity {
	private Button reviewButton;
	private Button cancelButton;
	private TextView dateTimeView;

	static void exitApplication() {
		// System.exit(0) stops the process, so every activity and service in it ends, not just
		// this one.
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);

		this.reviewButton = (Button) this.findViewById(R.id.btnReview);
		this.cancelButton = (Button) this.findViewById(R.id.btnCancel);

		this.dateTimeView = (TextView) this.findViewById(R.id.tvdttm);
		// Shows the weekday, abbreviated month, day and four-digit year of the moment the screen
		// is created.
		String reviewDate = DateFormatter.formatDateTime(Calendar.getInstance(), "EEE, MMM dd, yyyy");
		this.dateTimeView.setText(reviewDate);

		// A listener is attached only when the layout provides the button.
		if (this.reviewButton != null) {
			this.reviewButton.setOnClickListener(new ReviewClickListener(this));
		}

		if (this.cancelButton != null) {
			this.cancelButton.setOnClickListener(new CancelNotificationListener(this));

		}

		// Play the notification sound
		MediaPlayer mp = MediaPlayer.create(this, R.raw.noti);
		// The sound plays once per creation, so a recreated activity plays it again. The player
		// is released once the sound has played.
		mp.setOnCompletionListener(MediaPlayer::release);
		mp.start();
	}
}
