/*
 * Lets the user switch a temperature alert on or off and set its threshold, keeping both in
 * TempAlertSettings rather than on the camera. The threshold is stored in Celsius but shown and
 * typed in the unit saved in TempAlertSettings; a bus subscription reloads that unit and redraws
 * when it changes. After setup, initAdapter posts onUpdateDefaultSetting to run later, and that
 * call sets the threshold row's unit and input type and then calls updateWidget. Any change to the
 * switch or the threshold posts a TempAlertEvent that carries the stored enabled flag and the
 * Celsius temperature.
 */
package dji.ux.internal.advance;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Subscription;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.ux.R;
import dji.ux.base.UXBaseWidget;
import dji.ux.model.SettingItem;
import dji.ux.expandable.SettingListAdapter;
import dji.ux.feedback.TempAlertSettings;
import dji.ux.feedback.TemperatureConverter;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;

/**
 * The widget lets the user enable the thermal temperature alert and set its threshold,
 * which are stored in {@link TempAlertSettings}.
 */
public class ThermalTempAlertListWidget extends UXBaseWidget {

    private static final String TAG = "ThermalTempAlertListWidget";

    /**
     * Row positions; they must match the order of SETTING_ITEM_PROPERTY.
     */
    private static final int INDEX_ENABLE = 0;
    private static final int INDEX_THRESHOLD = 1;
    private static final int INDEX_TIPS = 2;
    /**
     * Upper limit on the typed value, applied before conversion, so it is 1000 in whichever unit
     * is shown.
     */
    private static final int MAX_TEMP = 1000;

    private static final SettingItem.ItemProperty[] SETTING_ITEM_PROPERTY =
            new SettingItem.ItemProperty[]{new SettingItem.ItemProperty(R.string.thermal_camera_temp_alert,
                    SettingItem.ItemType.SWITCH_BUTTON_TYPE), new SettingItem.ItemProperty(R.string.thermal_camera_temp_threshold,
                    SettingItem.ItemType.SINGLE_EDIT_TEXT_TYPE), new SettingItem.ItemProperty(R.string.thermal_Camera_temp_alert_tips,
                    SettingItem.ItemType.TIPS_TYPE)};
    protected int tempUnit;
    private SettingItem.ItemProperty[] propertyOfSettingItems;
    private Subscription subscription;

    public ThermalTempAlertListWidget(Context context) {
        this(context, null);
    }

    public ThermalTempAlertListWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThermalTempAlertListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Unit 0 is Fahrenheit, 2 is Kelvin, anything else is Celsius
    private int celsiusToOther(float celsius) {
        // The cast truncates toward zero, so a stored 36.6 °C with the Celsius unit displays as
        // 36.
        switch (tempUnit) {
            case 0:
                return (int) TemperatureConverter.celsiusToFahrenheit(celsius);
            case 2:
                return (int) TemperatureConverter.celsiusToKelvin(celsius);
            default:
                return (int) celsius;
        }
    }

    /**
     * Inverse of celsiusToOther, used on typed input; it returns a float, so no rounding happens
     * on the way in.
     */
    private float otherToCelsius(float other) {
        switch (tempUnit) {
            case 0:
                return TemperatureConverter.fahrenheitToCelsius(other);
            case 2:
                return TemperatureConverter.kelvinToCelsius(other);
            default:
                return other;
        }
    }

    protected String getUnitStr() {
        switch (tempUnit) {
            case 0:
                return "°F";
            case 2:
                return "K";
            default:
                return "℃";
        }
    }

