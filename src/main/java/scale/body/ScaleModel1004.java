/*
 * Turns one measurement into body-composition figures for a scale, using one of two library result
 * objects: a two-legs result or an all-body result. withMuscleProfile must run first. It sets
 * useAllBody, fills measurement parameters from the user and the impedances, runs the matching
 * library calculation, copies scores and segment values into the inherited scaleInfo, and sets its
 * error code. The getters then read whichever result object useAllBody selects, and several
 * combine it with inherited weight, age and BMI. getInstance hands every caller one shared
 * instance, so each getter reflects the most recent measurement.
 */
package scale.body;

import com.holtek.libHTBodyfat.HTBodyResultAllBody;
import com.holtek.libHTBodyfat.HTBodyResultTwoLegs;
import com.vtrump.vtble.LogUtil;
import com.vtrump.vtble.Scale.ScaleInfo;
import com.vtrump.vtble.Scale.ScaleUserInfo;
import com.vtrump.vtble.UserInfoUtils;
import data.DataStore;

public class ScaleModel1004 extends BodyComposition {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static ScaleModel1004 instance3;
    /**
     * Built only in the all-body branch of withMuscleProfile and stays null until the first
     * all-body measurement.
     */
    public HTBodyResultAllBody allBodyResult;
    /**
     * Overwritten on every getBodyShape call with the raw shape code that was last read.
     */
    public int bodyShapeCode;
    public HTBodyResultTwoLegs twoLegsResult;
    /**
     * Chooses the result object that every mode-dependent getter reads. withMuscleProfile sets it
     * even when it then returns early for a null user.
     */
    public boolean useAllBody = false;

    /**
     * Lazy creation with no locking: the first call stores a new instance, and later calls return
     * that same object.
     */
    public static ScaleModel1004 getInstance() {
        ScaleModel1004 model = instance3;
        if (model == null) {
            model = new ScaleModel1004();
            instance3 = model;
        }
        return model;
    }

    /**
     * Reads the result object chosen by useAllBody. That object must have been built by
     * withMuscleProfile in the same mode, which holds for every getter below that reads one.
     */
    @Override
    public double getFatMass() {
        if (this.useAllBody) {
            return this.allBodyResult.fatMass;
        }
        return this.twoLegsResult.fatMass;
    }

    @Override
    public int getMetabolicAge() {
        if (this.useAllBody) {
            return this.allBodyResult.metabolicAge;
        }
        return this.twoLegsResult.metabolicAge;
    }

    @Override
    public double getIdealWeight() {
        if (this.useAllBody) {
            return this.allBodyResult.idealWeight;
        }
        return this.twoLegsResult.idealWeight;
    }

    /**
     * Weight times the bone-rate percentage; for example, 70 kg at 4.0 gives 2.8.
     */
    @Override
    public double getVisceralFat() {
        return (this.weight * getBoneRate()) / 100.0d;
    }

    @Override
    public double getMuscleMass() {
        if (this.useAllBody) {
            return this.allBodyResult.muscleMass;
        }
        return this.twoLegsResult.muscleMass;
    }

    @Override
    public int getBodyAge() {
        if (this.useAllBody) {
            return this.allBodyResult.bodyAge;
        }
        return this.twoLegsResult.bodyAge;
    }

