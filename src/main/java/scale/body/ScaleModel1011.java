/*
 * Derives body-composition figures from the inherited weight, height, age and impedance values,
 * choosing child or adult coefficients through isChildMode(). Most range getters return a
 * four-element array {0, min, max, max * 1.5}. Many of those bounds come from the two height-based
 * indices at the end of the class, scaled by 0.724/0.796 or 0.543/0.597. Fat rate is computed
 * unclamped, clamped by getFatRate(), and then reused by the visceral score, the body-age values
 * and the body-shape grid. Every method reads the current field values, so those fields must be
 * set before any getter is called.
 */
package scale.body;

import com.vtrump.vtble.Scale.ScaleInfo;

/**
 * 体成分计算模型，按儿童/成人分别计算。
 */
public class ScaleModel1011 extends BodyComposition {

    public static ScaleModel1011 instance2 = null;

    /**
     * Creates the instance on first call and returns that same object afterwards, unless the
     * public field instance2 is reassigned.
     */
    public static ScaleModel1011 getInstance() {
        if (instance2 == null) {
            instance2 = new ScaleModel1011();
        }
        return instance2;
    }

    /**
     * 脂肪等级偏差值
     */
    @Override
    public double[] getFatRangeFine() {
        // Adding 0.005 nudges values that sit just under a threshold across it, so a weight of
        // 59.996 counts as 60 and takes the middle band.
        double weight = this.weight + 0.005;
        double min;
        double max;
        double score;//偏差值
        if (isChildMode()) {
            if (weight < 60) {
                min = 2.4;
                max = 2.6;
            } else if (weight >= 75) {
                min = 3.1;
                max = 3.3;
            } else {
                min = 2.8;
                max = 3.0;
            }
        } else {//成人
            if (weight < 45) {
                min = 1.7;
                max = 1.9;
            } else if (weight >= 45 && weight < 60) {
                min = 2.1;
                max = 2.3;
            } else {
                min = 2.4;
                max = 2.6;
            }
        }
        // For adults weighing 70, the last branch gives {0, 2.4, 2.6, 3.9}.
        score = max * 1.5;
        return new double[]{0, min, max, score};
    }

    /**
     * 脂肪等级
     */
    @Override
    public double[] getFatRangeMid() {
        double max;
        double min;
        double score;
        if (isChildMode()) {
            // The bounds scale with body weight: an adult weighing 70 gets {0, 12.6, 19.6, 29.4},
            // and a child weighing 30 gets {0, 3, 6, 9}.
            min = weight * 0.1;
            max = weight * 0.2;
            score = max * 1.5;
        } else {//成人
            min = weight * 0.18;
            max = weight * 0.28;
            score = max * 1.5;
        }
        return new double[]{0, min, max, score};
    }

    /**
     * 肌肉量等级正常范围
     */
    @Override
    public double[] getMuscleRange() {
        double skeletalMassIndex = getSkeletalMassIndex();
        double fatFreeMassIndex = getFatFreeMassIndex();
        double standard = isChildMode() ? 0.796 : 0.724;//儿童/成人标准值
        // The lower bound uses the skeletal-index table and the upper bound uses the
        // fat-free-index table; for an adult 175 tall this gives about 43.01 and 52.77, with a
        // score of 79.16.
        double min = skeletalMassIndex * standard;
        double max = fatFreeMassIndex * standard;
        double score = max * 1.5;
        return new double[]{0, min, max, score};
    }

    /**
     * 肌肉率等级范围
     */
    @Override
    public double[] getMuscleRateRange() {
        return new double[]{0, 54.1, 66.0, 99.0};
    }

    @Override
    public double getProteinMass() {
        double proteinMass;
        if (isChildMode()) {
            proteinMass = -19.8458 + 0.2262 * height + 0.0120 * age + 0.0001 * weight + -0.0493 * height * height / weight + -0.0735 * age * weight / height + -0.0021 * weight * weight / age + 5.6398 * height / weight;
        } else {
            proteinMass = -19.2090 + 0.2473 * height + -0.0049 * age + -0.0506 * weight + -0.0461 * height * height / weight + -0.0625 * age * weight / height + -0.0081 * weight * weight / age + 4.3494 * height / weight;
        }
        return proteinMass;
    }