    @Override
    public boolean handleKeyboardAction(final View view, final int keyCode, int actionId,
            KeyEvent event) {
        if (view instanceof EditText) {
            EditText et = (EditText) view;
            // Only the Done action is handled; any other action returns false so normal editor
            // handling goes on.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                float editValue;
                // Input that is not a number, empty text included, falls into the catch and
                // becomes MAX_TEMP.
                try {
                    // Float.valueOf throws on text that is not a number, and the catch then puts
                    // in MAX_TEMP, both as the value and in the field.
                    editValue = Float.valueOf(et.getText()
                            .toString());
                    if (editValue > MAX_TEMP) {
                        editValue = MAX_TEMP;
                        et.setText(String.valueOf(MAX_TEMP));
                    }
                } catch (Exception e) {
                    editValue = MAX_TEMP;
                    et.setText(String.valueOf(MAX_TEMP));
                }
                // The value is converted to Celsius before it is stored, because updateWidget
                // converts the stored value back to the display unit.
                float celsius = otherToCelsius(editValue);
                TempAlertSettings.setTemperature(getContext(), celsius);
                UXSDKEventBus.getInstance()
                        .post(new Events.TempAlertEvent(TempAlertSettings.isEnabled(getContext()), celsius));
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one row per property, in array order, so the INDEX constants line up; every row
     * except parent and switch rows gets setEditable(false).
     */
    protected void initAdapter() {
        adapter = new SettingListAdapter(this);
        adapter.setWidget(this);
        if (propertyOfSettingItems != null && propertyOfSettingItems.length > 0) {
            for (int i = 0; i < propertyOfSettingItems.length; i++) {
                SettingItem item = new SettingItem();
                item.setTitle(getResources().getString(propertyOfSettingItems[i].nameResId));
                item.type = propertyOfSettingItems[i].type;
                if (item.type != SettingItem.ItemType.PARENT_TYPE && item.type != SettingItem.ItemType.SWITCH_BUTTON_TYPE) {
                    item.setEditable(false);
                }
                adapter.addItem(item);
            }
            contentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Deferred through the view's message queue so the default setting runs only after the
            // adapter is attached to the list.
            ThermalTempAlertListWidget.this.post(new Runnable() {
                @Override
                public void run() {
                    onUpdateDefaultSetting();
                }
            });
        }
    }

    @Override
    public void initKey() {

    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        // On a unit change the unit is read again from TempAlertSettings rather than from the
        // event, and then every row is redrawn.
        subscription = UXSDKEventBus.getInstance()
                .register(Events.TemperatureUnitChangedEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Events.TemperatureUnitChangedEvent>() {
                    @Override
                    public void call(Events.TemperatureUnitChangedEvent temperatureUnitChangedEvent) {
                        tempUnit = TempAlertSettings.getUnit(getContext());
                        updateWidget(null);
                    }
                });
        // The unit and the property array must be set before initAdapter, which needs a non-empty
        // array, and the posted default setting reads the unit.
        tempUnit = TempAlertSettings.getUnit(context);
        propertyOfSettingItems = SETTING_ITEM_PROPERTY;
        initAdapter();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops unit-change callbacks from updating the view once it leaves the window.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    protected void onUpdateDefaultSetting() {
        // The adapter must already hold the threshold row, which initAdapter adds before it posts
        // this call.
        SettingItem item = adapter.getItemByIndex(INDEX_THRESHOLD);
        item.setUnit(getUnitStr());
        // Allows decimal input, which handleKeyboardAction parses as it is.
        item.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        updateWidget(null);
    }

    @Override
    public void transformValue(Object o, DJIKey djiKey) {

    }

    @Override
    public void updateSelectedItem(SettingItem item, View view) {
        int position = adapter.getPosition(item);
        // Saves the switch state, then posts the alert with the stored threshold, and redraws so
        // the threshold and tips rows follow the enabled state.
        if (position == INDEX_ENABLE) {
            if (view instanceof SwitchButton) {
                SwitchButton button = (SwitchButton) view;
                TempAlertSettings.setEnabled(getContext(), button.isChecked());
                UXSDKEventBus.getInstance()
                        .post(new Events.TempAlertEvent(TempAlertSettings.isEnabled(getContext()),
                                TempAlertSettings.getTemperature(getContext())));
                updateWidget(null);
            }
        } else if (position == INDEX_THRESHOLD) {
            // A tap on the threshold row only sets its text color; the value is saved in
            // handleKeyboardAction.
            if (view instanceof EditText) {
                ((EditText) view).setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public void updateTitle(TextView textView) {
        super.updateTitle(textView);
        if (textView != null) {
            textView.setText(R.string.thermal_camera_temp_alert);
        }
    }

    @Override
    public void updateWidget(DJIKey key) {
        super.updateWidget(key);
        // The key is ignored; every row is rebuilt from TempAlertSettings each time.
        SettingItem enableItem = adapter.getItemByIndex(INDEX_ENABLE);
        SettingItem thresholdItem = adapter.getItemByIndex(INDEX_THRESHOLD);
        SettingItem tipsItem = adapter.getItemByIndex(INDEX_TIPS);
        if (TempAlertSettings.isEnabled(getContext())) {
            // State 1 or 0 mirrors the enabled flag for the switch row, and the other two rows are
            // enabled only while the alert is on.
            enableItem.state = 1;
            thresholdItem.setEnabled(true);
            tipsItem.setEnabled(true);
        } else {
            enableItem.state = 0;
            thresholdItem.setEnabled(false);
            tipsItem.setEnabled(false);
        }

        // Converts the stored Celsius value to the current unit for display and truncates it, so
        // the value shown can differ slightly from the value typed.
        thresholdItem.setValue(String.valueOf(celsiusToOther(TempAlertSettings.getTemperature(getContext()))));
        thresholdItem.setUnit(getUnitStr());

        adapter.notifyDataSetChanged();

    }
}