    /**
     * ratio is the percentage above ideal weight; for example, weight 80 and ideal 64 give 25,
     * which is OVERWEIGHT. Each upper bound is inclusive, so exactly -15 counts as NORMAL.
     */
    @Override
    public ScaleInfo.ObesityLevel getObesityLevel() {
        double ratio = ((this.weight - getIdealWeight()) / getIdealWeight()) * 100.0d;
        if (ratio < -15.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }
        if (ratio <= 15.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (ratio <= 32.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (ratio <= 52.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (ratio <= 74.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        // Every finite or infinite ratio is caught above, so INVALID is reached only when ratio is
        // NaN, such as when weight and ideal weight are both 0.
        if (ratio > 74.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    /**
     * Returns the constant -10000 in both modes and never a computed mass.
     */
    @Override
    public double getProteinMass() {
        return -1.0E4d;
    }

    /**
     * BMI bands have inclusive upper bounds: 24.0 is NORMAL, 24.1 is OVERNUTRITION, and anything
     * above 28 is the last state.
     */
    @Override
    public ScaleInfo.NutritionState getDefaultNutrition() {
        double bmi = getBmi();
        if (bmi <= 16.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (bmi <= 17.5d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (bmi <= 18.5d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (bmi <= 24.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        if (bmi <= 28.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    /**
     * The float 0.68f widens to 0.6800000071525574, the same factor getMineral writes out; 50 kg
     * of muscle gives about 34.0.
     */
    @Override
    public double getProteinRate() {
        return getMuscleMass() * 0.68f;
    }

    /**
     * Scales the muscle rate, not the muscle mass that getProteinRate uses.
     */
    @Override
    public double getMineral() {
        return getMuscleRate() * 0.6800000071525574d;
    }

    @Override
    public double getBoneRate() {
        if (this.useAllBody) {
            return this.allBodyResult.boneRate;
        }
        return this.twoLegsResult.boneRate;
    }

    @Override
    public double getMuscleRate() {
        if (this.useAllBody) {
            return this.allBodyResult.muscleRate;
        }
        return this.twoLegsResult.muscleRate;
    }

    @Override
    public double getVisceralRate() {
        if (this.useAllBody) {
            return this.allBodyResult.visceralFat;
        }
        return this.twoLegsResult.visceralFat;
    }

    @Override
    public double getSex() {
        if (this.useAllBody) {
            return this.allBodyResult.sex;
        }
        return this.twoLegsResult.sex;
    }

    /**
     * The level from getBodyScoreInvalid is at least 1, so the factor is at most 0.9733. For level
     * 5 and a fat rate of 20: (1 - 0.1335) * 20 = 17.33.
     */
    @Override
    public double getBodyAgeValue() {
        return (1.0f - (getBodyScoreInvalid() * 0.0267f)) * getFatRate();
    }

    @Override
    public double getFatRate() {
        double fatRate;
        if (this.useAllBody) {
            fatRate = this.allBodyResult.fatRate;
        } else {
            fatRate = this.twoLegsResult.fatRate;
        }
        // Negative, zero and NaN all become 0, because !(fatRate > 0) is true for each.
        return !(fatRate > 0.0d) ? 0.0d : fatRate;
    }

    /**
     * Codes 0 to 8 map to shapes, and any other code gives VT_BODY_SHAPE_ERROR.
     */
    @Override
    public ScaleInfo.BodyShape getBodyShape() {
        if (this.useAllBody) {
            this.bodyShapeCode = this.allBodyResult.bodyShape;
        } else {
            this.bodyShapeCode = this.twoLegsResult.bodyShape;
        }
        switch (this.bodyShapeCode) {
            case 0:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
            case 1:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
            case 2:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
            case 3:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
            case 4:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
            case 5:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
            case 6:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
            case 7:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
            case 8:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
            default:
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }

    /**
     * Raises a visceral fat level below 1 to 1; for example, 0 or -3 returns 1. getBodyAgeValue
     * relies on this.
     */
    @Override
    public int getBodyScoreInvalid() {
        int level;
        if (this.useAllBody) {
            level = this.allBodyResult.visceralFatLevel;
        } else {
            level = this.twoLegsResult.visceralFatLevel;
        }
        if (level < 1) {
            return 1;
        }
        return level;
    }

    /**
     * Adds nothing to the inherited calculation.
     */
    @Override
    public ScaleInfo calculate(ScaleUserInfo userInfo, double weight, double impedance, double reactance, String chip) {
        return super.calculate(userInfo, weight, impedance, reactance, chip);
    }

    /**
     * Positive when above ideal weight; for example, 72 kg against an ideal of 65 gives 7.
     */
    @Override
    public double getDefaultScore() {
        return this.weight - getIdealWeight();
    }

    /**
     * Calls the super method first, then records the mode. Each exit returns this, so callers read
     * scaleInfo's error code to see the outcome.
     */
    @Override
    public ScaleModel1004 withMuscleProfile(ScaleUserInfo user, double weightKg, int rightArmImpedance, int impedance, int leftArmImpedance, int trunkImpedance, int rightLegImpedance, int leftLegImpedance, boolean useAllBodyStructure) {
        LogUtil.d("1004Calc", "execue1004:BaseCalc ");
        super.withMuscleProfile(user, weightKg, rightArmImpedance, impedance, leftArmImpedance, trunkImpedance, rightLegImpedance, leftLegImpedance, useAllBodyStructure);
        this.useAllBody = useAllBodyStructure;
        // Replaces the shared data store with 15 zero bytes on every call, before the null-user
        // check.
        DataStore.getInstance().setData(new byte[15]);
        int resultCode = 0;
        // A null user exits before any result object is rebuilt, so the getters keep reading the
        // previous result for the mode.
        if (user == null) {
            this.scaleInfo.setErrorCode(4006);
            return this;
        }
        // Flips a 0 or 1 gender code to the library's order: 0 becomes 1 and 1 becomes 0.
        int sex = (user.getGender() + 1) % 2;
        MeasureParams measureParams;
        // Users failing the profile check are measured with default sex, height and age
        if (UserInfoUtils.isInvalid(user)) {
            // The measured weight is kept; only sex, height and age fall back to 0, 170 and 20.
            measureParams = new MeasureParams(0, 170, weightKg, 20);
        } else {
            measureParams = new MeasureParams(sex, user.getHeight(), weightKg, (int) user.getAge());
        }
        if (!useAllBodyStructure) {
            this.twoLegsResult = new HTBodyResultTwoLegs();
            // The two-legs calculation is given only impedance. In this method the all-body branch
            // never sets impedance and passes the five segment impedances instead.
            measureParams.impedance = impedance;
            resultCode = this.twoLegsResult.calculate(measureParams);
            LogUtil.d("1004Calc", "execue1004:666 " + resultCode);
            // Set whatever the result code is, unlike the all-body score, which is copied only on
            // success.
            this.scaleInfo.setTwoLegsScore(this.twoLegsResult.bodyScore);
            // Segment values exist only for the all-body measurement
            this.scaleInfo.setRightArmFat(0.0d);
            this.scaleInfo.setLeftArmFat(0.0d);
            this.scaleInfo.setTrunkFat(0.0d);
            this.scaleInfo.setRightLegFat(0.0d);
            this.scaleInfo.setLeftLegFat(0.0d);
            this.scaleInfo.setRightArmMuscle(0.0d);
            this.scaleInfo.setLeftArmMuscle(0.0d);
            this.scaleInfo.setTrunkMuscle(0.0d);
            this.scaleInfo.setRightLegMuscle(0.0d);
            this.scaleInfo.setLeftLegMuscle(0.0d);
            this.scaleInfo.setUpperLimbBalance(0.0d);
            this.scaleInfo.setLowerLimbBalance(0.0d);
        } else {
            this.allBodyResult = new HTBodyResultAllBody();
            measureParams.rightArmImpedance = rightArmImpedance;
            measureParams.leftArmImpedance = leftArmImpedance;
            measureParams.trunkImpedance = trunkImpedance;
            measureParams.rightLegImpedance = rightLegImpedance;
            measureParams.leftLegImpedance = leftLegImpedance;
            resultCode = this.allBodyResult.calculate(measureParams);
            LogUtil.d("1004Calc", "execue1004:888 " + resultCode);
            // On failure nothing is copied, so scaleInfo keeps the segment values and score from
            // an earlier call.
            if (resultCode == 0) {
                this.scaleInfo.setRightArmFat(this.allBodyResult.rightArmFat);
                this.scaleInfo.setLeftArmFat(this.allBodyResult.leftArmFat);
                this.scaleInfo.setTrunkFat(this.allBodyResult.trunkFat);
                this.scaleInfo.setRightLegFat(this.allBodyResult.rightLegFat);
                this.scaleInfo.setLeftLegFat(this.allBodyResult.leftLegFat);
                this.scaleInfo.setRightArmMuscle(this.allBodyResult.rightArmMuscle);
                this.scaleInfo.setLeftArmMuscle(this.allBodyResult.leftArmMuscle);
                this.scaleInfo.setTrunkMuscle(this.allBodyResult.trunkMuscle);
                this.scaleInfo.setRightLegMuscle(this.allBodyResult.rightLegMuscle);
                this.scaleInfo.setLeftLegMuscle(this.allBodyResult.leftLegMuscle);
                this.scaleInfo.setUpperLimbBalance(this.allBodyResult.upperLimbBalance);
                this.scaleInfo.setLowerLimbBalance(this.allBodyResult.lowerLimbBalance);
                this.scaleInfo.setAllBodyScore(this.allBodyResult.bodyScore);
            }
        }
        // Map the library's result flags to error codes; other flags leave the code unchanged
        if (resultCode != 0) {
            // Flags 1, 4 and 8 share 4006 with the null-user case, and flags 16 to 256 give 4008.
            if (resultCode == 1 || resultCode == 4 || resultCode == 8) {
                this.scaleInfo.setErrorCode(4006);
                return this;
            } else if (resultCode == 16 || resultCode == 32 || resultCode == 64 || resultCode == 128 || resultCode == 256) {
                this.scaleInfo.setErrorCode(4008);
                return this;
            } else {
                // Any other non-zero code, such as 2 or a combination like 3, leaves the earlier
                // error code in place.
                return this;
            }
        } else {
            // Success clears any error code left by an earlier call.
            this.scaleInfo.setErrorCode(0);
            return this;
        }
    }

    /**
     * Returns the fat mass above a percentage of weight chosen by mode and age, never below 0.
     */
    @Override
    public double getWaterRate() {
        double fatPercent;
        if (isChildMode()) {
            // True for ages outside 10 to 17 and for NaN. Ages under 10 therefore fall into the
            // 30-and-under bracket.
            if (!(this.age >= 10.0d) || !(this.age <= 17.0d)) {
                if (this.age <= 30.0d) {
                    fatPercent = 18.0d;
                } else if (this.age <= 40.0d) {
                    // Float-sourced literals such as 18.4f appear here in their widened double
                    // form.
                    fatPercent = 18.399999618530273d;
                } else if (this.age <= 60.0d) {
                    fatPercent = 19.0d;
                } else {
                    fatPercent = 19.399999618530273d;
                }
            } else {
                fatPercent = 17.0d;
            }
        } else {
            if (!(this.age >= 10.0d) || !(this.age <= 17.0d)) {
                if (this.age <= 30.0d) {
                    fatPercent = 23.0d;
                } else if (this.age <= 40.0d) {
                    fatPercent = 23.399999618530273d;
                } else if (this.age <= 60.0d) {
                    fatPercent = 24.0d;
                } else {
                    fatPercent = 24.399999618530273d;
                }
            } else {
                fatPercent = 22.0d;
            }
        }
        // Non-child mode at age 35 uses 23.4 percent; for 70 kg, the limit is about 16.38, so a
        // fat mass of 20 returns about 3.62.
        double limit = (fatPercent * this.weight) / 100.0d;
        double excessFat = getFatMass() - limit;
        if (excessFat < 0.0d) {
            return 0.0d;
        }
        return excessFat;
    }

    /**
     * Lean mass: 70 kg at a 20 percent fat rate gives 56. getFatRate never returns a negative
     * value, so the result never exceeds weight.
     */
    @Override
    public double getBodyScoreDefault() {
        return (this.weight * (100.0d - getFatRate())) / 100.0d;
    }

    @Override
    public int getVisceralRange() {
        if (this.useAllBody) {
            return this.allBodyResult.visceralRange;
        }
        return this.twoLegsResult.visceralRange;
    }

    /**
     * The threshold is a fraction of weight: 0.3 or 0.25 in child mode and 0.25 or 0.2 otherwise,
     * split at age 18.
     */
    @Override
    public double getMineralRate() {
        double threshold;
        if (isChildMode()) {
            if (this.age < 18.0d) {
                threshold = this.weight * 0.30000001192092896d;
            } else {
                threshold = this.weight * 0.25d;
            }
        } else if (this.age < 18.0d) {
            threshold = this.weight * 0.25d;
        } else {
            threshold = this.weight * 0.20000000298023224d;
        }
        // Returns the shortfall as a negative number and 0 otherwise. For an adult in non-child
        // mode at 70 kg, the threshold is about 14, so 12 kg of muscle gives about -2.
        if (getMuscleMass() < threshold) {
            return getMuscleMass() - threshold;
        }
        return 0.0d;
    }
}
