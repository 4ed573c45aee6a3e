package dji.ux.views;

import android.content.Context;
import android.widget.FrameLayout;

import dji.ux.R;

/**
 * A group row of the expandable settings list: icon, name and value badge, or name and switch.
 */
public class GroupRowView extends FrameLayout {

    public GroupRowView(Context context) {
        super(context);
        inflate(context, R.layout.expandable_view_group, this);
    }

    /**
     * Shows the switch in place of the icon and value badge.
     */
    public void setSwitchTypeItem(boolean switchType) {
        // Each call sets all three, so passing false again brings back the icon and badge; GONE
        // frees their space for the name.
        findViewById(R.id.expandable_group_switch_button).setVisibility(switchType ? VISIBLE : GONE);
        findViewById(R.id.expandable_group_icon).setVisibility(switchType ? GONE : VISIBLE);
        findViewById(R.id.expandable_group_value_frame).setVisibility(switchType ? GONE : VISIBLE);
    }
}
