/*
 * Supplies an Android ExpandableListView with settings groups: each group row shows a name with an
 * optional icon and value, or a switch, and its children are drawn according to the group's
 * childType. Types 1, 3 and 4 pack children three to a row as text values, images or buttons,
 * while type 2 gives each child its own seek bar row. Row views are built once and reused through
 * a holder kept in the view's tag, and each bind resets every slot from the data. Child ids encode
 * group and child positions so the shared SeekBarListener can find its data, and the setters that
 * change group data call notifyDataSetChanged.
 */
package dji.ux.expandable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dji.ux.R;
import dji.ux.views.ButtonRowView;
import dji.ux.views.GroupRowView;
import dji.ux.views.ImageRowView;
import dji.ux.views.SeekBarRowView;
import dji.ux.views.ValueRowView;
import dji.ux.model.ChildItem;
import dji.ux.model.ExpandableGroup;
import dji.ux.feedback.DialogUtils;
import dji.ux.internal.SeekBar;
import dji.ux.internal.SwitchButton;

import java.util.List;

/**
 * Represents a data adapter for expandable list view.
 */
@SuppressWarnings("unused")
public class SettingsAdapter extends BaseExpandableListAdapter{

    /**
     * Action listener of camera settings adapter
     */
    public interface ChildActionListener{
        /**
         * SeekBarListener calls onMinus and onPlus after child.value has been clamped and the text
         * updated, and onStopTracking after the final value is stored.
         */
        void onMinus(ExpandableGroup group, final ChildItem item);
        void onPlus(ExpandableGroup group, final ChildItem item);
        /**
         * Called on every progress change, including those outside a touch, before child.value is
         * updated.
         */
        void onProgress(ExpandableGroup group, final ChildItem item);
        void onStartTracking(ExpandableGroup group, final ChildItem item);
        void onStopTracking(ExpandableGroup group, final ChildItem item);
    }

    /**
     * Null until setGroups is called; every accessor treats null as an empty list.
     */
    private List<ExpandableGroup> groups = null;
    /**
     * Attached only when a child row view is first built, so views built before this is set keep
     * the listener that was current then.
     */
    private View.OnClickListener childClickListener = null;
    /**
     * Package-private so SeekBarListener can call it directly.
     */
    ChildActionListener actionListener = null;
    private SeekBar.OnSeekBarChangeListener seekBarListener = null;
    /**
     * At most one group is marked selected through selectGroup; it is null until the first
     * selection.
     */
    private ExpandableGroup selectedGroup;
    /**
     * Written by SeekBarListener on touch start and stop and read on progress changes.
     */
    boolean tracking;

    public SettingsAdapter(Context context) {
        // One listener instance is shared by every seek bar row; each seek bar's tag tells it
        // which child it belongs to.
        seekBarListener = new SeekBarListener(this);
    }

    /**
     * find group of specified id
     * @param groupId of group
     * @return the found group or null
     */
    public ExpandableGroup findGroup(int groupId){
        // Linear search by group id, returning the first match, or null when groups is unset or no
        // id matches.
        ExpandableGroup group = null;
        if(null!=groups){
            for(ExpandableGroup item : groups){
                if(item.id==groupId){
                    group = item;
                    break;
                }
            }
        }
        return group;
    }

    /**
     * Set click listener of list view child
     * @param listener click listener for the child views
     */
    public void setChildClickListener(View.OnClickListener listener){
        this.childClickListener = listener;
    }

    /**
     * Set action listener of camera settings adapter
     * @param listener object implements {@link ChildActionListener}
     */
    public void setActionListener(ChildActionListener listener){
        this.actionListener = listener;
    }

    /**
     * Select a group as the only selected group in this list
     * @param group to be selected
     */
    public void selectGroup(ExpandableGroup group){
        // A null group or the group already selected changes nothing and causes no refresh.
        if(group != null && group!=selectedGroup){
            if(null!=selectedGroup){
                selectedGroup.setSelected(false);
            }
            group.setSelected(true);
            selectedGroup = group;
            notifyDataSetChanged();
        }
    }

