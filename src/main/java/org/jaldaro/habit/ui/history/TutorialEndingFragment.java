/*
 * Last tutorial page: inflates its layout and, if the layout has the ending button, makes a tap on
 * it finish the hosting activity.
 */
package org.jaldaro.habit.ui.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.jaldaro.habit.R;

public final class TutorialEndingFragment
		extends
			Fragment
		implements
			View.OnClickListener {

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tutorial_ending_fragment,
				null);
		Button button = (Button) rootView
				.findViewById(R.id.btn_tutorial_ending);
		if (button != null) {
			button.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public final void onClick(View v) {
		// Finishing closes the whole hosting activity, not just this page.
		this.getActivity().finish();
	}
}
