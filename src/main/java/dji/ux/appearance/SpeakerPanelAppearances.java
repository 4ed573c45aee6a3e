/*
 * Lays out the speaker settings panel as a 1000 by 1000 root tied to the panel_speaker layout. Its
 * header holds a title, a divider and a close button, followed by a volume row and two tabs. Below
 * are a record button container with switches, a broadcast button and status text, and a local
 * file layout with a loop switch and a file list. All boxes are static finals.
 * getElementAppearances hands out the 18 children in one shared array, and getMainAppearance
 * returns the root, which the array leaves out. Boxes read as left, top, width and height.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class SpeakerPanelAppearances extends BaseWidgetAppearances{

    //region Layout Definitions
    private static final ViewAppearance panelRoot = new ViewAppearance(185,
                                                                        125,
                                                                        1000,
                                                                        1000,
                                                                        R.layout.panel_speaker);

    /**
     * The title runs x 450 to 950 and y 135 to 220, ending just above the divider at 225. Its two
     * strings go to TextAppearance as given.
     */
    private static final TextAppearance titleText = new TextAppearance(450,
                                                                       135,
                                                                       500,
                                                                       85,
                                                                       R.id.text_view_speaker_title,
                                                                       "Speaker Settings",
                                                                       "Roboto-Medium");

    /**
     * Three units tall and as wide as the root, 185 to 1185, so it runs across the full panel
     * between the header and the rest.
     */
    private static final ViewAppearance headerDivider = new ViewAppearance(185,
                                                                           225,
                                                                           1000,
                                                                           3,
                                                                           R.id.view_header_divider);

    /**
     * The volume label spans x 195 to 535 and the seek bar 585 to 1135, with 50 between them.
     * Their y bands, 260 to 335 and 270 to 340, nearly coincide.
     */
    private static final TextAppearance volumeLabel = new TextAppearance(195,
                                                                         260,
                                                                         340,
                                                                         75,
                                                                         R.id.text_view_speaker_volume,
                                                                         "Speaker Volume",
                                                                         "Roboto-Medium");

    private static final ViewAppearance volumeSeekBar = new ViewAppearance(585,
                                                                           270,
                                                                           550,
                                                                           70,
                                                                           R.id.volume_seek_bar);

    /**
     * The two tabs sit side by side: this one spans 195 to 685 and the local file tab 685 to 1175.
     * Each is 490 wide, leaving 10 to the root's edges at 185 and 1185. Both run y 395 to 495.
     */
    private static final TextAppearance instantBroadcastTab = new TextAppearance(195,
                                                                                 395,
                                                                                 490,
                                                                                 100,
                                                                                 R.id.tab_instant_broadcast,
                                                                                 "Instant Broadcast",
                                                                                 "Roboto-Medium");

    private static final TextAppearance localFileTab = new TextAppearance(685,
                                                                          395,
                                                                          490,
                                                                          100,
                                                                          R.id.tab_local_file,
                                                                          "Play Local Audio",
                                                                          "Roboto-Medium");

    /**
     * The close button spans x 1100 to 1170 and y 155 to 225, so it sits in the header's right
     * corner and ends on the divider line at 225.
     */
    private static final ImageAppearance closeButton = new ImageAppearance(1100,
                                                                           155,
                                                                           70,
                                                                           70,
                                                                           R.id.image_button_close);

    /**
     * This container at y 545 and the local file layout at 535 take almost the same 1000 by 750
     * region below the tabs, which end at 495.
     */
    private static final ViewAppearance recordButtonContainer = new ViewAppearance(195,
                                                                                   545,
                                                                                   1000,
                                                                                   750,
                                                                                   R.id.record_button_container);

    /**
     * The persist and instant play boxes form one row in the 125 to 205 band. From left to right:
     * label 195 to 445, switch 485 to 635, label 685 to 935, switch 1025 to 1175.
     */
    private static final TextAppearance persistText = new TextAppearance(195,
                                                                         125,
                                                                         250,
                                                                         80,
                                                                         R.id.persist_text_view,
                                                                         "Persist File",
                                                                         "Roboto-Medium");

    /**
     * Spans y 135 to 190, 10 below the persist label's top. The instant play switch uses 125
     * instead, lining up with its label's top.
     */
    private static final ViewAppearance temporarySwitch = new ViewAppearance(485,
                                                                             135,
                                                                             150,
                                                                             55,
                                                                             R.id.audio_temporary_switch);

    private static final TextAppearance instantPlayText = new TextAppearance(685,
                                                                             125,
                                                                             250,
                                                                             80,
                                                                             R.id.instant_play_text_view,
                                                                             "Instant Play",
                                                                             "Roboto-Medium");

    private static final ViewAppearance instantPlaySwitch = new ViewAppearance(1025,
                                                                               125,
                                                                               150,
                                                                               55,
                                                                               R.id.instant_play_switch);

    /**
     * A 260 square from x 535 to 795, with its middle at 665 against the root's 685. Vertically it
     * runs from 325 to 585, 40 above the status text.
     */
    private static final ImageAppearance startBroadcastButton = new ImageAppearance(535,
                                                                                    325,
                                                                                    260,
                                                                                    260,
                                                                                    R.id.start_broadcast_button);

    /**
     * Full root width, 185 to 1185, from y 625 to 685, under the broadcast button.
     */
    private static final TextAppearance recordStatusText = new TextAppearance(185,
                                                                              625,
                                                                              1000,
                                                                              60,
                                                                              R.id.audio_record_status_text_view,
                                                                              "Tap to Record",
                                                                              "Roboto-Medium");

    private static final ViewAppearance localFileLayout = new ViewAppearance(185,
                                                                             535,
                                                                             1000,
                                                                             750,
                                                                             R.id.linear_layout_local_file);

    /**
     * The loop label spans 185 to 485 and the loop switch 545 to 695. They use the same 125 to 205
     * label band and 135 to 190 switch band as the persist row.
     */
    private static final TextAppearance loopModeText = new TextAppearance(185,
                                                                          125,
                                                                          300,
                                                                          80,
                                                                          R.id.loop_mode_text,
                                                                          "Play in Loop",
                                                                          "Roboto-Medium");

    private static final ViewAppearance loopPlaySwitch = new ViewAppearance(545,
                                                                            135,
                                                                            150,
                                                                            55,
                                                                            R.id.loop_play_switch);

    /**
     * Full width, running y 225 to 775, below the loop row, which ends at 205.
     */
    private static final ViewAppearance audioFileList = new ViewAppearance(185,
                                                                           225,
                                                                           1000,
                                                                           550,
                                                                           R.id.audio_file_listview);
    //endregion Layout Definitions

    //region Element definitions
    private static final Appearance[] elements = {
            titleText,
            headerDivider,
            volumeLabel,
            volumeSeekBar,
            instantBroadcastTab,
            localFileTab,
            closeButton,
            persistText,
            recordButtonContainer,
            temporarySwitch,
            instantPlayText,
            instantPlaySwitch,
            startBroadcastButton,
            recordStatusText,
            localFileLayout,
            loopModeText,
            loopPlaySwitch,
            audioFileList
    };
    //endregion Element definitions

    @Override
    public Appearance[] getElementAppearances() {
        // Returns the same static array on every call. The order runs header, volume row, tabs,
        // then the record controls and the local file controls, with persistText listed before
        // recordButtonContainer, unlike the field order.
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return panelRoot;
    }
}
