package org.jaldaro.habit.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.jaldaro.habit.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void emptyStoreShowsEmptyViewAndAddButtonOpensEditor() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.habit_list_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.habit_list).getVisibility());

        activity.findViewById(R.id.btn_add_habit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The first start also opens the tutorial; the add button opens the editor after it.
        while (next != null && !EditHabitActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(EditHabitActivity.class.getName(), next.getComponent().getClassName());
    }
}
