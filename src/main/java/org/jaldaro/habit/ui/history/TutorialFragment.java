package org.jaldaro.habit.ui.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.jaldaro.habit.R;

public final class TutorialFragment extends Fragment {
	public static final String TUTORIAL_IMAGE = "tutorial_image";
	public static final String TUTORIAL_TEXT = "tutorial_text";

	private int imageRes;
	private int textRes;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tutorial_fragment, null);
		ImageView imageView = (ImageView) rootView
				.findViewById(R.id.iv_tutorial_help_image);
		// Read from the kept arguments, since a fragment recreated by its activity gets them back
		// without a call to setArguments. A missing key yields 0.
		this.imageRes = getArguments().getInt(TUTORIAL_IMAGE);
		this.textRes = getArguments().getInt(TUTORIAL_TEXT);
		imageView.setImageResource(this.imageRes);

		TextView textView = (TextView) rootView
				.findViewById(R.id.tv_tutorial_help_msg);
		textView.setText(this.textRes);
		return rootView;
	}

	@Override
	public final void setArguments(Bundle arguments) {
		// The bundle must be non-null. A missing key yields 0, which is not a valid resource id.
		// The fragment keeps the bundle, so it is saved with the activity's state.
		super.setArguments(arguments);
		this.imageRes = arguments.getInt(TUTORIAL_IMAGE);
		this.textRes = arguments.getInt(TUTORIAL_TEXT);
	}
}