    @Override
    public double getProteinPercentage() {
        // Expresses the regression result of getProteinMass() as a percentage of weight, so a
        // weight of 0 gives an infinite or NaN result.
        return getProteinMass() / weight * 100.0;
    }

    @Override
    public double[] getProteinMassRange() {
        // Bounds are 14% and 17% of weight, so a weight of 60 gives {0, 8.4, 10.2, 15.3}.
        double min = weight * 0.14;
        double max = weight * 0.17;
        double standard = max * 1.5;
        return new double[]{0, min, max, standard};
    }

    /**
     * 身体质量指数
     */
    @Override
    public double[] getWeightRange() {
        double min = 18.5;
        double max = 24.0;
        double score = max * 1.5;
        return new double[]{0, min, max, score};
    }

    @Override
    public double getIdealWeight() {
        double idealWeight;
        if (isChildMode()) {//儿童
            idealWeight = -168.364 + 1.4561 * height + -0.0286 * age + -0.1315 * weight + -0.1655 * height * height / weight + 0.0834 * age * weight / height + 0.0004 * weight * weight / age + 25.0475 * height / weight;
        } else {//非儿童
            idealWeight = -314.9836 + 2.6558 * height + -0.3088 * age + -0.6317 * weight + -0.5868 * height * height / weight + 1.0275 * age * weight / height + 0.0259 * weight * weight / age + 84.8258 * height / weight;
        }
        // Results above 150 are replaced by 130, so 160 returns 130 while exactly 150 is kept.
        if (idealWeight > 150) {
            idealWeight = 130;
        }
        return idealWeight;
    }

    /**
     * 体重偏差值
     */
    @Override
    public double getDefaultScore() {
        double idealWeight = getIdealWeight();
        // Positive when the user is heavier than getIdealWeight(), and negative when lighter.
        return weight - idealWeight;
    }

    @Override
    public double[] getBoneRange() {
        double min;
        double max;
        double score;
        if (isChildMode()) {//儿童
            min = 10;
            max = 20;
            score = max * 1.5;
        } else {//成人
            min = 18;
            max = 28;
            score = max * 1.5;
        }
        return new double[]{0, min, max, score};
    }

    @Override
    public double getBoneRate() {
        // Divides getVisceralFat() by weight and multiplies by 100.
        return getVisceralFat() / weight * 100.0;
    }

