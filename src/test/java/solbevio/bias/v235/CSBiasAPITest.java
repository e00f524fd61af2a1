/*
 * Calls the v235 bias entry point once and checks its response code and the values it echoes back.
 */
package solbevio.bias.v235;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CSBiasAPITest {

    @Test
    public void biasCallAnswersThroughTheNativeLibrary() {
        // male, 175 cm, 30 years, 70.0 kg, 500 ohm, 50 ohm reactance
        CSBiasAPI.CSBiasV235Resp resp = CSBiasAPI.cs_bias_v235(1, 175, 30, 700, 500, 50, 0);

        assertEquals(0, resp.code);
        assertEquals(70.0, resp.data.weight, 0);
        assertEquals(175, resp.data.height);
        // 70 / 1.75² = 22.857, and the weight passed as 700 comes back as 70.0 kg.
        assertEquals(22.857, resp.data.bmi, 0.001);
    }
}
