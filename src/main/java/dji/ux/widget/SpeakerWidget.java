package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.common.accessory.SettingsDefinitions;
import dji.common.accessory.SpeakerState;
import dji.common.bus.UXSDKEventBus;
import dji.keysdk.AccessoryAggregationKey;
import dji.keysdk.DJIKey;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.appearance.SpeakerWidgetAppearances;
import dji.ux.internal.Events;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Widget to show speaker state and controls
 * <LI>fpv_speaker_active - displayed when the speaker is connected and playing
 * <BR> selector_speaker_widget is the default speaker widget when connected
 */
public class SpeakerWidget extends FrameLayoutWidget {

    /**
     * Set in initViewItems after the layout is inflated; setWidgetState depends on it.
     */
    private ImageView iconImageView;
    private BaseWidgetAppearances widgetAppearances;
    private DJIKey speakerActiveKey;
    private DJIKey speakerConnectionKey;
    /**
     * Drives visibility only. The icon depends on speakerState instead.
     */
    private boolean speakerConnected;
    /**
     * Holds no value until the first SpeakerState update is stored, and setWidgetState reads it
     * without a check.
     */
    private SpeakerState speakerState;

    /**
     * Constructor
     *
     * @param context
     */
    public SpeakerWidget(Context context) {
        this(context, null, 0);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public SpeakerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SpeakerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //region Private

    private void initViewItems() {
        iconImageView = (ImageView) findViewById(R.id.imageview_speaker_icon);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //show the speaker panel
                UXSDKEventBus.getInstance().post(new Events.SpeakerPanelControlEvent());
            }
        });
        // The widget starts hidden and only becomes visible after the Connection key reports true.
        // This keeps the control off screen when no speaker is attached.
        speakerConnected = false;
        setSpeakerWidgetVisibility();
    }
    //endregion

    //region Private

    private void setSpeakerWidgetVisibility() {
        // GONE rather than INVISIBLE, so a disconnected speaker takes up no layout space.
        this.setVisibility(speakerConnected ? VISIBLE : GONE);
    }

    /**
     * Only the PLAYING state gets the active drawable. Every other playing state falls back to the
     * selector, which keeps its own pressed/normal appearance.
     */
    private void setWidgetState() {
        if (speakerState.getPlayingState() == SettingsDefinitions.SpeakerPlayingState.PLAYING) {
            iconImageView.setImageResource(R.drawable.fpv_speaker_active);
        } else {
            iconImageView.setImageResource(R.drawable.selector_speaker_widget);
        }
    }

    //endregion

    //region appearance customization

    /**
     * Implement the customization for this widget
     *
     * @return
     */
    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            widgetAppearances = new SpeakerWidgetAppearances();
        }
        return widgetAppearances;
    }

    //endregion

    //region Reactive

    @Override
    public void initKey() {
        // Connection is registered first, then SpeakerState. Each key is routed separately in
        // transformValue and updateWidget.
        speakerConnectionKey = AccessoryAggregationKey.createSpeakerKey("Connection");
        addDependentKey(speakerConnectionKey);
        speakerActiveKey = AccessoryAggregationKey.createSpeakerKey("SpeakerState");
        addDependentKey(speakerActiveKey);
    }


    //endregion

    //region other initialization

    /**
     * Initialize the view
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    @Override
    public void initView(Context context,
                         AttributeSet attrs,
                         int defStyle) {
        // The base class inflates the layout here, so the view lookups in initViewItems must come
        // after this call.
        super.initView(context, attrs, defStyle);
        initViewItems();
    }


    //endregion

    //region updates

    @Override
    public void transformValue(Object value, DJIKey djiKey) {
        if (djiKey.equals(speakerConnectionKey)) {
            speakerConnected = (boolean) value;
        } else if (djiKey.equals(speakerActiveKey)) {
            speakerState = (SpeakerState) value;
        }
    }

    /**
     * Connection changes only touch visibility, and state changes only touch the icon. A speaker
     * that disconnects while playing is hidden but keeps its last icon.
     */
    @Override
    public void updateWidget(DJIKey djiKey) {
        if (djiKey.equals(speakerConnectionKey)) {
            setSpeakerWidgetVisibility();
        } else if (djiKey.equals(speakerActiveKey)) {
            setWidgetState();
        }
    }

    //endregion
}
