/*
 * Checks that sizes given against a 1920×1080 reference come out scaled to a 1280×720 source.
 */
package dji.ux.feedback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AspectScalerTest {

    @Test
    public void mapsSizesFromTheReferenceToTheSource() {
        AspectScaler scaler = new AspectScaler.Builder()
                .setRefWidth(1920).setRefHeight(1080)
                .setSrcWidth(1280).setSrcHeight(720)
                .build();

        // 960 × 1280 / 1920 = 640 and 540 × 720 / 1080 = 360. Both axes scale by two thirds.
        assertEquals(640f, scaler.scaleWidth(960), 0.001f);
        assertEquals(360f, scaler.scaleHeight(540), 0.001f);
    }
}
