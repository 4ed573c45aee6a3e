/*
 * Drives a settings adapter through a real expandable list, with every group expanded, and checks
 * each kind of row it renders, child clicks, group selection and the stepping slider row. The
 * showList helper builds the adapter and wires both listeners into the test's lists, then shows
 * the list. The groups and items are built from plain fields by small factories. A reflective
 * proxy records every call to the action listener as the method name and the value of the item, so
 * the assertions can check the order of slider events.
 */
package dji.ux.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dji.ux.R;
import dji.ux.internal.SeekBar;
import dji.ux.internal.SwitchButton;
import dji.ux.model.ChildItem;
import dji.ux.model.ExpandableGroup;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdapterTest extends WidgetTestSupport {

    /**
     * Each entry is "method value", for example "onMinus 14", written by the proxy action listener
     * in showList.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The views passed to the child click listener; the test reads their tags to find which item
     * was clicked.
     */
    private final List<View> clicked = new ArrayList<>();
    /**
     * Reassigned by each showList call, so tests that call selectGroup or getGroupView act on the
     * adapter of the list they just showed.
     */
    private SettingsAdapter adapter;

    @Test
    @Config(qualifiers = "h1000dp")
    public void rendersEachKindOfRowAndReportsASelection() {
        ExpandableGroup values = group(1, 1, item("100", "low"), item("200", null));
        values.name = "ISO";
        values.value = "100";
        values.iconRes = R.drawable.connected;
        ChildItem manual = item("Manual", null);
        ExpandableGroup switchGroup = group(2, 1);
        switchGroup.setChecked(true);
        ChildItem connected = item(null, null);
        connected.imageRes = R.drawable.connected;
        ChildItem image = item(null, null);
        image.imageRes = R.drawable.disconnected;
        // The first group (type 2, checked) is expected to render a switch. The next groups cover
        // value rows, button rows, image rows and a slider row, in that order.
        ExpandableListView list = showList(switchGroup, values, group(1, 4, item("Auto", null), manual),
                group(1, 3, connected, image), group(1, 2, slider(15)));

        SwitchButton switchButton = row(list, 0).findViewById(R.id.expandable_group_switch_button);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        assertTrue(switchButton.isChecked());
        assertEquals("ISO", text(row(list, 1), R.id.expandable_group_name));
        // Only the first value row carries a subtitle, so its tag shows "low". The second row has
        // a null subtitle, and its tag is expected to be invisible rather than showing empty text.
        assertEquals("100", text(list, R.id.child_value1));
        assertEquals("low", text(list, R.id.child_tag1));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.child_tag2).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.child_value3).getVisibility());
        assertEquals("Manual", text(list, R.id.child_button2));
        assertEquals(R.drawable.disconnected, imageOf((ImageView) list.findViewById(R.id.child_image2)));
        assertEquals("15°", text(list, R.id.seek_bar_text));

        // The click listener receives the clicked button, whose tag is the child item behind it.
        list.findViewById(R.id.child_button2).performClick();
        assertSame(manual, clicked.get(0).getTag());
        View valueBadge = row(list, 1).findViewById(R.id.expandable_group_value);
        // Before any group is selected, the value badge of the ISO group stays invisible even
        // though the group has a value.
        assertEquals(View.INVISIBLE, valueBadge.getVisibility());
        adapter.selectGroup(values);
        // The selection is applied to the rows only after the main looper runs, so the assertions
        // follow the idle.
        idle();
        assertTrue(row(list, 1).findViewById(R.id.expendable_group_layout).isSelected());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.expandable_group_value).getVisibility());
    }

    @Test
    public void aSwitchGroupRowReusedForAPlainGroupShowsTheValueBadge() {
        ExpandableGroup plain = group(1, 1, item("100", null));
        plain.value = "100";
        ExpandableListView list = showList(group(2, 1), plain);
        adapter.selectGroup(plain);
        // Group 0's view, built for a switch group, is handed back as the recycled view for the
        // plain group at position 1. The adapter must therefore reset the switch to GONE and show
        // the badge instead of keeping the old row's state.
        View reused = adapter.getGroupView(1, true, row(list, 0), list);
        assertTrue(reused.findViewById(R.id.expandable_group_value).isShown());
        assertEquals(View.GONE, reused.findViewById(R.id.expandable_group_switch_button).getVisibility());
    }

    @Test
    public void sliderRowStepsAndDragsWithinItsRange() {
        ChildItem item = slider(15);
        ExpandableListView list = showList(group(1, 2, item));
        SeekBar seekBar = list.findViewById(R.id.expandable_child_sb);

        list.findViewById(R.id.seek_bar_minus).performClick();
        assertEquals(14, item.value);
        assertEquals("14°", text(list, R.id.seek_bar_text));
        assertEquals(4, seekBar.getProgress());
        list.findViewById(R.id.seek_bar_plus).performClick();
        assertEquals(15, item.value);
        assertEquals(5, seekBar.getProgress());

        View track = list.findViewById(R.id.seek_bar_slider);
        // The drag starts at the middle of the track and ends at three quarters of it. The exact
        // result is not asserted, only that the value moved and still equals min plus progress.
        drag(track, track.getWidth() * 3 / 4);
        assertNotEquals(15, item.value);
        assertEquals(10 + seekBar.getProgress(), item.value);
        assertEquals(item.value + "°", text(list, R.id.seek_bar_text));
        // containsAll ignores order and any extra calls, so extra tracking events from the drag do
        // not fail the test.
        assertTrue(calls.containsAll(Arrays.asList("onMinus 14", "onPlus 15", "onStartTracking 15",
                "onStopTracking " + item.value)));
    }

    @Test
    public void sliderRowClampsAtBothEndsOfItsRange() {
        ChildItem item = slider(15);
        ExpandableListView list = showList(group(1, 2, item));
        View track = list.findViewById(R.id.seek_bar_slider);

        drag(track, -100);
        list.findViewById(R.id.seek_bar_minus).performClick();
        assertEquals(10, item.value);
        assertEquals("10°", text(list, R.id.seek_bar_text));

        drag(track, track.getWidth() + 100);
        list.findViewById(R.id.seek_bar_plus).performClick();
        assertEquals(30, item.value);
        assertEquals("30°", text(list, R.id.seek_bar_text));
    }

    private ExpandableListView showList(ExpandableGroup... groups) {
        adapter = new SettingsAdapter(activity);
        adapter.setChildClickListener(clicked::add);
        // A dynamic proxy records every method of the listener interface without implementing each
        // one. args[1] is read as the item, so each method must pass a ChildItem as its second
        // argument.
        adapter.setActionListener((SettingsAdapter.ChildActionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {SettingsAdapter.ChildActionListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + " " + ((ChildItem) args[1]).value);
                    return null;
                }));
        adapter.setGroups(Arrays.asList(groups));
        ExpandableListView list = new ExpandableListView(activity);
        list.setAdapter(adapter);
        // Every group is expanded so that its child rows exist and findViewById on the list can
        // reach them.
        for (int i = 0; i < groups.length; i++) {
            list.expandGroup(i);
        }
        return show(list);
    }

    private static View row(ExpandableListView list, int group) {
        // getChildAt takes an index among the visible children. It matches the flat position only
        // because the list is never scrolled.
        return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void drag(View track, float x) {
        // The drag starts from the horizontal middle of the track.
        drag(track, track.getWidth() / 2f, x, 5);
    }

    private static ExpandableGroup group(int groupType, int childType, ChildItem... children) {
        ExpandableGroup group = new ExpandableGroup();
        group.groupType = groupType;
        group.childType = childType;
        group.children = Arrays.asList(children);
        return group;
    }

    private static ChildItem item(String title, String subtitle) {
        ChildItem item = new ChildItem();
        item.title = title;
        item.subtitle = subtitle;
        return item;
    }

    /**
     * Every slider item uses the range 10 to 30 and the unit "°", which the expected texts such as
     * "15°" rely on.
     */
    private static ChildItem slider(int value) {
        ChildItem item = new ChildItem();
        item.min = 10;
        item.max = 30;
        item.value = value;
        item.unit = "°";
        return item;
    }

    @Test
    public void sliderRowHoldsItsButtonsTrackAndValueInsideTheRow() {
        ChildItem item = slider(15);
        ExpandableListView list = showList(group(1, 2, item));
        // The child row of group 0 is found through its packed child position. Each slider part
        // must lie within that row's bounds, and the plus button must still respond: 15 → 16.
        View row = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        for (int id : new int[] {R.id.seek_bar_minus, R.id.seek_bar_slider, R.id.seek_bar_plus, R.id.seek_bar_text}) {
            assertInside(row, list.findViewById(id));
        }
        list.findViewById(R.id.seek_bar_plus).performClick();
        assertEquals(16, item.value);
    }
}
