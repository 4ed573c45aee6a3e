package dji.ux.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the expandable settings list. groupType 1 is a selectable row showing its icon and
 * value, 2 a switch row; childType says how its children show: 1 text values, 2 sliders, 3 images,
 * 4 buttons.
 */
public class ExpandableGroup {
    public int id;
    public int groupType;
    public int childType;
    public String name;
    public String value;
    public int iconRes;
    /**
     * Starts empty, so a group without children has an empty list rather than null.
     */
    public List<ChildItem> children = new ArrayList<>();
    private boolean selected;
    /**
     * New groups take taps; selected and checked start false.
     */
    private boolean enabled = true;
    private boolean checked;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
