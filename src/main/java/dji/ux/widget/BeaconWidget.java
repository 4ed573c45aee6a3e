/*
 * Displays a toggle for the beacon accessory that is shown only while the beacon reports a
 * connection, and switches the beacon on or off when tapped. initKey registers the connection and
 * enabled keys. For each key, transformValue caches the boolean it carries, and updateWidget
 * applies that cached value to the view. A tap changes the icon at once and sends the opposite of
 * the cached enabled flag. If the send fails, the icon is put back to the cached value.
 */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.common.error.DJIError;
import dji.keysdk.AccessoryAggregationKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.SetCallback;
import dji.log.DJILog;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.appearance.BeaconWidgetAppearances;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * This widget shows the connection state of the beacon, it is used to turn the beacon on or off.
 */
public class BeaconWidget extends FrameLayoutWidget implements View.OnClickListener {

    private static final String TAG = "BeaconWidget";

    private ImageView foregroundImage;

    private BaseWidgetAppearances widgetAppearances;
    /**
     * Last enabled value reported by beaconEnabledKey. Clicks never change it, so it stays the
     * reference for restoring the icon after a failed set.
     */
    private boolean beaconEnabled;
    private boolean beaconConnected;
    private DJIKey beaconConnectedKey;
    private DJIKey beaconEnabledKey;

    public BeaconWidget(Context context) {
        super(context, null, 0);
    }
    public BeaconWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    public BeaconWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if(null == widgetAppearances) {
            widgetAppearances = new BeaconWidgetAppearances();
        }

        return widgetAppearances;
    }

    @Override
    public void initKey() {
        // Keys are matched by equals against these fields in transformValue and updateWidget.
        beaconConnectedKey = AccessoryAggregationKey.createBeaconKey("Connection");
        addDependentKey(beaconConnectedKey);

        beaconEnabledKey = AccessoryAggregationKey.createBeaconKey("BeaconEnabled");
        addDependentKey(beaconEnabledKey);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle){
        super.initView(context, attrs, defStyle);

        foregroundImage = (ImageView)findViewById(R.id.image_button_foreground);
        foregroundImage.setOnClickListener(this);

        // The widget starts hidden until the connection key reports true.
        beaconConnected = false;
        setWidgetConnectedState(beaconConnected);
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        // Both payloads are cast to boolean, and values for any other key are ignored.
        if(key.equals(beaconConnectedKey)) {
            beaconConnected = (boolean)value;
        }
        else if(key.equals(beaconEnabledKey)){
            beaconEnabled = (boolean)value;
        }
    }

    @Override
    public void updateWidget(DJIKey key) {
        if(key.equals(beaconConnectedKey)) {
            setWidgetConnectedState(beaconConnected);
        }
        else if(key.equals(beaconEnabledKey)) {
            setWidgetState(beaconEnabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_button_foreground) {
            handleUserClick();
        }
    }

    private void handleUserClick() {
        // Without a KeyManager the tap does nothing, not even an icon change.
        if (KeyManager.getInstance() == null)
            return;

        // Example: with the cached flag false, the icon switches to enabled and true is sent. The
        // cached flag changes only when the key reports back.
        setWidgetState(!beaconEnabled);

        KeyManager.getInstance().setValue(beaconEnabledKey, !beaconEnabled, new SetCallback() {
            @Override
            public void onSuccess() {
                DJILog.d(TAG, "Set value of Beacon successful");
            }

            @Override
            public void onFailure(DJIError djiError) {
                DJILog.d(TAG, "Set value of Beacon failed");

                // Restore the image to the last known state
                post(new Runnable() {
                    @Override
                    public void run() {
                        setWidgetState(beaconEnabled);
                    }
                });
            }
        });
    }

    private void setWidgetConnectedState(boolean connected) {
        // GONE also removes the widget from layout, not just from sight.
        setVisibility(connected ? VISIBLE : GONE);
    }

    private void setWidgetState(boolean value) {
        if (value) {
            foregroundImage.setImageResource(R.drawable.ic_beacon_enabled);
        } else {
            foregroundImage.setImageResource(R.drawable.ic_beacon_disabled);
        }
    }
}
