package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.appearance.SimulatorWidgetAppearances;
import dji.ux.internal.Events;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Widget will show the state of the flight simulator and provide control of
 * the simulator panel's visibility.  The widget will use the following
 * drawables for state:
 * <LI>ic_simulator_active – simulator is running
 * <LI>ic_simulator – simulator is not enabled
 */
public class SimulatorWidget extends FrameLayoutWidget {

    //region Fields
    private ImageView iconImageView;
    /**
     * Created lazily on first request, so every later call returns the same appearance instance.
     */
    private BaseWidgetAppearances widgetAppearances;
    //endregion

    //region Key fields
    private DJIKey simulatorActiveKey;
    //endregion

    //region Values
    private boolean simulatorActive;
    //endregion

    //region Constructors
    public SimulatorWidget(Context context) {
        // Delegates so that all three constructors share the single three-argument path into the
        // base class.
        this(context, null, 0);
    }

    public SimulatorWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimulatorWidget(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    //region Private Helpers
    private void initViewItems() {
        // The lookup only succeeds once the base class has inflated the layout, which is why this
        // runs after super.initView.
        iconImageView = (ImageView) findViewById(R.id.imageview_simulator_icon);
        // The whole widget is clickable. A click does not change the simulator; it only posts an
        // event asking the panel to toggle its visibility.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UXSDKEventBus.getInstance().post(new Events.SimulatorPanelControlEvent());
            }
        });
    }

    /**
     * Reads the cached flag, so it shows whatever transformValue last stored. Before any value
     * arrives, the flag is false and the inactive icon is used.
     */
    private void updateWidgetStatus() {
        if (simulatorActive) {
            iconImageView.setImageResource(R.drawable.ic_simulator_active);
        } else {
            iconImageView.setImageResource(R.drawable.ic_simulator);
        }
    }
    //endregion

    //region Customization

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            widgetAppearances = new SimulatorWidgetAppearances();
        }
        return widgetAppearances;
    }

    //endregion

    //region Reactive

    @Override
    public void initKey() {
        // This is the single key this widget depends on; transformValue and updateWidget ignore
        // every other key.
        simulatorActiveKey = FlightControllerKey.create("IsSimulatorStarted");
        addDependentKey(simulatorActiveKey);
    }

    //endregion

    //region other initialization
    @Override
    public void initView(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        initViewItems();
    }
    //endregion

    //region Others
    public boolean isSimulatorActive() {
        return simulatorActive;
    }
    //endregion

    //region updates

    @Override
    public void transformValue(Object value, DJIKey djiKey) {
        if (djiKey.equals(simulatorActiveKey)) {
            // The value for this key is unboxed as a boolean, so the key must deliver a Boolean.
            simulatorActive = (boolean) value;
        }
    }

    /**
     * Only redraws for the simulator key. Unlike the other accessory widgets, this widget never
     * changes its own visibility.
     */
    @Override
    public void updateWidget(DJIKey djiKey) {
        if (djiKey.equals(simulatorActiveKey)) {
            updateWidgetStatus();
        }
    }
    //endregion
}
