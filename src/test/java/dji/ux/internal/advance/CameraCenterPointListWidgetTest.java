/*
 * Checks that tapping a row of the center point list posts that row's center point type on the
 * event bus and marks the row selected, while the last row, the color row, posts nothing. It
 * reuses the row lookup from the thermal scene list test.
 */
package dji.ux.internal.advance;

import static dji.ux.internal.advance.ThermalSceneListWidgetTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;
import dji.ux.widget.FPVOverlayWidget.CenterPointType;

@RunWith(RobolectricTestRunner.class)
public class CameraCenterPointListWidgetTest extends WidgetTestSupport {

    @Test
    public void aTapPostsTheCenterPointTypeAndMarksTheRowButTheColorRowPostsNothing() {
        List<CenterPointType> posted = new ArrayList<>();
        Subscription subscription = UXSDKEventBus.getInstance().register(CenterPointType.class).subscribe(posted::add);
        CameraCenterPointListWidget widget = show(new CameraCenterPointListWidget(activity));

        row(widget, 2).performClick();
        idle();
        // Row 2 posts CROSS and nothing else.
        assertEquals(List.of(CenterPointType.CROSS), posted);
        assertTrue(row(widget, 2).isSelected());

        RecyclerView list = widget.findViewById(R.id.setting_list_content);
        // The last adapter position holds the color row. Tapping it leaves the count at one and
        // the selection on row 2.
        row(widget, list.getAdapter().getItemCount() - 1).performClick();
        idle();
        assertEquals(1, posted.size());
        assertTrue(row(widget, 2).isSelected());
        subscription.unsubscribe();
    }
}
