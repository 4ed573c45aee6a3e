/*
 * Gives the camera info widgets a title view and a value view, with the IsoInfoAppearances layout
 * inflated through the base's initView. initView then finds both views and sets the title from
 * getTitle, so subclasses only write valueText. initView runs inside the superclass constructor,
 * so getTitle must not rely on subclass fields.
 */
package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import dji.ux.R;
import dji.ux.appearance.IsoInfoAppearances;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Base of the camera info widgets: a title, set from getTitle, over a value the subclass writes.
 */
public abstract class ConfigTitleValueWidget extends FrameLayoutWidget {

    protected TextView titleText;
    protected TextView valueText;

    private BaseWidgetAppearances widgetAppearances;

    public ConfigTitleValueWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
        // Both ids must exist in the inflated layout; findViewById returns null otherwise, and the
        // setText below would throw.
        titleText = (TextView) findViewById(R.id.TextView_camera_info_title);
        valueText = (TextView) findViewById(R.id.TextView_camera_info_value);
        titleText.setText(getTitle());
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Created lazily because the base's initView asks for it from inside the superclass
        // constructor, before this class's constructor body has run.
        if (widgetAppearances == null) {
            widgetAppearances = new IsoInfoAppearances();
        }
        return widgetAppearances;
    }

    protected abstract String getTitle();
}
