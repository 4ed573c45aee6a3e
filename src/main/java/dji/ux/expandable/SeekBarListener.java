/*
 * Turns seek bar events from settings rows into changes on the matching ChildItem and passes each
 * one to the adapter's ChildActionListener. Every handler reads the SeekBarHolder kept as the seek
 * bar's tag, splits its childId into group and child positions, and looks the group up through the
 * owning SettingsAdapter. The plus and minus buttons and the end of a drag write child.value and
 * the shown text, while a drag in progress only changes the text. The adapter's tracking flag is
 * shared state: the start and stop of a touch set and clear it, and progress changes read it.
 */
package dji.ux.expandable;

import dji.ux.model.ChildItem;
import dji.ux.model.ExpandableGroup;
import dji.ux.internal.SeekBar;

import java.util.List;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Adapter that owns the groups and the listener callbacks; its tracking field is read and
     * written from here.
     */
    final SettingsAdapter owner;

    SeekBarListener(SettingsAdapter owner)
    {
        this.owner = owner;
    }

    /**
     * minus button clicked
     */
    @Override
    public void onMinusClicked(SeekBar seekBar)
    {
        Object tag = seekBar.getTag();
        if (tag instanceof SettingsAdapter.SeekBarHolder)
        {
            SettingsAdapter.SeekBarHolder holder = (SettingsAdapter.SeekBarHolder)tag;
            // Reverses SettingsAdapter.getChildId, which stores groupPosition * 1000 +
            // childPosition. Example: childId 2005 gives group 2, child 5.
            int groupIndex = (int)(holder.childId / 1000);
            int childIndex = (int)(holder.childId % 1000);
            // getGroup returns null for a position outside the list, and the instanceof check then
            // skips the whole update.
            Object obj = owner.getGroup(groupIndex);
            if (obj instanceof ExpandableGroup)
            {
                ExpandableGroup group = (ExpandableGroup) obj;
                List<ChildItem> children = group.children;
                ChildItem child = children.get(childIndex);
                // Steps from the stored value, like the plus path, so repeated clicks keep going
                // down whatever the slider shows. Example: value 14 gives 13.
                int value = child.value - 1;
                // Clamps at the lower bound. Example: min 0, value 0 gives -1, which is below min,
                // so the value stays 0.
                if (child.min <= value)
                {
                    child.value = value;
                }
                else
                {
                    // Reached when the value is already at child.min.
                    child.value = child.min;
                }

                // The unit is appended only when it is a String; any other unit, including null,
                // shows the bare number.
                if (child.unit instanceof String)
                {
                    holder.seekBar.setText(String.valueOf(child.value) + child.unit);
                }
                else
                {
                    holder.seekBar.setText(String.valueOf(child.value));
                }
                // The listener is called without a null check, so setActionListener must have run
                // before a seek bar is used.
                owner.actionListener.onMinus(group, child);
            }
        }
    }

    /**
     * plus button clicked
     */
    @Override
    public void onPlusClicked(SeekBar seekBar)
    {
        Object tag = seekBar.getTag();
        if (tag instanceof SettingsAdapter.SeekBarHolder)
        {
            SettingsAdapter.SeekBarHolder holder = (SettingsAdapter.SeekBarHolder)tag;
            int groupIndex = (int) (holder.childId / 1000);
            int childIndex = (int) (holder.childId % 1000);
            Object obj = owner.getGroup(groupIndex);
            if (obj instanceof ExpandableGroup)
            {
                ExpandableGroup group = (ExpandableGroup) obj;
                List<ChildItem> children = group.children;
                ChildItem child = children.get(childIndex);
                // Steps from the stored value, not from slider progress.
                int value = child.value + 1;
                // Clamps at the upper bound. Example: max 15, value 14 gives 15, which is not
                // below 15, so max itself is stored, with the same result.
                if (value < child.max)
                {
                    child.value = value;
                }
                else
                {
                    child.value = child.max;
                }
                // Only child.value and the text change here; the slider position is set again from
                // child.value the next time the row is bound.
                if (child.unit instanceof String)
                {
                    holder.seekBar.setText(String.valueOf(child.value) + child.unit);
                }
                else
                {
                    holder.seekBar.setText(String.valueOf(child.value));
                }
                owner.actionListener.onPlus(group, child);
            }
        }
    }

    /**
     * progress changed
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress)
    {
        Object tag = seekBar.getTag();
        if (tag instanceof SettingsAdapter.SeekBarHolder)
        {
            SettingsAdapter.SeekBarHolder holder = (SettingsAdapter.SeekBarHolder)tag;
            int groupIndex = (int)(holder.childId / 1000);
            int childIndex = (int)(holder.childId % 1000);
            Object obj = owner.getGroup(groupIndex);
            if (obj instanceof ExpandableGroup)
            {
                ExpandableGroup group = (ExpandableGroup) obj;
                List<ChildItem> children = group.children;
                ChildItem child = children.get(childIndex);
                // The text follows the slider only while a touch is in progress; at other times
                // the text already shown stays.
                if (owner.tracking)
                {
                    if (child.unit instanceof String)
                    {
                        // Progress counts from min, because bind sets the range to max - min.
                        // Example: min 10, progress 4 shows 14, which is not yet stored in
                        // child.value.
                        holder.seekBar.setText(String.valueOf(child.min + progress) + child.unit);
                    }
                    else
                    {
                        holder.seekBar.setText(String.valueOf(child.min + progress));
                    }
                }
                // Called on every progress change, whether or not a touch is in progress.
                owner.actionListener.onProgress(group, child);
            }
        }
    }

    /**
     * Start tracking touch by user
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar, int progress)
    {
        Object tag = seekBar.getTag();
        // The flag is set before the tag check, so it is raised even when the seek bar carries no
        // holder.
        owner.tracking = true;
        if (tag instanceof SettingsAdapter.SeekBarHolder)
        {
            SettingsAdapter.SeekBarHolder holder = (SettingsAdapter.SeekBarHolder)tag;
            int groupIndex = (int)(holder.childId / 1000);
            int childIndex = (int)(holder.childId % 1000);
            Object obj = owner.getGroup(groupIndex);
            if (obj instanceof ExpandableGroup)
            {
                ExpandableGroup group = (ExpandableGroup) obj;
                List<ChildItem> children = group.children;
                ChildItem child = children.get(childIndex);
                owner.actionListener.onStartTracking(group, child);
            }
        }
    }

    /**
     * Stop tracking touch by user
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar, int progress)
    {
        Object tag = seekBar.getTag();
        // Cleared before the tag check, so later progress changes stop rewriting the text even if
        // this seek bar has no holder.
        owner.tracking = false;
        if (tag instanceof SettingsAdapter.SeekBarHolder)
        {
            SettingsAdapter.SeekBarHolder holder = (SettingsAdapter.SeekBarHolder)tag;
            int groupIndex = (int) (holder.childId / 1000);
            int childIndex = (int) (holder.childId % 1000);
            Object obj = owner.getGroup(groupIndex);
            if (obj instanceof ExpandableGroup)
            {
                ExpandableGroup group = (ExpandableGroup) obj;
                List<ChildItem> children = group.children;
                ChildItem child = children.get(childIndex);
                // The value is stored only when the drag ends. Example: min -3, progress 2 stores
                // -1.
                child.value = progress + child.min;
                if (child.unit instanceof String)
                {
                    holder.seekBar.setText(String.valueOf(child.value) + child.unit);
                }
                else
                {
                    holder.seekBar.setText(String.valueOf(child.value));
                }
                owner.actionListener.onStopTracking(group, child);
            }
        }
    }
}
