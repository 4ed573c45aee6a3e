package dji.ux.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.expandable.SettingListAdapter;
import dji.ux.model.SettingItem;

/**
 * Base of the setting lists: a title over a list of rows, with the rows' taps and keyboard actions
 * handed to the subclass, and the keys that initKey names bound while the list is attached.
 */
public abstract class UXBaseWidget extends SimpleFrameLayoutWidget {

    protected String[] itemNameArray;
    protected TypedArray itemImageIdArray;
    protected SettingListAdapter adapter;
    protected RecyclerView contentList;
    /**
     * Camera index used when a subclass builds its keys. useThermalKeyIndex may replace it.
     */
    protected int keyIndex;
    protected int currentPosition;

    public UXBaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        // This base has no appearances, so it inflates its own layout.
        inflate(context, R.layout.widget_setting_list, this);
        contentList = (RecyclerView) findViewById(R.id.setting_list_content);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        // Called from the constructor, before subclass field initialisers run.
        updateTitle((TextView) findViewById(R.id.setting_list_title));
    }

    /**
     * One row per value, titled and pictured by the entries of itemNameArray and itemImageIdArray
     * at the same position.
     */
    protected void initAdapter(int[] values) {
        // Each call builds a new adapter, so rows added by an earlier call are replaced.
        adapter = new SettingListAdapter(this);
        // itemNameArray needs at least values.length entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            SettingItem item = new SettingItem();
            item.setTitle(itemNameArray[i]);
            item.code = values[i];
            if (itemImageIdArray != null) {
                // An index without a resource yields 0, which the adapter shows as no icon.
                item.imgResId = itemImageIdArray.getResourceId(i, 0);
            }
            adapter.addItem(item);
        }
        contentList.setAdapter(adapter);
    }

    @Override
    public void updateWidget(DJIKey key) {
    }

    public abstract void updateSelectedItem(SettingItem item, View view);

    public void updateTitle(TextView titleView) {
    }

    /**
     * The editor action of a row's text field; true when handled.
     */
    public boolean handleKeyboardAction(View view, int keyCode, int actionId, KeyEvent event) {
        return false;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    /**
     * A dual camera reports its thermal half at index 2.
     */
    protected void useThermalKeyIndex() {
        KeyManager keyManager = KeyManager.getInstance();
        // A null camera type, or any other type, leaves keyIndex as it is.
        if (keyManager != null && keyManager.getValue(CameraKey.create("CameraType", keyIndex))
                == SettingsDefinitions.CameraType.DJICameraTypeFC1705) {
            // Keys built before this call keep the old index. It must run before initKey creates
            // keys from keyIndex.
            keyIndex = 2;
        }
    }
}
