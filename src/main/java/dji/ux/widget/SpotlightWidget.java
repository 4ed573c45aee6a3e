/*
 * Shows a spotlight accessory as an icon that is visible only while the spotlight reports a
 * connection, and draws it as enabled or disabled from its enabled flag. initKey registers the
 * Connection and SpotlightEnabled keys as dependents. For each incoming value, transformValue
 * first stores it in the matching boolean field, and updateWidget then applies that field to the
 * view, so the two calls must run in that order for each key. Tapping the foreground image does
 * not switch the light itself; it posts a SpotlightPanelControlEvent on the UX SDK event bus.
 */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.AccessoryAggregationKey;
import dji.keysdk.DJIKey;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.appearance.SpotlightButtonAppearances;
import dji.ux.internal.Events;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Widget will show the spotlight enablement state and allow for control.  The
 * default appearance is a simple normal/disabled state
 */
public class SpotlightWidget extends FrameLayoutWidget implements View.OnClickListener {

    //region Fields
    @SuppressWarnings("unused")
    private static final String TAG = "SpotlightWidget";
    //endregion

    //region UI
    private ImageView foregroundImage;
    //endregion

    //region Customizations
    private BaseWidgetAppearances widgetAppearances;
    //endregion

    //region key fields
    private DJIKey spotlightConnectedKey;
    private DJIKey spotlightEnabledKey;
    //endregion

    //region Values
    private boolean spotlightConnected;
    /**
     * Last stored values; both read false until the first value for the matching key arrives.
     */
    private boolean spotlightEnabled;
    //endregion

    //region Constructors
    public SpotlightWidget(Context context) {
        super(context, null, 0);
    }

    public SpotlightWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SpotlightWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    //region Private Helpers
    private void setWidgetState(boolean spotlightOn) {
        // A true flag selects ic_spotlight_enabled and false selects ic_spotlight_disabled;
        // visibility is left untouched here.
        if (spotlightOn) {
            foregroundImage.setImageResource(R.drawable.ic_spotlight_enabled);
        } else {
            foregroundImage.setImageResource(R.drawable.ic_spotlight_disabled);
        }
    }

    private void setWidgetVisibility(boolean connected) {
        // GONE rather than INVISIBLE, so a disconnected widget takes no layout space.
        this.setVisibility(connected ? VISIBLE : GONE);
    }

    //endregion

    //region Customization

    /**
     * Set up the appearance for the widget
     * @return  The widget appearance that implements customization
     */
    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            // Created lazily on the first request and returned again on every later call.
            widgetAppearances = new SpotlightButtonAppearances();
        }
        return widgetAppearances;
    }

    //endregion

    //region Reactive

    @Override
    public void initKey() {
        spotlightConnectedKey = AccessoryAggregationKey.createSpotlightKey("Connection");
        // Each key must be added as a dependent, or its values never reach transformValue and
        // updateWidget.
        addDependentKey(spotlightConnectedKey);
        spotlightEnabledKey = AccessoryAggregationKey.createSpotlightKey("SpotlightEnabled");
        addDependentKey(spotlightEnabledKey);
    }
    //endregion

    //region other initialization
    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        // Clicks are bound to the foreground image only, not to the whole frame.
        foregroundImage = (ImageView) findViewById(R.id.image_button_foreground);
        foregroundImage.setOnClickListener(this);
        // Applies the current connection flag, which stays false until a Connection value is
        // stored, so the widget starts hidden.
        setWidgetVisibility(spotlightConnected);
    }

    @Override
    public void onClick(View view) {
        UXSDKEventBus.getInstance().post(new Events.SpotlightPanelControlEvent());
    }
    //endregion

    //region updates

    @Override
    public void transformValue(Object value, DJIKey djiKey) {
        if (djiKey.equals(spotlightConnectedKey)) {
            // The value must be a Boolean for either key; the cast unboxes it into the field.
            spotlightConnected = (boolean) value;
        } else if (djiKey.equals(spotlightEnabledKey)) {
            spotlightEnabled = (boolean) value;
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        // A key that is neither of the two created in initKey matches no branch and changes
        // nothing.
        if (djiKey.equals(spotlightConnectedKey)) {
            setWidgetVisibility(spotlightConnected);
        } else if (djiKey.equals(spotlightEnabledKey)) {
            setWidgetState(spotlightEnabled);
        }
    }
    //endregion
}
