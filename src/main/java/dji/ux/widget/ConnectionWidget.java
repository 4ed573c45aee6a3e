package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import dji.keysdk.DJIKey;
import dji.keysdk.ProductKey;
import dji.ux.R;
import dji.ux.appearance.ConnectionAppearances;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Widget with the information about aircraft connection
 */
public class ConnectionWidget extends FrameLayoutWidget {

    private ImageView iconImageView;

    private ProductKey connectionKey;
    /**
     * Starts false, so the disconnected icon shows until a Boolean value for the connection key
     * arrives.
     */
    private boolean isConnected = false;

    private BaseWidgetAppearances widgetAppearances;

    /**
     * Creates an instance of ConnectionWidget
     *
     * @param context The context whose view this widget is attached to
     */
    public ConnectionWidget(Context context) {
        this(context, null, 0);
    }

    /**
     * Constructor for ConnectionWidget
     *
     * @param context The context whose view this widget is attached to
     * @param attrs   The attributes of the XML tag that is inflating the view
     */
    public ConnectionWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for ConnectionWidget
     *
     * @param context       The context whose view this widget is attached to
     * @param attrs         The attributes of the XML tag that is inflating the view
     * @param defStyleAttr  An attribute in the current theme that contains a reference to a style
     *                      resource that supplies default values for the view.
     */
    public ConnectionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return the current instance of the widget's appearance
     */
    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            widgetAppearances = new ConnectionAppearances();
        }
        return widgetAppearances;
    }

    /**
     * Initializes the keys used for the widget
     */
    @Override
    public void initKey() {
        connectionKey = ProductKey.create("Connection");
        addDependentKey(connectionKey);
    }

    /**
     * Initializes the view
     */
    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        iconImageView = (ImageView) this.findViewById(R.id.imageview_connection_icon);
    }

    /**
     * @return if the widget should track the key value.
     */
    @Override
    public boolean shouldTrack() {
        // Returning true asks the base widget to keep tracking the connection key, so the icon can
        // follow changes while the widget is shown.
        return true;
    }

    /**
     * Transforms key value
     *
     * @param object Value of the key
     * @param key    Key to be transformed
     */
    @Override
    public void transformValue(Object object, DJIKey key) {
        // A null key or value, or a non-Boolean value, leaves the previous state unchanged rather
        // than resetting it.
        if (key != null && key.equals(connectionKey) && object != null) {
            if (object instanceof Boolean) {
                isConnected = (Boolean) object;
            }
        }
    }

    /**
     * Updates the widget user interface
     *
     * @param key Key to be used to update the widget user interface
     */
    @Override
    public void updateWidget(DJIKey key) {
        // Ignores which key triggered the update and redraws from the cached flag, so a repeated
        // call gives the same icon.
        if (isConnected) {
            iconImageView.setImageResource(R.drawable.connected);
        } else {
            iconImageView.setImageResource(R.drawable.disconnected);
        }
    }
}
