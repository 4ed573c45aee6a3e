/*
 * Drives the camera focus ring from a ruler wheel that is shown only while the event bus reports
 * manual-focus mode. Ruler changes and the max/min buttons store the ruler position as a ratio of
 * the upper bound, and setFocusRingValue sends the matching value. Only one write runs at a time,
 * and on success it calls itself again so the latest ratio is sent after a burst of changes. Key
 * updates set the bound and the camera's current value, which updateRingWheel moves the ruler to
 * while no write is pending.
 */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import dji.common.bus.UXSDKEventBus;
import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.SetCallback;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.R;
import dji.ux.base.SimpleFrameLayoutWidget;
import dji.ux.feedback.DialogUtils;
import dji.ux.internal.DJIRulerView;

/**
 * Legacy Manual Focus UX SDK Widget
 */

public class ManualFocusWidget extends SimpleFrameLayoutWidget implements View.OnClickListener {

    private static final String TAG = "ManualFocusWidget";
    /**
     * Static, so every instance shares it; transformValue replaces it with the camera's upper
     * bound.
     */
    private static int focusRingMaxValue = 100;

    //region Constructors
    public ManualFocusWidget(Context context) {
        super(context, null, 0);
    }

    public ManualFocusWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    //endregion



    private DJIRulerView ringWheel;

    private int focusRingValue;
    private CompositeSubscription subscription;

    private CameraKey cameraFocusRingUpperBoundKey;
    private CameraKey cameraFocusRingKey;
    /**
     * Set just before setValue and cleared in both callbacks, so only one write is in flight.
     */
    private boolean isSetting;
    /**
     * Last value sent; starting at -1 means the first value always goes out.
     */
    private int preValue = -1;
    /**
     * Written by the UI handlers while a write may be pending; the retry after success reads the
     * newest ratio.
     */
    private float curValueRatio;


    //region Private Methods
    private synchronized void setFocusRingValue() {
        if (isSetting) {
            return;
        }
        // Example: bound 100 and ratio 0.37 give 37; if 37 was the last value sent, nothing is
        // written.
        int curUIValue = (int) (curValueRatio * focusRingMaxValue);
        if (preValue == curUIValue) {
            isSetting = false;
            return;
        }
        preValue = curUIValue;
        isSetting = true;
        KeyManager.getInstance().setValue(cameraFocusRingKey, curUIValue, new SetCallback() {
            @Override
            public void onSuccess() {
                isSetting = false;
                // Re-reads curValueRatio and stops once the value matches preValue.
                setFocusRingValue();
            }

            @Override
            public void onFailure(DJIError djiError) {
                // No retry on failure, and preValue already holds the failed value, so it is only
                // resent after the ratio changes.
                isSetting = false;
            }
        });
    }

    //endregion

    @Override
    public void initKey() {

        cameraFocusRingUpperBoundKey = CameraKey.create("FocusRingValueUpperBound");
        addDependentKey(cameraFocusRingUpperBoundKey);
        cameraFocusRingKey = CameraKey.create("FocusRingValue");
        addDependentKey(cameraFocusRingKey);

    }


    //region Widget Lifecycle

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_manual_focus_widget, this, true);
        ringWheel = (DJIRulerView) findViewById(R.id.ring_wheel);
        ringWheel.setMaxSize(focusRingMaxValue);
        ringWheel.setOnChangeListener(new DJIRulerView.OnRulerChangeListener() {
            @Override
            public void onChanged(final DJIRulerView ruler, final int curSize, final int progress, final boolean fromUser) {
                curValueRatio = ruler.getCurSize()*1f / ManualFocusWidget.focusRingMaxValue;
                setFocusRingValue();
            }
        });
        findViewById(R.id.vertical_wheel_max).setOnClickListener(this);
        findViewById(R.id.vertical_wheel_min).setOnClickListener(this);

        //Initialize widget to be invisible
        setVisibility(INVISIBLE);
        subscription = new CompositeSubscription();
        subscription.add(UXSDKEventBus.getInstance().register(FocusExposureSwitchWidget.ControlMode.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FocusExposureSwitchWidget.ControlMode>() {
                    @Override
                    public void call(FocusExposureSwitchWidget.ControlMode controlMode) {
                        // Visible only in MANUAL_FOCUS mode, and invisible for every other mode.
                        DialogUtils.setVisibleOrInvisible(ManualFocusWidget.this, (controlMode == FocusExposureSwitchWidget.ControlMode.MANUAL_FOCUS));
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    //endregion

    @Override
    public void updateWidget(DJIKey djiKey) {
        // Compared by reference, so only the key object created in initKey matches.
        if (djiKey == cameraFocusRingKey) {
            updateRingWheel();
        }
    }



    @Override
    public void transformValue(Object obj, DJIKey djiKey) {
        if (djiKey == cameraFocusRingUpperBoundKey){
            // Changes the bound for every instance and rescales the ruler's range.
            focusRingMaxValue = (int) obj;
            ringWheel.setMaxSize(focusRingMaxValue);
        }else if (djiKey == cameraFocusRingKey){
            focusRingValue = (int) obj;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vertical_wheel_max) {
            ringWheel.setCurSizeNow(ManualFocusWidget.focusRingMaxValue);
        }else if (v.getId() == R.id.vertical_wheel_min) {
            ringWheel.setCurSizeNow(0);
        }
        // Recomputed from the ruler after the jump, e.g. max with bound 100 gives ratio 1.0 and
        // sends 100.
        curValueRatio = ringWheel.getCurSize() * 1f / ManualFocusWidget.focusRingMaxValue;
        setFocusRingValue();
    }

    private void updateRingWheel(){
        // Skips while a write is pending so camera echoes do not pull the wheel back mid-change.
        // It also ignores values outside 0 to the bound, and a bound of zero or less, which would
        // otherwise be divided by.
        if (ManualFocusWidget.focusRingMaxValue <= 0 || isSetting || focusRingValue <0 || focusRingValue > ManualFocusWidget.focusRingMaxValue) {
            return;
        }
        // Divides and multiplies by the same bound, so the result equals focusRingValue up to
        // float rounding, e.g. 40 of 100 gives 40.
        ringWheel.setCurSizeNow((int)((focusRingValue*1f/ManualFocusWidget.focusRingMaxValue)*ManualFocusWidget.focusRingMaxValue));

    }

}
