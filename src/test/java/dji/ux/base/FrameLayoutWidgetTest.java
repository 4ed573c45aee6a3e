/*
 * Checks that a picture/video switch widget lays out its child at its design box scaled to the
 * measured width. Measuring at 88 wide against a 44-wide main box gives a factor of 2, which the
 * test applies to the main box height and to the switch box offsets and size.
 */
package dji.ux.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.ux.R;
import dji.ux.test.WidgetTestSupport;
import dji.ux.widget.controls.PictureVideoSwitch;

@RunWith(RobolectricTestRunner.class)
public class FrameLayoutWidgetTest extends WidgetTestSupport {

    @Test
    public void elementsSitAtTheirBoxesScaledToTheWidgetKeepingTheAspectRatio() {
        // Main box (2025, -230, 44, 36); switch box (2027, -215, 40, 20): twice the size at 88 wide.
        PictureVideoSwitch widget = new PictureVideoSwitch(activity);
        // The width is exact, but the height is left unspecified so that the widget itself must
        // derive its height from the width and the aspect ratio.
        widget.measure(MeasureSpec.makeMeasureSpec(88, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());

        // 36 × 2 = 72, so the height keeps the main box ratio of 44:36.
        assertEquals(72, widget.getMeasuredHeight());
        View switchButton = widget.findViewById(R.id.switch_button);
        // The offsets are taken relative to the main box before scaling: left (2027 − 2025) × 2 =
        // 4 and top (−215 − (−230)) × 2 = 30.
        assertEquals(4, switchButton.getLeft());
        assertEquals(30, switchButton.getTop());
        assertEquals(80, switchButton.getWidth());
        assertEquals(40, switchButton.getHeight());
    }
}
