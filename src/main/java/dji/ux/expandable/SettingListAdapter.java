/*
 * Shows a UXBaseWidget's SettingItem rows in a RecyclerView and sends row input back to that
 * widget. Each bind sets the row's highlight, enabled look, icon, switch and edit field from its
 * item. It also installs fresh listeners that capture that item, so a recycled row reports the
 * item it now shows. selectedPosition holds one index, and setSelectedPosition redraws every row
 * to move the highlight.
 */
package dji.ux.expandable;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dji.ux.R;
import dji.ux.base.UXBaseWidget;
import dji.ux.internal.SwitchButton;
import dji.ux.model.SettingItem;

/**
 * A flat list of SettingItem rows with one selected position. A tap on a row, its switch or its
 * text field goes to the widget's updateSelectedItem; the done key of a text field goes to its
 * handleKeyboardAction.
 */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.RowHolder> {

    private final List<SettingItem> items = new ArrayList<>();
    private UXBaseWidget widget;
    /**
     * -1 highlights no row, since no bound position equals it.
     */
    private int selectedPosition = -1;

    public SettingListAdapter(UXBaseWidget widget) {
        this.widget = widget;
    }

    public void setWidget(UXBaseWidget widget) {
        this.widget = widget;
    }

    public void addItem(SettingItem item) {
        items.add(item);
        // Notifies only the new last position, so existing rows keep their bindings.
        notifyItemInserted(items.size() - 1);
    }

    public SettingItem getItemByIndex(int position) {
        return items.get(position);
    }

    public int getPosition(SettingItem item) {
        // Matches by SettingItem equality and gives -1 when the item is not in the list.
        return items.indexOf(item);
    }

    /**
     * The position of the row standing for the value, -1 if none does.
     */
    public int getPositionOf(int value) {
        for (int i = 0; i < items.size(); i++) {
            // The first match wins, so with duplicate codes the later rows are never found.
            if (items.get(i).code == value) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, since both the old and the new selected row must change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        final SettingItem item = items.get(position);
        final SettingItem.ItemType type = item.type;
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setEnabled(item.isEnabled());
        // Disabled rows are drawn at 40% opacity.
        holder.itemView.setAlpha(item.isEnabled() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time against the item's current state; a tap reaches the widget
                // only when the item is both enabled and editable.
                if (item.isEnabled() && item.isEditable()) {
                    widget.updateSelectedItem(item, view);
                }
            }
        });
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(item.imgResId);
        // imgResId 0 means no icon, matching the 0 default that initAdapter passes to
        // getResourceId, and it hides the image.
        holder.icon.setVisibility(item.imgResId == 0 ? View.GONE : View.VISIBLE);

        holder.switchButton.setVisibility(type == SettingItem.ItemType.SWITCH_BUTTON_TYPE ? View.VISIBLE : View.GONE);
        // Clearing the listener first means any notice that setChecked gives while the row is
        // rebound reaches no listener.
        holder.switchButton.setOnCheckedListener(null);
        // State 1 means checked; any other value leaves the switch unchecked.
        holder.switchButton.setChecked(item.state == 1);
        holder.switchButton.setOnCheckedListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Passes the switch itself rather than isChecked.
                widget.updateSelectedItem(item, holder.switchButton);
            }
        });

        boolean isEditRow = type == SettingItem.ItemType.SINGLE_EDIT_TEXT_TYPE;
        holder.edit.setVisibility(isEditRow ? View.VISIBLE : View.GONE);
        holder.unit.setVisibility(isEditRow ? View.VISIBLE : View.GONE);
        if (isEditRow) {
            holder.edit.setInputType(item.getInputType());
            holder.edit.setText(item.getValue());
            holder.edit.setEnabled(item.isEnabled());
            holder.unit.setText(item.getUnit());
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the row tap, this is not gated by isEnabled or isEditable.
                    widget.updateSelectedItem(item, view);
                }
            });
            holder.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // A soft-keyboard action can come with a null event, in which case
                    // KEYCODE_UNKNOWN is passed as the key code. The widget's return value decides
                    // whether the action is consumed.
                    return widget.handleKeyboardAction(view, event == null ? KeyEvent.KEYCODE_UNKNOWN : event.getKeyCode(), actionId, event);
                }
            });
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final EditText edit;
        final TextView unit;
        final SwitchButton switchButton;

        RowHolder(View row) {
            super(row);
            icon = (ImageView) row.findViewById(R.id.setting_item_icon);
            title = (TextView) row.findViewById(R.id.setting_item_title);
            edit = (EditText) row.findViewById(R.id.setting_item_edit);
            unit = (TextView) row.findViewById(R.id.setting_item_unit);
            switchButton = (SwitchButton) row.findViewById(R.id.setting_item_switch);
        }
    }
}
