/*
 * Lists the thermal camera's scenes, shows which one the camera is using, and sends the user's
 * choice back to the camera. Item names and scene values come from two resource arrays read in
 * parallel, so list position i stands for the scene value at sceneRange[i]. Each reported scene is
 * turned into a list position by transformValue, and updateWidget later applies that position to
 * the adapter. Alongside this, the widget posts a panel event on the UXSDK bus: the event opens
 * the scene setting panel for the manual and profile scenes and closes it whenever the widget is
 * hidden or detached.
 */
package dji.ux.internal.advance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.SetCallback;
import dji.log.DJILog;
import dji.ux.R;
import dji.ux.base.UXBaseWidget;
import dji.ux.model.SettingItem;
import dji.ux.internal.Events;

/**
 * The widget shows the {@link dji.common.camera.SettingsDefinitions.ThermalScene} of the
 * thermal camera. Clicking on a {@link SettingItem} will change the scene to that item.
 */
public class ThermalSceneListWidget extends UXBaseWidget {

    private static final String TAG = "ThermalCameraListWidget";
    protected DJIKey sceneKey;
    protected SettingsDefinitions.ThermalScene scene;
    /**
     * Scene values in the same order as the item names, so a tapped row's position indexes
     * straight into this array.
     */
    private int[] sceneRange;

    public ThermalSceneListWidget(Context context) {
        super(context, null, 0);
    }

    public ThermalSceneListWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ThermalSceneListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initKey() {
        useThermalKeyIndex();
        // The key is built from keyIndex after useThermalKeyIndex has run, so it uses whatever
        // index that call selects.
        sceneKey = CameraKey.create("ThermalScene", keyIndex);
        addDependentKey(sceneKey);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        // Names and values must stay the same length and order, since position i in one is matched
        // to position i in the other.
        itemNameArray = getResources().getStringArray(R.array.thermal_camera_scene_name_array);
        sceneRange = getResources().getIntArray(R.array.thermal_camera_scene_value_array);
        initAdapter(sceneRange);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UXSDKEventBus.getInstance()
                .post(new Events.ThermalCameraSceneSettingPanelEvent(keyIndex, false));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Selects the first row until the camera reports a scene.
        adapter.setSelectedPosition(0);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding always closes the panel; showing checks again with the last known scene, which is
        // null before any value arrives and so also posts a close.
        if (visibility != VISIBLE) {
            UXSDKEventBus.getInstance()
                    .post(new Events.ThermalCameraSceneSettingPanelEvent(keyIndex, false));
        } else {
            openOrCloseSceneSettingPanel(scene);
        }
    }


    /**
     * Posts an event that opens the scene setting panel for the manual and profile scenes
     * of {@link dji.common.camera.SettingsDefinitions.ThermalScene}, and closes it otherwise.
     *
     * @param currentScene The scene of the thermal camera.
     */
    protected void openOrCloseSceneSettingPanel(SettingsDefinitions.ThermalScene currentScene) {
        // For example, PROFILE_2 posts true and opens the panel; any other scene, or null, posts
        // false.
        if (currentScene == SettingsDefinitions.ThermalScene.MANUAL || currentScene ==
                SettingsDefinitions.ThermalScene.PROFILE_1 || currentScene == SettingsDefinitions.ThermalScene.PROFILE_2 || currentScene ==
                SettingsDefinitions.ThermalScene.PROFILE_3) {
            UXSDKEventBus.getInstance()
                    .post(new Events.ThermalCameraSceneSettingPanelEvent(keyIndex, true));
        } else {
            UXSDKEventBus.getInstance()
                    .post(new Events.ThermalCameraSceneSettingPanelEvent(keyIndex, false));
        }
    }

    @Override
    public void transformValue(Object value, DJIKey djiKey) {
        // The position is looked up by the scene's numeric value rather than its enum order, so
        // the list order need not follow the enum.
        if (null != value && djiKey.equals(sceneKey)) {
            currentPosition = adapter.getPositionOf(((SettingsDefinitions.ThermalScene) value).value());
            scene = (SettingsDefinitions.ThermalScene) value;
            openOrCloseSceneSettingPanel(scene);
        }
    }

    @Override
    public void updateSelectedItem(SettingItem item, View view) {
        // Without a KeyManager the tap does nothing.
        if (KeyManager.getInstance() == null) return;
        int index = adapter.getPosition(item);
        SettingsDefinitions.ThermalScene value;
        if (sceneRange != null) {
            // Maps the tapped row back to a scene value and sends it to the camera; the callbacks
            // only log, and this method does not move the selection itself, because updateWidget
            // does that once the camera reports the new scene.
            value = SettingsDefinitions.ThermalScene.find(sceneRange[index]);
            KeyManager.getInstance()
                    .setValue(sceneKey, value, new SetCallback() {
                        @Override
                        public void onSuccess() {
                            DJILog.d(TAG, value.name() + " set successfully");
                        }

                        @Override
                        public void onFailure(DJIError error) {
                            DJILog.d(TAG, "Failed to set " + value.name());
                        }
                    });
        }
    }

    @Override
    public void updateTitle(TextView textView) {
        if (textView != null) {
            textView.setText(R.string.thermal_camera_scene);
        }
    }

    @Override
    public void updateWidget(DJIKey key) {
        // Only scene updates move the selection, to the position transformValue stored.
        if (key.equals(sceneKey)) {
            adapter.setSelectedPosition(currentPosition);
        }
    }

}
