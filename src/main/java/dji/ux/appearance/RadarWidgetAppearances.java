/*
 * Places the radar's parts on a 1315 by 658 root tied to the widget_radar layout. The top and the
 * bottom each get a row of four segments, an arrow, a distance label and a disabled overlay. The
 * left and the right each get a side panel with an arrow and a label, and one square image sits in
 * the middle. getElementAppearances returns the 21 child boxes in one shared static array.
 * getMainAppearance returns the root, which is not in that array. Boxes read as left, top, width
 * and height, mirrored about the root's centre near x 657.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

/**
 * Provides Appearance definitions for the radar widget layout.
 */

public class RadarWidgetAppearances extends BaseWidgetAppearances {

    //region Layout Definitions
    private static final ViewAppearance radarRoot = new ViewAppearance(0,
                                                                       0,
                                                                       1315,
                                                                       658,
                                                                       R.layout.widget_radar);
    /**
     * The four forward segments tile x 389 to 927. Segment 0 ends at 549, overlapping segment 1 by
     * 10. Segment 1 ends exactly where segment 2 starts, at 659. Segment 2 ends at 779,
     * overlapping segment 3 by 12. The outer segments are 160 wide and the inner ones 120.
     */
    private static final ImageAppearance forwardSegment0 = new ImageAppearance(389,
                                                                               30,
                                                                               160,
                                                                               60,
                                                                               R.id.radar_forward_0);
    private static final ImageAppearance forwardSegment1 = new ImageAppearance(539,
                                                                               30,
                                                                               120,
                                                                               60,
                                                                               R.id.radar_forward_1);
    private static final ImageAppearance forwardSegment2 = new ImageAppearance(659,
                                                                               30,
                                                                               120,
                                                                               60,
                                                                               R.id.radar_forward_2);
    /**
     * Ends at 767 + 160 = 927, the right edge the forward disabled overlay matches. The row's top
     * margin of 30 mirrors the 30 left below the backward row (658 - 628).
     */
    private static final ImageAppearance forwardSegment3 = new ImageAppearance(767,
                                                                               30,
                                                                               160,
                                                                               60,
                                                                               R.id.radar_forward_3);
    /**
     * Centred on the root: x 642 to 672 has its middle at 657. At y 70 to 100 it overlaps the
     * lower part of the segment row, which ends at 90.
     */
    private static final ImageAppearance forwardArrow = new ImageAppearance(642,
                                                                            70,
                                                                            30,
                                                                            30,
                                                                            R.id.forward_arrow);
    /**
     * Also centred at x 657 (592 to 722) and placed just under the arrow, from y 100 to 150. The
     * backward, left and right labels share its 130 by 50 size and its two strings.
     */
    private static final TextAppearance forwardDistance = new TextAppearance(592,
                                                                             100,
                                                                             130,
                                                                             50,
                                                                             R.id.forward_distance,
                                                                             "24.6 FT",
                                                                             "Roboto-Medium");
    /**
     * Covers the segment row: y 30, height 60, and the same x span of 389 to 927.
     */
    private static final ImageAppearance forwardDisabled = new ImageAppearance(389,
                                                                               30,
                                                                               538,
                                                                               60,
                                                                               R.id.radar_forward_disabled);
    /**
     * The backward row is taller and wider than the forward one: 98 high from y 530 to 628,
     * spanning x 316 to 999. Segment 0 ends at 521, overlapping segment 1 by 20. Segment 1 meets
     * segment 2 at 656. Segment 2 ends at 811, overlapping segment 3 by 17.
     */
    private static final ImageAppearance backwardSegment0 = new ImageAppearance(316,
                                                                                530,
                                                                                205,
                                                                                98,
                                                                                R.id.radar_backward_0);
    private static final ImageAppearance backwardSegment1 = new ImageAppearance(501,
                                                                                530,
                                                                                155,
                                                                                98,
                                                                                R.id.radar_backward_1);
    private static final ImageAppearance backwardSegment2 = new ImageAppearance(656,
                                                                                530,
                                                                                155,
                                                                                98,
                                                                                R.id.radar_backward_2);
    private static final ImageAppearance backwardSegment3 = new ImageAppearance(794,
                                                                                530,
                                                                                205,
                                                                                98,
                                                                                R.id.radar_backward_3);
    /**
     * Sits on the top edge of the backward row, y 530 to 560. It has the same x as the forward
     * arrow, so both stay on the centre line.
     */
    private static final ImageAppearance backwardArrow = new ImageAppearance(642,
                                                                             530,
                                                                             30,
                                                                             30,
                                                                             R.id.backward_arrow);
    /**
     * Placed above the backward row, y 480 to 530, ending where the row starts. This mirrors the
     * forward label, which sits below its arrow.
     */
    private static final TextAppearance backwardDistance = new TextAppearance(592,
                                                                              480,
                                                                              130,
                                                                              50,
                                                                              R.id.backward_distance,
                                                                              "24.6 FT",
                                                                              "Roboto-Medium");
    /**
     * Spans the whole backward row: x 316 + 683 = 999 and y 530 to 628 match the outer edges of
     * segments 0 and 3.
     */
    private static final ImageAppearance backwardDisabled = new ImageAppearance(316,
                                                                                530,
                                                                                683,
                                                                                98,
                                                                                R.id.radar_backward_disabled);
    /**
     * The left panel runs x 30 to 175 and y 204 to 454, so it is vertically centred on the root's
     * 329 (658 / 2). The right panel mirrors it with the same 30 margin from the right edge (1315
     * - 1285).
     */
    private static final ImageAppearance leftPanel = new ImageAppearance(30,
                                                                         204,
                                                                         145,
                                                                         250,
                                                                         R.id.radar_left);
    /**
     * Inside the left panel near its right edge, x 135 to 165, with its middle at y 329 like the
     * panel's.
     */
    private static final ImageAppearance leftArrow = new ImageAppearance(135,
                                                                         314,
                                                                         30,
                                                                         30,
                                                                         R.id.left_arrow);
    /**
     * Starts at x 165, where the left arrow ends, and runs past the panel's edge at 175 toward the
     * centre. Its y of 304 to 354 centres it on 329.
     */
    private static final TextAppearance leftDistance = new TextAppearance(165,
                                                                          304,
                                                                          130,
                                                                          50,
                                                                          R.id.left_distance,
                                                                          "24.6 FT",
                                                                          "Roboto-Medium");
    private static final ImageAppearance rightPanel = new ImageAppearance(1140,
                                                                          204,
                                                                          145,
                                                                          250,
                                                                          R.id.radar_right);
    /**
     * Mirrors the left arrow: 1150 is 10 in from the right panel's left edge at 1140, just as the
     * left arrow's end at 165 is 10 short of the left panel's right edge at 175.
     */
    private static final ImageAppearance rightArrow = new ImageAppearance(1150,
                                                                          314,
                                                                          30,
                                                                          30,
                                                                          R.id.right_arrow);
    /**
     * Ends at 1020 + 130 = 1150, where the right arrow starts, mirroring the left label, which
     * begins where its arrow ends.
     */
    private static final TextAppearance rightDistance = new TextAppearance(1020,
                                                                           304,
                                                                           130,
                                                                           50,
                                                                           R.id.right_distance,
                                                                           "24.6 FT",
                                                                           "Roboto-Medium");
    /**
     * A 150 square centred on the root: x 582 to 732 has its middle at 657, and y 254 to 404 has
     * its middle at 329.
     */
    private static final ImageAppearance avoidUp = new ImageAppearance(582,
                                                                       254,
                                                                       150,
                                                                       150,
                                                                       R.id.avoid_up);

    //endregion Layout Definitions

    //region Element definitions
    private static final Appearance[] elements = new Appearance[]{forwardSegment0,
            forwardSegment1,
            forwardSegment2,
            forwardSegment3,
            forwardArrow,
            forwardDistance,
            forwardDisabled,
            backwardSegment0,
            backwardSegment1,
            backwardSegment2,
            backwardSegment3,
            backwardArrow,
            backwardDistance,
            backwardDisabled,
            leftPanel,
            leftArrow,
            leftDistance,
            rightPanel,
            rightArrow,
            rightDistance,
            avoidUp};
    //endregion Element definitions

    @Override
    public Appearance[] getElementAppearances() {
        // Returns the same static array on every call and to every instance. The order is forward,
        // backward, left, right, then the centre image.
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return radarRoot;
    }
}
