/*
 * Pins the body composition models chosen by scale type. Type 1011 computes BMI, composition
 * values and reference ranges from height, age, weight and impedance. Type 1004 copies its values
 * from the results its withMuscleProfile call leaves on the model. Inputs out of range give error
 * codes instead of values, and infants and young children get only BMI and nutrition state.
 * forType keeps one current model, which the last test relies on.
 */
package scale.body;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.vtrump.vtble.Scale.ScaleInfo;
import com.vtrump.vtble.Scale.ScaleUserInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyCompositionTest {
    /** Role 1 (adult), gender 0, 175 cm, 30 years. */
    private static final ScaleUserInfo ADULT = new ScaleUserInfo(1, 0, 175, 30);

    private static ScaleInfo measure(int role, double heightCm, double age, double weightKg, double impedance) {
        // Every call through this helper uses type 1011 and gender 0, with the last two arguments
        // held at 0 and an empty string.
        return BodyComposition.forType(1011).calculate(new ScaleUserInfo(role, 0, heightCm, age), weightKg, impedance, 0, "");
    }

    @Test
    public void model1011GivesTheBodyCompositionAndRanges() {
        ScaleInfo info = BodyComposition.forType(1011).calculate(ADULT, 70, 500, 0, "");

        assertEquals(0, info.getErrorCode());
        // BMI is 70 / 1.75² = 70 / 3.0625 = 22.857, and fat mass is 26.621 % of 70 kg, which is
        // 18.635.
        assertEquals(22.857, info.getBmi(), 0.001);
        assertEquals(26.621, info.getFatRate(), 0.001);
        assertEquals(18.635, info.getFatMass(), 0.001);
        assertEquals(66.221, info.getMuscleRate(), 0.001);
        // 28 % of 70 kg is 19.6, above the 18.635 kg fat mass, hence the zero.
        assertEquals(0.0, info.getWaterRate(), 0); // fat mass is under 28 % of the weight
        assertEquals(33.010, info.getProteinRate(), 0.001);
        assertEquals(9.011, info.getProteinMass(), 0.001);
        assertEquals(53.849, info.getBoneRate(), 0.001);
        assertEquals(ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT.value, info.getBodyShape());
        assertEquals(ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT.value, info.getObesityLevel());
        assertEquals(ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL.value, info.getNutritionState());
        assertArrayEquals(new double[]{0, 18.5, 24, 28, 42}, info.getBmiStandardRange(), 0);
        assertArrayEquals(new double[]{0, 43.015, 52.771, 79.156}, info.getMuscleRange(), 0.001);
        assertArrayEquals(new double[]{0, 2.4, 2.6, 3.9}, info.getFatRangeFine(), 0.001);
        assertArrayEquals(new double[]{0, 14, 17, 25.5}, info.getProteinRange(), 0);
    }

    @Test
    public void model1004TakesItsValuesFromTheHoltekResults() {
        ScaleModel1004 model = (ScaleModel1004) BodyComposition.forType(1004);

        // Each calculate follows a withMuscleProfile call for the same profile and weight. Its
        // values are compared with the results that call left on the model, so the two calls must
        // come in this order.
        model.withMuscleProfile(ADULT, 70, 0, 500, 0, 0, 0, 0, false);
        ScaleInfo twoLegs = model.calculate(ADULT, 70, 500, 0, "");
        assertEquals(0, twoLegs.getErrorCode());
        assertEquals(model.twoLegsResult.fatRate, twoLegs.getFatRate(), 0);
        assertEquals(model.twoLegsResult.muscleRate, twoLegs.getMuscleRate(), 0);
        assertEquals(model.twoLegsResult.bodyShape, twoLegs.getBodyShape());
        assertEquals(model.twoLegsResult.bodyScore, twoLegs.getTwoLegsScore());
        // A two-legs measurement yields no segment values, so trunk muscle stays 0.
        assertEquals(0.0, twoLegs.getTrunkMuscle(), 0);

        // all-body: right arm, (impedance unused), left arm, trunk, right leg, left leg
        model.withMuscleProfile(ADULT, 70, 300, 0, 310, 25, 260, 250, true);
        ScaleInfo allBody = model.calculate(ADULT, 70, 500, 0, "");
        assertEquals(0, allBody.getErrorCode());
        assertEquals(model.allBodyResult.fatRate, allBody.getFatRate(), 0);
        assertEquals(model.allBodyResult.rightArmFat, allBody.getRightArmFat(), 0);
        assertEquals(model.allBodyResult.trunkMuscle, allBody.getTrunkMuscle(), 0);
        assertEquals(model.allBodyResult.upperLimbBalance, allBody.getUpperLimbBalance(), 0);
        assertEquals(model.allBodyResult.bodyScore, allBody.getAllBodyScore());
        // 1004's own water rule: fat mass over 23 % of the weight (adult up to 30)
        assertEquals(model.allBodyResult.fatMass - 0.23 * 70, allBody.getWaterRate(), 1e-9);
    }

    @Test
    public void model1004MapsTheLibraryErrors() {
        ScaleModel1004 model = (ScaleModel1004) BodyComposition.forType(1004);

        model.withMuscleProfile(ADULT, 70, 0, 0, 0, 0, 0, 0, false);
        // Zero impedance on a two-legs profile, or a zero left leg on an all-body one, makes
        // calculate answer 4008.
        assertEquals(4008, model.calculate(ADULT, 70, 0, 0, "").getErrorCode());
        model.withMuscleProfile(ADULT, 70, 300, 0, 310, 25, 260, 0, true);
        assertEquals(4008, model.calculate(ADULT, 70, 500, 0, "").getErrorCode());

        ScaleUserInfo tooYoung = new ScaleUserInfo(1, 0, 175, 3);
        model.withMuscleProfile(tooYoung, 70, 0, 500, 0, 0, 0, 0, false);
        // A 3-year-old with role 1 gets 4006 from the 1004 model.
        assertEquals(4006, model.calculate(tooYoung, 70, 500, 0, "").getErrorCode());

        // a profile without a height is measured with the defaults (female, 170 cm, 20 years)
        ScaleUserInfo noHeight = new ScaleUserInfo(1, 0, 0, 30);
        model.withMuscleProfile(noHeight, 70, 0, 500, 0, 0, 0, 0, false);
        assertEquals(0, model.scaleInfo.getErrorCode());
        assertEquals(0.0, model.getSex(), 0);

        model.withMuscleProfile(null, 70, 0, 500, 0, 0, 0, 0, false);
        // A null profile gives 4006 here, unlike 1011's calculate, which answers a null profile
        // with 4004.
        assertEquals(4006, model.scaleInfo.getErrorCode());
    }

    @Test
    public void calculateBasicGivesBmiAndItsRanges() {
        ScaleInfo info = BodyComposition.forType(1011).calculateBasic(ADULT, 70);

        assertEquals(22.857, info.getBmi(), 0.001);
        assertArrayEquals(new double[]{0, 18.5, 24, 28, 42}, info.getBmiStandardRange(), 0);
        BodyComposition.IntPair heightRange = (BodyComposition.IntPair) info.getHeightRange();
        assertEquals(114, heightRange.getFirst());
        assertEquals(152, heightRange.getSecond());
        // 61.25 kg is the weight at which 1.75 m gives a BMI of exactly 20.
        assertEquals(61.25, info.getIdealWeight(), 0.001);
        assertEquals(ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL.value, info.getNutritionState());
    }

    @Test
    public void invalidInputsGiveTheirErrorCodes() {
        assertEquals(4004, BodyComposition.forType(1011).calculate(null, 70, 500, 0, "").getErrorCode());

        // Height 5 cm, age 151, and roles -1 and 7 each give 4006, while role 1 at 175 cm and 30
        // years passes.
        assertEquals(4006, measure(1, 5, 30, 70, 500).getErrorCode());
        assertEquals(4006, measure(1, 175, 151, 70, 500).getErrorCode());
        assertEquals(4006, measure(-1, 175, 30, 70, 500).getErrorCode());
        assertEquals(4006, measure(7, 175, 30, 70, 500).getErrorCode());

        // Weights of 24 and 181 kg give 4013 for a 175 cm adult. With a height of 200 cm and the
        // last argument set as below, 200 kg is accepted.
        assertEquals(4013, measure(1, 175, 30, 24, 500).getErrorCode());
        assertEquals(4013, measure(1, 175, 30, 181, 500).getErrorCode());
        ScaleUserInfo tall = new ScaleUserInfo(1, 0, 200, 30);
        assertEquals(0, BodyComposition.forType(1011).calculate(tall, 200, 500, 0, "xhtjhw").getErrorCode());

        assertEquals(4008, measure(1, 175, 30, 70, 0).getErrorCode());
        assertEquals(4008, measure(1, 175, 30, 70, 65535).getErrorCode());

        // 226 cm and 30 kg give a BMI of 30 / 5.1076 ≈ 5.87. The 5-year-old below, at 110 cm and
        // 10 kg (BMI ≈ 8.26), gets the same 4007.
        assertEquals(4007, measure(1, 226, 30, 30, 500).getErrorCode());
    }

    @Test
    public void infantsAndYoungChildrenGetOnlyBmiAndNutrition() {
        // role 4 (infant boy) of 0.29 years: BMI fixed at 15, bands from row 28 of the boys' table
        ScaleInfo infant = measure(4, 60, 0.29, 6, 0);
        assertEquals(0, infant.getErrorCode());
        assertEquals(15.0, infant.getBmi(), 0);
        // In these results, values the case does not produce hold -10000.
        assertEquals(-10000, infant.getNutritionState());
        assertEquals(-10000.0, infant.getFatRate(), 0);
        assertArrayEquals(new double[]{0, 12.7, 13.6, 17.2, 18.7, 20.4, 30.6}, infant.getBmiStandardRange(), 1e-9);

        // The same infant role at half a year is refused with 4006.
        assertEquals(4006, measure(4, 60, 0.5, 6, 0).getErrorCode());

        // a 5-year-old: BMI and nutrition state, no composition values
        ScaleInfo child = measure(1, 110, 5, 18, 500);
        assertEquals(0, child.getErrorCode());
        // 18 / 1.1² = 18 / 1.21 = 14.876.
        assertEquals(14.876, child.getBmi(), 0.001);
        assertEquals(ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION.value, child.getNutritionState());
        assertEquals(-10000.0, child.getFatRate(), 0);
        assertEquals(4007, measure(1, 110, 5, 10, 500).getErrorCode());
    }

    @Test
    public void unknownTypeKeepsTheCurrentModel() {
        BodyComposition model = BodyComposition.forType(1011);
        // An unknown type returns the model made by the last forType call instead of a new one.
        assertSame(model, BodyComposition.forType(4242));

        BodyComposition.clearInstance();
        // After clearInstance there is no current model, so an unknown type yields the base
        // BodyComposition itself.
        assertEquals(BodyComposition.class, BodyComposition.forType(4242).getClass());
    }
}