    /**
     * 体脂肪偏差值
     */
    @Override
    public double getWaterRate() {
        double fatMass = getFatMass();
        double limit;
        if (isChildMode()) {
            // Returns only the fat mass above the limit: an adult weighing 80 has a limit of 22.4,
            // so a fat mass of 25 gives 2.6 and any fat mass at or below 22.4 gives 0.
            limit = weight * 0.2;
        } else {//成人
            limit = weight * 0.28;
        }
        double result;
        if (fatMass > limit) {
            result = fatMass - limit;
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public double[] getWaterStandardRange() {
        double min;
        double max;
        double score;
        if (isChildMode()) {//儿童
            min = 7;
            max = 15;
            score = max * 1.5;
        } else {//成人
            min = 11;
            max = 17;
            score = max * 1.5;
        }
        return new double[]{0, min, max, score};
    }

    @Override
    public double[] getBodyFatRange() {
        double skeletalMassIndex = getSkeletalMassIndex();
        double fatFreeMassIndex = getFatFreeMassIndex();
        double standard = isChildMode() ? 0.597 : 0.543;//儿童/成人标准值
        // Same index scaling as getMuscleRange but with the 0.543/0.597 factors, returned as
        // masses rather than percentages.
        double minScore = skeletalMassIndex * standard;
        double maxScore = fatFreeMassIndex * standard;
        double standardScore = maxScore * 1.5;
        return new double[]{0, minScore, maxScore, standardScore};
    }

    @Override
    public double[] getBodyFatStandardRange() {
        double skeletalMassIndex = getSkeletalMassIndex();
        double fatFreeMassIndex = getFatFreeMassIndex();
        double standard = isChildMode() ? 0.796 : 0.724;//儿童/成人标准值
        // Converts the muscle-range masses into percentages of weight; an adult 175 tall and
        // weighing 70 gets a minimum near 61.4 and a maximum near 75.4.
        double minScore = skeletalMassIndex * standard / weight * 100;
        double maxScore = fatFreeMassIndex * standard / weight * 100;
        double standardScore = maxScore * 1.5;
        return new double[]{0, minScore, maxScore, standardScore};
    }

    @Override
    public int getVisceralRange() {
        double fatRate = getFatRate();
        double adj = 0;
        int score;
        // A fat rate at or below 18 (within a float epsilon) uses the first formula, and one above
        // 20 uses the second; between those two values adj stays 0, so the score is just the
        // rounded age.
        if (fatRate - 18 < 0.000001f) {
            adj = fatRate * 0.4f - 7.101f;
        } else if (fatRate - 20 > 0.000001f) {
            adj = fatRate * 0.5f - 10;
        }
        // Adding 0.5 before the int cast rounds to nearest: a fat rate of 25 and an age of 30 give
        // 2.5 + 30.5 = 33.
        score = (int) (adj + ((float) age + 0.5f));
        // Clamps the score into 5..99.
        if (score < 5) {
            score = 5;
        } else if (score > 99) {
            score = 99;
        }
        return score;
    }

    @Override
    public double getMineralRate() {
        double skeletalMassIndex = getSkeletalMassIndex();
        double fatFreeMassIndex = getFatFreeMassIndex();
        double standard = isChildMode() ? 0.796 : 0.724;//儿童/成人标准值
        double baseValue = skeletalMassIndex * standard;
        double muscleMass = getMuscleMass();
        double result;
        // Returns how far the muscle mass falls below the lower muscle bound, as a negative
        // number, or 0 when it reaches that bound.
        if (muscleMass < baseValue) {
            result = muscleMass - baseValue;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * 肌肉偏差值
     */
    @Override
    public double[] getMuscleStandardRange() {
        double min = 9;
        double max = 14;
        double score = max * 1.5;
        return new double[]{0, min, max, score};
    }

    @Override
    public double getMuscleMass() {
        double muscleMass;
        if (isChildMode()) {//儿童
            muscleMass = -87.751 + 1.034 * height + 0.0197 * age + -0.0210 * weight + -0.2204 * height * height / weight + -0.2418 * age * weight / height + -0.0099 * weight * weight / age + 24.832 * height / weight;
        } else {
            muscleMass = -80.792 + 1.1404 * height + -0.0382 * age + -0.2818 * weight + -0.2089 * height * height / weight + -0.2069 * age * weight / height + -0.0335 * weight * weight / age + 19.1188 * height / weight;
        }
        return muscleMass;
    }

    @Override
    public double getMuscleRate() {
        // Percentage of weight; getBodyShape compares this value against the index-based
        // percentage bounds.
        return getMuscleMass() / weight * 100.0;
    }

    @Override
    public double getProteinRate() {
        double proteinRate;
        if (isChildMode()) {
            proteinRate = -64.3308 + 0.7621 * height + 0.0146 * age + -0.0330 * weight + -0.1634 * height * height / weight + -0.1713 * age * weight / height + -0.0070 * weight * weight / age + 18.2628 * height / weight;
        } else {
            proteinRate = -56.6950 + 0.8047 * height + -0.0217 * age + -0.1947 * weight + -0.1476 * height * height / weight + -0.1646 * age * weight / height + -0.0240 * weight * weight / age + 13.4531 * height / weight;
        }
        return proteinRate;
    }

    @Override
    public double[] getProteinRange() {
        double min;
        double max;
        double standard;
        min = 14.0;
        max = 17.0;
        standard = max * 1.5;
        return new double[]{0, min, max, standard};
    }

    @Override
    public double getMineral() {
        double proteinRate = getProteinRate();
        // Scales the regression result of getProteinRate() by 100 divided by weight.
        return proteinRate / weight * 100;
    }

    @Override
    public double getVisceralFat() {
        double visceralFat;
        if (isChildMode()) {//儿童
            // A weight above 100 selects a separate coefficient set in both modes, and the sign of
            // the impedance term differs between the sets.
            if (weight > 100) {
                visceralFat = 413.0168 + -4.5986 * height + 2.4216 * age + 2.8999 * weight + 2.0026 * height * height / weight + -4.4406 * age * weight / height + -0.0537 * weight * weight / age + -253.0163 * height / weight + 2.9252 * height / age - impedance * 0.0215;
            } else {
                visceralFat = -46.3381 + 0.6130 * height + 0.1642 * age + 0.1288 * weight + -0.1100 * height * height / weight + -0.6127 * age * weight / height + -0.0175 * weight * weight / age + 9.6722 * height / weight + 0.1517 * height / age + impedance * 0.0010;
            }
        } else {//成人
            if (weight > 100) {
                visceralFat = 0 + 13.6694 * height + -33.7343 * age + -13.0099 * weight + -2.1709 * height * height / weight + 44.0280 * age * weight / height + 0.0651 * weight * weight / age + 0 * height / weight + -26.2435 * height / age + impedance * 0.0017;
            } else {
                visceralFat = -82.7855 + 0.7528 * height + 0.3714 * age + 0.2286 * weight + -0.1725 * height * height / weight + -1.1214 * age * weight / height + -0.0389 * weight * weight / age + 20.8032 * height / weight + 0.9029 * height / age - impedance * 0.0008;
            }
        }

        return visceralFat;
    }

    @Override
    public double[] getSkeletalRange() {
        double min;
        double max;
        double standard;
        // Bounds are 54.1% and 66% of weight.
        min = weight * 0.541;
        max = weight * 0.66;
        standard = max * 1.5;
        return new double[]{0, min, max, standard};
    }

    @Override
    public double[] getBmiIdealRange() {
        double skeletalMassIndex = getSkeletalMassIndex();
        double fatFreeMassIndex = getFatFreeMassIndex();
        // Returns the two height indices unscaled, with the third element set to 1.5 times the
        // fat-free index.
        return new double[]{0, skeletalMassIndex, fatFreeMassIndex, fatFreeMassIndex * 1.5};
    }

    @Override
    public double[] getBmiRangeFemale() {
        double skeletalMassIndex = getSkeletalMassIndex();
        double fatFreeMassIndex = getFatFreeMassIndex();
        double standard = isChildMode() ? 0.597 : 0.543;//儿童/成人标准值
        // Same arithmetic as getBodyFatRange, divided by weight and multiplied by 100 to give
        // percentages.
        double minScore = skeletalMassIndex * standard / weight * 100;
        double maxScore = fatFreeMassIndex * standard / weight * 100;
        double standardScore = maxScore * 1.5;
        return new double[]{0, minScore, maxScore, standardScore};
    }

    @Override
    public int getBodyAge() {
        double bodyAge;
        if (isChildMode()) {//儿童
            bodyAge = 6.7260 - 4.9984 * age + 6.2422 * height + 10.0129 * weight - 370.0371 * weight / (height * height);
        } else {
            bodyAge = -159.2842 - 4.9984 * age + 6.2422 * height + 10.0129 * weight - 403.6723 * weight / (height * height);
        }
        // The cast truncates toward zero, so 34.9 becomes 34.
        return (int) bodyAge;
    }

    @Override
    public int getMetabolicAge() {
        double metabolicAge;
        if (isChildMode()) {//儿童
            metabolicAge = -167.5780 + 1.3266 * height + 0.0045 * age + -0.3181 * weight + -0.2659 * height * height / weight + -0.1536 * age * weight / height + -0.0374 * weight * weight / age + 64.7653 * height / weight;
        } else {
            metabolicAge = -468.0200 + 3.1640 * height + 0.5228 * age + 0.4896 * weight + -0.9829 * height * height / weight + -2.3712 * age * weight / height + -0.1629 * weight * weight / age + 168.6020 * height / weight;
        }
        // Values below 10 are raised to 10, and Math.ceil rounds any fraction up, so 23.2 becomes
        // 24.
        if (metabolicAge < 10) {
            metabolicAge = 10;
        } else if (metabolicAge > 100) {
            metabolicAge = 99;
        }
        return (int) Math.ceil(metabolicAge);
    }

    /**
     * 体年龄评分
     */
    @Override
    public double getBodyAgeValue() {
        double fatRate = getFatRate();
        double result;
        if (isChildMode()) {//儿童
            // A quadratic in the clamped fat rate divided by 100: an adult with a fat rate of 20
            // gets (-4.6085 + 1440.626 - 79.703) / 100, which is about 13.56.
            result = ((-5.644039630889893 + fatRate * 72.06837463378906 - fatRate * fatRate * 0.19953425228595734) + 0.0000) / 100;
        } else {
            result = ((-4.608469486236572 + fatRate * 72.03131866455078 - fatRate * fatRate * 0.19925649464130402) + 0.0000) / 100;
        }
        return result;
    }

    /**
     * 体年龄评分 无效
     */
    @Override
    public int getBodyScoreInvalid() {
        double fatRate = getFatRate();
        double result;
        if (isChildMode()) {//儿童
            result = (0.2943492829799652 - 0.43206900358200073 * fatRate + fatRate * fatRate * 0.183098703622818);
        } else {
            result = (-4.886061191558838 + 3.5235164165496826 * fatRate);
        }
        // Adding 0.5 before the int cast rounds the result to the nearest whole number.
        result += 0.5f;//四舍五入

        // Because && binds tighter than ||, this adds 1 for ages 35 to 55 inclusive and for ages
        // 77 and over.
        if (age >= 35 && age <= 55 || age >= 77) {
            result += 1;
        }

        // Integer steps: an adult with a fat rate of 20 and an age of 40 gets 65.58 + 0.5 + 1 =
        // 67.08, which becomes 67; that is clamped to 0..300 and then divided by 10 with integer
        // division, giving 6.
        int score = (int) result;

        if (score < 0) {
            score = 0;
        } else if (score > 300) {
            score = 300;
        }
        return score / 10;
    }

    /**
     * 默认评分
     */
    @Override
    public double getBodyScoreDefault() {
        // Subtracts getFatMass() from the current weight.
        return weight - getFatMass();
    }

    /**
     * 体脂率，限制在 4 到 60 之间
     */
    @Override
    public double getFatRate() {
        double fatRate = getUnclampedFatRate();
        // The float epsilon makes values up to about 4.000001 snap to 4, and values more than
        // about 60.000001 snap to 60.
        if (fatRate - 4 < 0.000001f) {
            fatRate = 4;
        } else if (fatRate - 60 > 0.000001f) {
            fatRate = 60;
        }
        // A NaN from getUnclampedFatRate fails both comparisons above and also fails this test, so it
        // is returned as 0; any number is already clamped to the range 4 to 60 by this point.
        return fatRate > 0 ? fatRate : 0;
    }

    /**
     * 体型评级
     */
    @Override
    public ScaleInfo.BodyShape getBodyShape() {
        double muscleRate = getMuscleRate();//肌肉率
        double fatRate = getFatRate();//体脂率

        // Adult levels: below 18 is level 1, 18 up to but not including 28 is level 2, and 28 or
        // more is level 3; children use 10 and 20 instead.
        int fatLevel;
        if (isChildMode()) {//儿童
            double baseValue = 20;
            if (fatRate >= baseValue) {
                fatLevel = 3;
            } else if (fatRate < 10) {//偏低
                fatLevel = 1;
            } else {//正常
                fatLevel = 2;
            }
        } else {//成人
            double baseValue = 28;
            if (fatRate >= baseValue) {
                fatLevel = 3;
            } else if (fatRate < 18) {//偏低
                fatLevel = 1;
            } else {//正常
                fatLevel = 2;
            }
        }

        int muscleLevel;
        double skeletalMassIndex = getSkeletalMassIndex(), fatFreeMassIndex = getFatFreeMassIndex();

        if (isChildMode()) {//儿童
            // The muscle thresholds are the same weight-percentage bounds produced by
            // getBodyFatStandardRange, so level 3 starts at its maximum and level 2 lies strictly
            // above its minimum.
            if (muscleRate >= fatFreeMassIndex * 0.796 / weight * 100) {//健美
                muscleLevel = 3;
            } else if (muscleRate > skeletalMassIndex * 0.796 / weight * 100) {//正常
                muscleLevel = 2;
            } else {//偏低
                muscleLevel = 1;
            }
        } else {
            if (muscleRate >= fatFreeMassIndex * 0.724 / weight * 100) {//健美
                muscleLevel = 3;
            } else if (muscleRate > skeletalMassIndex * 0.724 / weight * 100) {//正常
                muscleLevel = 2;
            } else {//偏低
                muscleLevel = 1;
            }
        }

        // Each level is assigned exactly one of 1, 2 or 3, so the nine pairs below cover every
        // combination of the two levels.
        if (fatLevel == 1 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (fatLevel == 1 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (fatLevel == 1 && muscleLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (fatLevel == 2 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (fatLevel == 2 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (fatLevel == 2 && muscleLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (fatLevel == 3 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (fatLevel == 3 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (fatLevel == 3 && muscleLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    @Override
    public ScaleInfo.ObesityLevel getObesityLevel() {
        double bmi = getBmi();

        // Each test uses a strict greater-than; an adult BMI of exactly 30 is MILD, and any BMI at
        // or below 17.5 falls through to LIGHT.
        if (!isChildMode()) {//成人
            if (bmi > 42) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;//重度
            } else if (bmi > 30) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;//中度
            } else if (bmi > 23.5) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;//轻度
            } else if (bmi > 17.5) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;//超重
            }
        } else {//儿童
            // Only the top cutoff differs from the adult branch: 40 here instead of 42.
            if (bmi > 40) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;//重度
            } else if (bmi > 30) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;//中度
            } else if (bmi > 23.5) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;//轻度
            } else if (bmi > 17.5) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;//超重
            }
        }
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
    }

    /**
     * 营养 评级
     */
    @Override
    public ScaleInfo.NutritionState getDefaultNutrition() {
        double bmi = getBmi();
        // Each upper bound is inclusive, so a BMI of exactly 18.5 is MALNUTRITION and 24 is
        // NORMAL.
        if (bmi <= 16) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    /**
     * 获取 体指法参数（未限制范围的体脂率）
     */
    public final double getUnclampedFatRate() {
        double result;//所得结果
        if (isChildMode()) {//儿童
            // A single regression on height, weight, log of weight and impedance plus an age term;
            // the result is left unclamped, so getBoneMass can test it above 60 and getFatRate
            // clamps it.
            result = 0 + -0.498390119124715 * height + -689.2084347 + -7.89924635802088 * weight + 0.945125695686575 * weight * weight / height + 28501.6938287363 * weight / (height * height) + -2.3189284183297 * weight * weight * weight / 100000.0 + 0.0188763959463404 * height * weight + 239.168185117735 * Math.log(weight) + 403.299818139663 * height / (weight * weight) + -2.46477311167064 * height * height * weight / 100000.0 + 0.0113235553128364 * weight * weight + impedance * 0.0010 + Math.abs(age - 30) / 100;
        } else {//成人
            result = 0 + -0.300571245494834 * height + -459.680795817939 + -5.27480670158172 * weight + 0.563000856524543 * weight * weight / height + 28119.7182378661 * weight / (height * height) + -1.29308729473524 * weight * weight * weight / 100000.0 + 0.0123627859962689 * height * weight + 157.906925674619 * Math.log(weight) + 241.251099037496 * height / (weight * weight) + -1.57557932881544 * height * height * weight / 100000.0 + 0.00711939496190164 * weight * weight + impedance * 0.0010 + Math.abs(age - 30) / 100;
        }
        return result;
    }

    @Override
    public double getBoneMass() {
        double fatRate = getUnclampedFatRate();
        double base;
        if (isChildMode()) {
            // This branch tests the result of getUnclampedFatRate(), not the raw impedance field.
            if (fatRate > 60) {
                base = 22.534982474991 * weight + -49.105517591188;
            } else {
                base = 236.342733326017 + -6.64030403153769 * height + 192.851026509674 * weight + 0.144006818746681 * weight * weight + -0.203212043052917 * weight * height + 184767.529341193 / height + -72.9384694859453 * weight * weight / height + -16735.2834366709 * weight / height;
            }
        } else {
            if (fatRate > 60) {
                base = 24.752769303642 * weight + -98.290669887422;
            } else {
                base = 466.28909818965 + -7.69539388288214 * height + 197.331751165713 * weight + 0.0830071625805276 * weight * weight + -0.171716102108274 * weight * height + 213307.282794853 / height + -63.5345981610536 * weight * weight / height + -18918.390383811 * weight / height;
            }
        }
        // Adds 5 grams; if the total is 1000 or less, 1000 is used, so a base of 800 returns 1.0
        // and a base of 2495 returns 2.5.
        double grams = base + 5;
        // 结果以克计算，换算为千克，不足 1000 按 1000 计
        return (grams - 1000 < 0.000001f ? 1000 : grams) / 1000;
    }

    public final double getFatFreeMassIndex() {
        double factor;
        // The factor rises in 10-unit height bands, and anything below 120 uses the last value.
        if (height >= 220) {
            factor = 28;
        } else if (height >= 210) {
            factor = 27.2;
        } else if (height >= 200) {
            factor = 26.4;
        } else if (height >= 190) {
            factor = 25.6;
        } else if (height >= 180) {
            factor = 24.7;
        } else if (height >= 170) {
            factor = 23.8;
        } else if (height >= 160) {
            factor = 22.8;
        } else if (height >= 150) {
            factor = 21.8;
        } else if (height >= 140) {
            factor = 20.9;
        } else if (height >= 130) {
            factor = 19.9;
        } else if (height >= 120) {
            factor = 19.1;
        } else {
            factor = 18.4;
        }
        // For a height of 175 this gives 23.8 * 30625 / 10000, which is about 72.89; child mode
        // adds 0.1.
        double result = factor * height * height / 10000.0;
        if (isChildMode()) {//儿童
            result += 0.1;
        }
        return result;
    }

    public final double getSkeletalMassIndex() {
        double factor;
        // Same banding as getFatFreeMassIndex with smaller factors, so for the same height this
        // index stays below the fat-free one and serves as the lower bound.
        if (height >= 220) {
            factor = 22.9;
        } else if (height >= 210) {
            factor = 22.3;
        } else if (height >= 200) {
            factor = 21.6;
        } else if (height >= 190) {
            factor = 20.9;
        } else if (height >= 180) {
            factor = 20.2;
        } else if (height >= 170) {
            factor = 19.4;
        } else if (height >= 160) {
            factor = 18.7;
        } else if (height >= 150) {
            factor = 17.9;
        } else if (height >= 140) {
            factor = 17.1;
        } else if (height >= 130) {
            factor = 16.3;
        } else if (height >= 120) {
            factor = 15.6;
        } else {
            factor = 15.1;
        }
        // For a height of 175 this gives 19.4 * 3.0625, which is about 59.41, plus 0.1 in child
        // mode.
        double result = factor * height * height / 10000;
        if (isChildMode()) {//儿童
            result += 0.1;
        }
        return result;
    }
}
