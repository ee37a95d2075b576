/*
 * Opens the FAQ screen from the main screen's menu and checks its title, its six questions, the
 * answer rows that expanding a group adds, and that the Up item finishes the activity. The rows
 * helper renders every flat list position through the expandable adapter itself. Expanded answers
 * therefore show up in place under their question, in the order the list shows them.
 */
package com.welvinex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvinex.Media;
import com.welvinex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void showsQuestionsWithTheirAnswersAndUpCloses() {
        // Installs the media provider, as every test in these files that builds MainActivity does;
        // no rows are added here.
        Media.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_faq);
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("FAQ", faq.getSupportActionBar().getTitle());
        ExpandableListView listView = faq.findViewById(R.id.expandableListView);
        assertEquals(List.of("How to Refresh?", "I can't see my Saved Statuses in Gallery", "Where  are Statuses Saved",
                "Not all the Statuses are shown in app", "I want to delete an old status file", "What about the multiple Save/Delete"),
                rows(listView));
        // Expanding group 3 adds its four answers: 6 groups plus 4 children make 10 rows. Groups 0
        // to 3 take rows 0 to 3, the answers take rows 4 to 7, and groups 4 and 5 move to rows 8
        // and 9.
        listView.expandGroup(3);
        List<String> rows = rows(listView);
        assertEquals(10, rows.size());
        assertEquals("This may happen if you haven't seen a Status especially for Video Statuses. :)", rows.get(4));
        assertEquals("Still Not Working? Tap the 'Send Log' Button/we'll try to fix the issue...", rows.get(7));
        // Collapsing group 3 gives back the six rows, and expanding group 5 keeps the count at 6,
        // so that last question shows no answer rows.
        listView.collapseGroup(3);
        listView.expandGroup(5);
        assertEquals(6, rows(listView).size());

        // android.R.id.home is the action bar's Up item.
        shadowOf(faq).clickMenuItem(android.R.id.home);
        assertTrue(faq.isFinishing());
    }

    /**
     * The text of every row the list shows, groups and expanded answers in order.
     */
    static List<String> rows(ExpandableListView listView) {
        List<String> rows = new ArrayList<>();
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        for (int i = 0; i < listView.getCount(); i++) {
            // Turns the flat list index into a packed position that holds the group, the child and
            // the row type.
            long position = listView.getExpandableListPosition(i);
            int group = ExpandableListView.getPackedPositionGroup(position);
            // Each view is made fresh with a null convertView, and the row's root is cast straight
            // to TextView, so a row layout with another root fails here.
            TextView row = ExpandableListView.getPackedPositionType(position) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                    ? (TextView) adapter.getChildView(group, ExpandableListView.getPackedPositionChild(position), false, null, listView)
                    : (TextView) adapter.getGroupView(group, false, null, listView);
            rows.add(row.getText().toString());
        }
        return rows;
    }
}