    /**
     * Set the groups data of the adapter
     * @param groups list of camera settings group
     */
    public void setGroups(List<ExpandableGroup> groups){
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * set enabled status of all items
     * @param enabled true or false
     */
    public void setAllEnabled(boolean enabled){
        // The refresh below runs even when there are no groups.
        if(null!=groups){
            for(ExpandableGroup group : groups){
                group.setEnabled(enabled);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * get settings groups
     * @return list of {@link ExpandableGroup} object
     */
    public List<ExpandableGroup> getGroups(){
        return groups;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Decoded by SeekBarListener with / 1000 and % 1000, so the encoding holds only while
        // childPosition stays below 1000. Example: group 2, child 5 gives 2005.
        return groupPosition * 1000 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // For a missing group or a childType other than 1 to 4, the convertView is returned
        // unchanged.
        Object groupObj = getGroup(groupPosition);
        View view = convertView;
        if(groupObj instanceof ExpandableGroup){
            ExpandableGroup group = (ExpandableGroup)groupObj;
            if(1 == group.childType) {
                TextHolder holder;
                // A reused view is kept only when its tag holds the holder type this group needs;
                // otherwise a new row view is built.
                if ((null != view) && (view.getTag() instanceof TextHolder)) {
                    holder = (TextHolder) view.getTag();
                } else {
                    holder = new TextHolder();
                    view = new ValueRowView(parent.getContext());
                    holder.container = view.findViewById(R.id.expandable_child_layout);
                    // Click listeners are attached once here, so a later setChildClickListener
                    // does not reach rows that already exist.
                    for (int i = 0; i < childValueCount; i++) {
                        holder.values[i] = (TextView) view.findViewById(childValueIds[i]);
                        holder.tags[i] = (TextView) view.findViewById(childTagIds[i]);
                        holder.values[i].setOnClickListener(childClickListener);
                    }
                    view.setTag(holder);
                }
                // childPosition here is a row index, not a child index, since three children share
                // each row.
                holder.bind(group, childPosition);
            }
            else if(2 == group.childType)
            {
                SeekBarHolder holder;
                if (null != view && (view.getTag() instanceof SeekBarHolder))
                {
                    holder = (SeekBarHolder) view.getTag();
                }
                else
                {
                    holder = new SeekBarHolder();
                    view = new SeekBarRowView(parent.getContext());
                    holder.seekBar = (SeekBar) view.findViewById(R.id.expandable_child_sb);
                    view.setTag(holder);
                    // Setup that does not depend on the child happens only when the view is built;
                    // range, progress and text are set on every bind.
                    holder.seekBar.setOnSeekBarChangeListener(seekBarListener);
                    holder.seekBar.setMinusVisibility(true);
                    holder.seekBar.setPlusVisibility(true);
                    holder.seekBar.setMinValueVisibility(false);
                    holder.seekBar.setMaxValueVisibility(false);
                    holder.seekBar.setMax(group.children.get(childPosition).max);
                    holder.seekBar.setBaselineVisibility(false);
                    holder.seekBar.enable(true);
                }

                // The group position is passed so the holder can build the childId the listener
                // decodes.
                holder.bind(group, groupPosition, childPosition);
            }
            else if(3 == group.childType)
            {
                ImageHolder holder;
                if ((null != view) && (view.getTag() instanceof ImageHolder)) {
                    holder = (ImageHolder) view.getTag();
                } else {
                    holder = new ImageHolder();
                    view = new ImageRowView(parent.getContext());
                    holder.container = view.findViewById(R.id.expandable_child_image_layout);
                    // Each image slot gets the same click listener; the ChildItem it shows is set
                    // as the slot's tag in bind.
                    for (int i = 0; i < childImageCount; i++) {
                        holder.images[i] = (ImageView) view.findViewById(childImageIds[i]);
                        holder.images[i].setOnClickListener(childClickListener);
                    }
                    view.setTag(holder);
                }
                holder.bind(group, childPosition);
            }
            else if(4 == group.childType)
            {
                ButtonHolder holder;
                if ((null != view) && (view.getTag() instanceof ButtonHolder)) {
                    holder = (ButtonHolder) view.getTag();
                } else {
                    holder = new ButtonHolder();
                    view = new ButtonRowView(parent.getContext());
                    holder.container = view.findViewById(R.id.expandable_child_button_layout);
                    for (int i = 0; i < childButtonCount; i++) {
                        holder.buttons[i] = (TextView) view.findViewById(childButtonIds[i]);
                        holder.buttons[i].setOnClickListener(childClickListener);
                    }
                    view.setTag(holder);
                }
                holder.bind(group, childPosition);
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if(null!=groups && !groups.isEmpty()
                && groupPosition>=0 && groupPosition<groups.size()) {
            ExpandableGroup group = groups.get(groupPosition);
            count = group.children.size();
            if (0 != count) {
                    if(1 == group.childType || 3 == group.childType
                            || 4 == group.childType) {
                        // Rounds up to whole rows of three. Example: 7 children give (7 - 1) / 3 +
                        // 1 = 3 rows. A seek bar group keeps one row per child.
                        count = (count - 1) / childValueCount + 1;
                    }
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object group = null;
        // Returns null for a null or empty list or an out-of-range position, which callers check
        // with instanceof.
        if(null!=groups && !groups.isEmpty()
                && groupPosition>=0 && groupPosition<groups.size()) {
            group = groups.get(groupPosition);
        }

        return group;
    }

    @Override
    public int getGroupCount() {
        return (null==groups) ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Object groupObj = getGroup(groupPosition);
        View view = convertView;
        if(groupObj instanceof ExpandableGroup){
            GroupHolder holder;
            // Any non-null tag is taken as a GroupHolder; group row views built here only ever
            // carry that holder.
            if ((null != view) && (view.getTag() != null)) {
                holder = (GroupHolder)view.getTag();
            } else {
                holder = new GroupHolder();
                view = new GroupRowView(parent.getContext());
                holder.container = view.findViewById(R.id.expendable_group_layout);
                holder.icon = (ImageView) view.findViewById(R.id.expandable_group_icon);
                holder.name = (TextView) view.findViewById(R.id.expandable_group_name);
                holder.value = (TextView) view.findViewById(R.id.expandable_group_value);
                holder.valueBackground = view.findViewById(R.id.expandable_group_value_bg);
                holder.switchButton = (SwitchButton) view.findViewById(R.id.expandable_group_switch_button);
                // The switch only shows state; it is never enabled here.
                holder.switchButton.setEnabled(false);

                view.setTag(holder);
            }
            // The switch layout is chosen on every bind, as a reused view may have been built for
            // a group of the other type.
            ((GroupRowView) view).setSwitchTypeItem(((ExpandableGroup) groupObj).groupType==2);
            holder.bind((ExpandableGroup) groupObj);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they shift whenever groups are added or removed.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Camera settings child seek bar holder
     */
    final class SeekBarHolder {
        SeekBar seekBar = null;
        /**
         * Group and child positions packed by getChildId; set on each bind and decoded by
         * SeekBarListener.
         */
        long childId = 0;

        private SeekBarHolder() {}

        public void bind(ExpandableGroup parent, int groupPosition, int childPosition)
        {
            // Recomputed on every bind because a reused view may now show another child.
            childId = SettingsAdapter.this.getChildId(groupPosition, childPosition);
            ChildItem childItem = parent.children.get(childPosition);
            // The seek bar's own tag points at this holder, which is how SeekBarListener finds
            // childId and the seek bar.
            seekBar.setTag(this);
            // The slider runs from 0 to max - min and progress is the offset from min. Example:
            // min 10, max 20, value 14 gives range 10 and progress 4.
            seekBar.setMax(childItem.max - childItem.min);
            seekBar.setProgress(childItem.value - childItem.min);
            if(childItem.unit instanceof String){
                seekBar.setText(String.valueOf(childItem.value) + childItem.unit);
            }else {
                seekBar.setText(String.valueOf(childItem.value));
            }
            // The enabled state comes from the group, so disabling a group disables all of its
            // seek bars.
            seekBar.setEnabled(parent.isEnabled());
        }
    }

    /**
     * Camera settings group view holder
     */
    private static final class GroupHolder{
        public View container = null;
        public ImageView icon = null;
        public TextView name = null;
        public TextView value = null;
        public View valueBackground = null;
        public SwitchButton switchButton = null;

        /**
         * bind the group view
         * @param group data
         */
        public void bind(ExpandableGroup group){
            // Only groupType 1 and 2 change visibility; for any other type only the name text and
            // its enabled state are set.
            this.name.setText(group.name);
            this.name.setEnabled(group.isEnabled());
            if(group.groupType == 1) {
                // The selected state drives the row's look only for groupType 1.
                container.setSelected(group.isSelected());
                switchButton.setVisibility(View.GONE);
                // The value label shows only for a selected group with a non-empty value whose
                // children are text values (childType 1).
                if (group.isSelected() && group.value != null
                        && !group.value.isEmpty()
                        && group.childType == 1) {
                    this.value.setVisibility(View.VISIBLE);
                    this.valueBackground.setVisibility(View.VISIBLE);
                    valueBackground.setEnabled(group.isEnabled());
                } else {
                    // INVISIBLE keeps the label's space in the layout, while its background is
                    // removed with GONE.
                    this.value.setVisibility(View.INVISIBLE);
                    this.valueBackground.setVisibility(View.GONE);
                }
                // An icon resource of 0 means the group has no icon and the icon view is removed.
                if (group.iconRes == 0) {
                    this.icon.setVisibility(View.GONE);
                } else {
                    this.icon.setVisibility(View.VISIBLE);
                    this.icon.setImageResource(group.iconRes);
                    // The drawable is tinted after it is set, so each new image gets the text
                    // colour.
                    DialogUtils.tintImage(this.icon, R.color.camera_settings_text_color);
                    this.icon.setEnabled(group.isEnabled());
                }

                this.value.setText(group.value);
                this.value.setEnabled(group.isEnabled());
            }
            else if(group.groupType == 2)
            {
                switchButton.setVisibility(View.VISIBLE);
                switchButton.setChecked(group.isChecked());
                // Shows the checked state only; clicks on the switch itself are ignored.
                switchButton.setClickable(false);
                icon.setVisibility(View.GONE);
                value.setVisibility(View.GONE);
                valueBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Camera settings image row item view holder
     */
    private static final class ImageHolder{
        public final ImageView[] images = new ImageView[childImageCount];
        public View container = null;

        /**
         * bind the child row
         * @param parent group data
         * @param page row index of the images
         */
        public void bind(ExpandableGroup parent, int page){
            // Each row shows up to three children starting at page * 3. Example: with 7 children,
            // row 2 starts at index 6 and shows only its first slot.
            int index = page * childImageCount;
            List<ChildItem> children = parent.children;
            // All slots are hidden first so a reused row from a fuller page shows no stale images.
            for(int i=0; i<childImageCount; i++){
                this.images[i].setVisibility(View.INVISIBLE);
            }
            for(int i=0; index+i<children.size() && i< childImageCount; i++){
                ChildItem item = children.get(index+i);
                // The ChildItem is kept as the slot's tag so the click listener can tell which
                // child was tapped.
                this.images[i].setTag(item);
                this.images[i].setVisibility(View.VISIBLE);
                this.images[i].setSelected(item.selected);
                this.images[i].setEnabled(parent.isEnabled());
                this.images[i].setImageDrawable(images[i].getContext().getResources().getDrawable(item.imageRes));
                DialogUtils.tintImage(this.images[i],R.color.camera_settings_text_color);
            }
        }
    }

    /**
     * Camera settings child buttons holder
     */
    private static final class ButtonHolder{
        public final TextView[] buttons = new TextView[childButtonCount];
        public View container = null;

        /**
         * bind the child row
         * @param parent group data
         * @param page row index of the buttons
         */
        public void bind(ExpandableGroup parent, int page){
            // Same paging as the image row: row page shows children page * 3 to page * 3 + 2.
            int index = page * childButtonCount;
            List<ChildItem> children = parent.children;
            // Hidden first so slots past the last child stay blank on a reused row.
            for(int i = 0; i< childButtonCount; i++){
                this.buttons[i].setVisibility(View.INVISIBLE);
            }
            for(int i=0; index+i<children.size() && i< childButtonCount; i++){
                ChildItem item = children.get(index+i);
                // The ChildItem is kept as the button's tag for the click listener.
                buttons[i].setTag(item);
                buttons[i].setVisibility(View.VISIBLE);
                buttons[i].setSelected(item.selected);
                buttons[i].setEnabled(parent.isEnabled());
                buttons[i].setText(item.title);
            }
        }
    }

    /**
     * Camera settings child text view holder
     */
    private static final class TextHolder{
        public final TextView[] values = new TextView[childValueCount];
        public final TextView[] tags = new TextView[childValueCount];
        public View container = null;

        /**
         * bind the child row
         * @param parent group data
         * @param page row index of the values
         */
        public void bind(ExpandableGroup parent, int page){
            // Same paging as the other rows: three values per row, starting at page * 3.
            int index = page * childValueCount;
            List<ChildItem> children = parent.children;
            // Both value and tag views are hidden first, so a slot without a subtitle does not
            // keep an old one.
            for(int i =0; i<childValueCount; i++){
                this.values[i].setVisibility(View.INVISIBLE);
                this.tags[i].setVisibility(View.INVISIBLE);
            }
            for(int i=0; index+i<children.size() && i< childValueCount; i++){
                ChildItem item = children.get(index+i);
                // The ChildItem is kept as the value view's tag for the click listener; tag views
                // get no listener.
                values[i].setTag(item);
                this.values[i].setVisibility(View.VISIBLE);
                this.values[i].setSelected(item.selected);
                this.values[i].setEnabled(parent.isEnabled());
                this.values[i].setText(item.title);
                // A subtitle line is shown only when the child has non-empty subtitle text.
                if(!TextUtils.isEmpty(item.subtitle)){
                    this.tags[i].setSelected(item.selected);
                    this.tags[i].setEnabled(parent.isEnabled());
                    this.tags[i].setVisibility(View.VISIBLE);
                    this.tags[i].setText(item.subtitle);
                }
            }
        }
    }

    //region Class static members
    private static final int[] childValueIds = new int[]{
            R.id.child_value1,
            R.id.child_value2,
            R.id.child_value3
    };
    /**
     * Paired by index with childValueIds: slot i shows a value and the subtitle below it.
     */
    private static final int[] childTagIds = new int[]{
            R.id.child_tag1,
            R.id.child_tag2,
            R.id.child_tag3
    };
    /**
     * Used as the row width for text, image and button rows in getChildrenCount, so all three id
     * arrays are kept at the same length of three.
     */
    private static final int childValueCount = childValueIds.length;
    //endregion

    //region Class members for image
    private static final int[] childImageIds = new int[]{
            R.id.child_image1,
            R.id.child_image2,
            R.id.child_image3
    };
    //endregion

    //region Class members for buttons
    private static final int[] childButtonIds = new int[]{
            R.id.child_button1,
            R.id.child_button2,
            R.id.child_button3
    };
    //endregion

    private static final int childImageCount = childImageIds.length;
    /**
     * Set from the array length, so adding a button id widens every button row.
     */
    private static final int childButtonCount = childButtonIds.length;

}
