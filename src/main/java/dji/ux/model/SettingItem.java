package dji.ux.model;

/**
 * A row of a setting list: its title, the number it stands for (a scene, photo mode, format...),
 * its icon, and for an edit row the text, unit and input type.
 */
public class SettingItem {

    public enum ItemType {
        PARENT_TYPE, SECTION_TYPE, BUTTON_TYPE, SWITCH_BUTTON_TYPE, SINGLE_EDIT_TEXT_TYPE, TIPS_TYPE,
        COLOR_PICKER_TYPE
    }

    /**
     * How a row is built: its title string and type.
     */
    public static class ItemProperty {
        public int nameResId;
        public ItemType type;

        /**
         * Only describes the row; CameraSettingListView.addItem turns it into a SettingItem with
         * the resolved title.
         */
        public ItemProperty(int nameResId, ItemType type) {
            this.nameResId = nameResId;
            this.type = type;
        }
    }

    public ItemType type;
    /**
     * 1 when the switch of a switch row is on.
     */
    public int state;
    /**
     * The value the row stands for; CameraSettingListView.updateItem sets it together with the
     * icon.
     */
    public int code;
    /**
     * CameraResource gives 0 for an unknown photo mode, so 0 may end up here.
     */
    public int imgResId;
    private String title;
    private String value;
    private String unit;
    private int inputType;
    /**
     * True by default; CameraSettingListView clears it while the camera is busy.
     */
    private boolean enabled = true;
    /**
     * Whether a tap on the row itself goes to the widget; the row's own switch or text field
     * report either way.
     */
    private boolean editable = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
