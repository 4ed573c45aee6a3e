// Stand-in for the aircraft SDK: names the video streams a decoder can take.
package dji.midware.usb.P3;

public class UsbAccessoryService {
    public enum VideoStreamSource {
        Camera(0),
        Fpv(1);

        private final int index;

        VideoStreamSource(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
