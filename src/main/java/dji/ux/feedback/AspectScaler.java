/*
 * Scales coordinates from a reference size to a source size, width and height separately, so a
 * different aspect ratio stretches each axis by its own factor. Instances are made only through
 * the Builder.
 */
package dji.ux.feedback;

/**
 * 对源值按宽高比例的比率进行缩放
 */
public class AspectScaler extends Scaler {

    private int refWidth;
    private int refHeight;
    private int srcWidth;
    private int srcHeight;

    private AspectScaler(int refWidth, int refHeight, int srcWidth, int srcHeight) {
        this.refWidth = refWidth;
        this.refHeight = refHeight;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
    }

    @Override
    protected float scaleWidth(float x) {
        // Because x is a float, the whole expression is computed in float. For example, with ref
        // 1920 and src 1280, 960 becomes 960 * 1280 / 1920 = 640. A ref left unset at 0 yields
        // Infinity or NaN rather than an exception.
        return x * srcWidth / refWidth;
    }

    @Override
    protected float scaleHeight(float y) {
        return y * srcHeight / refHeight;
    }

    public static class Builder {
        private int refWidth;
        private int refHeight;
        private int srcWidth;
        private int srcHeight;

        public Builder setRefHeight(int refHeight) {
            this.refHeight = refHeight;
            return this;
        }

        public AspectScaler build() {
            return new AspectScaler(refWidth, refHeight, srcWidth, srcHeight);
        }

        public Builder setRefWidth(int refWidth) {
            this.refWidth = refWidth;
            return this;
        }

        public Builder setSrcHeight(int srcHeight) {
            this.srcHeight = srcHeight;
            return this;
        }

        public Builder setSrcWidth(int srcWidth) {
            this.srcWidth = srcWidth;
            return this;
        }
    }
}
