package scale.body;

import android.text.TextUtils;
import android.util.Log;

import com.vtrump.vtble.LogUtil;
import com.vtrump.vtble.NumberUtil;
import com.vtrump.vtble.Scale.ScaleInfo;
import com.vtrump.vtble.Scale.ScaleUserInfo;

/**
 * 体脂秤测量结果计算基类
 */
public class BodyComposition {

    /**
     * Plain mutable pair of ints; here it carries the lower and upper bound returned by
     * getHeightRange.
     */
    public static class IntPair {
        public int first;
        public int second;

        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }

    /**
     * Inputs of the last calculate or calculateBasic call, read by every getter below, so getters
     * must run after those fields are stored. Height is in centimetres, as getBmi divides
     * weight*10000 by height squared.
     */
    public double weight = 0.00;
    /**
     * Role code rather than a plain sex value: 4 and 5 select the infant tables, 0 and 2 select
     * the first branch of every isChildMode-dependent range, and calculate rejects values outside
     * 0..5.
     */
    public int sex = 0;
    public double height = 0.00;
    /**
     * Compared both as age*100 in (0, 42] for the infant table rows and against year thresholds
     * such as 19, 41 and 61 in the range getters.
     */
    public double age = 0.00;

    /**
     * Stored by calculate; 0 and 65535 are treated as invalid input unless hasBabyData is set.
     */
    public double impedance = 0.00;

    public ScaleInfo scaleInfo;
    /**
     * Mode flags set by the preparation methods: parseRawData sets hasBodyData, withAgeProfile
     * sets hasAdultData, withMuscleProfile sets hasBabyData, withBoneProfile sets hasChildData,
     * withElderlyProfile sets customMode and withChildProfile sets childMode. Nothing in this
     * class clears them, so on the shared instance from forType they stay set for later calculate
     * calls.
     */
    public boolean hasAdultData, hasBodyData;
    public boolean hasBabyData = false;
    public boolean customMode;
    /**
     * Reset at the start of each calculate. It is set by the chip-specific impedance checks or by
     * an impedance of 0 or 65535, and is later turned into error 4008.
     */
    public boolean invalidInput = false;

    public boolean hasChildData = false;

    public boolean childMode;

    public double reactance = 0.00;
    /**
     * Infant reference table used when the role is 4, read by getStandardRangeByAge. It has 43
     * rows, indexed by (int)(age*100) from 0 to 42, with five ascending values per row. A row
     * becomes the BMI standard range after a leading 0 and a trailing last-value×1.5 are added.
     */
    public double[][] maleStandardTable = {
            {10.2, 11.1, 14.8, 16.3, 18.1},
            {11.3, 12.4, 16.3, 17.8, 19.4},
            {12.5, 13.7, 17.8, 19.4, 21.1},
            {13.1, 14.3, 18.4, 20.0, 21.8},
            {13.4, 14.5, 18.7, 20.3, 22.1},
            {13.5, 14.7, 18.8, 20.5, 22.3},
            {13.6, 14.7, 18.8, 20.5, 22.3},
            {13.7, 14.8, 18.8, 20.5, 22.3},
            {13.6, 14.7, 18.7, 20.4, 22.2},
            {13.6, 14.7, 18.6, 20.3, 22.1},
            {13.5, 14.6, 18.5, 20.1, 22.0},
            {13.4, 14.5, 18.4, 20.0, 21.8},
            {13.4, 14.4, 18.2, 19.8, 21.6},
            {13.3, 14.3, 18.1, 19.7, 21.5},
            {13.2, 14.2, 18.0, 19.6, 21.3},
            {13.1, 14.1, 17.8, 19.4, 21.2},
            {13.1, 14.0, 17.7, 19.3, 21.0},
            {13.0, 13.9, 17.6, 19.1, 20.9},
            {12.9, 13.9, 17.5, 19.0, 20.8},
            {12.9, 13.8, 17.4, 18.9, 20.7},
            {12.8, 13.7, 17.3, 18.8, 20.6},
            {12.8, 13.7, 17.2, 18.7, 20.5},
            {12.7, 13.6, 17.2, 18.7, 20.4},
            {12.7, 13.6, 17.1, 18.6, 20.3},
            {12.7, 13.6, 17.0, 18.5, 20.3},
            {12.8, 13.8, 17.3, 18.8, 20.5},
            {12.8, 13.7, 17.3, 18.8, 20.5},
            {12.7, 13.7, 17.2, 18.7, 20.4},
            {12.7, 13.6, 17.2, 18.7, 20.4},
            {12.7, 13.6, 17.1, 18.6, 20.3},
            {12.6, 13.6, 17.1, 18.6, 20.2},
            {12.6, 13.5, 17.1, 18.5, 20.2},
            {12.5, 13.5, 17.0, 18.5, 20.1},
            {12.5, 13.5, 17.0, 18.5, 20.1},
            {12.5, 13.4, 17.0, 18.4, 20.0},
            {12.4, 13.4, 16.9, 18.4, 20.0},
            {12.4, 13.4, 16.9, 18.4, 20.0},
            {12.4, 13.3, 16.9, 18.3, 19.9},
            {12.3, 13.3, 16.8, 18.3, 19.9},
            {12.3, 13.3, 16.8, 18.3, 19.9},
            {12.3, 13.2, 16.8, 18.2, 19.9},
            {12.2, 13.2, 16.8, 18.2, 19.9},
            {12.2, 13.2, 16.8, 18.2, 19.8}};

    /**
     * Same layout as maleStandardTable (43 rows of five values, indexed by (int)(age*100)), but
     * used when the role is 5.
     */
    public double[][] femaleStandardTable = {
            {10.1, 11.1, 14.6, 16.1, 17.7},
            {10.8, 12.0, 16.0, 17.5, 19.1},
            {11.8, 13.0, 17.3, 19.0, 20.7},
            {12.4, 13.6, 17.9, 19.7, 21.5},
            {12.7, 13.9, 18.3, 20.0, 22.0},
            {12.9, 14.1, 18.4, 20.2, 22.2},
            {13.0, 14.1, 18.5, 20.3, 22.3},
            {13.0, 14.2, 18.5, 20.3, 22.3},
            {13.0, 14.1, 18.4, 20.2, 22.2},
            {12.9, 14.1, 18.3, 20.1, 22.1},
            {12.9, 14.0, 18.2, 19.9, 21.9},
            {12.8, 13.9, 18.0, 19.8, 21.8},
            {12.7, 13.8, 17.9, 19.6, 21.6},
            {12.6, 13.7, 17.7, 19.5, 21.4},
            {12.6, 13.6, 17.6, 19.3, 21.3},
            {12.5, 13.5, 17.5, 19.2, 21.1},
            {12.4, 13.5, 17.4, 19.1, 21.0},
            {12.4, 13.4, 17.3, 18.9, 20.9},
            {12.3, 13.3, 17.2, 18.8, 20.8},
            {12.3, 13.3, 17.1, 18.8, 20.7},
            {12.2, 13.2, 17.0, 18.7, 20.6},
            {12.2, 13.2, 17.0, 18.6, 20.5},
            {12.2, 13.1, 16.9, 18.5, 20.4},
            {12.2, 13.1, 16.9, 18.5, 20.4},
            {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.4, 13.3, 17.1, 18.7, 20.6},
            {12.3, 13.3, 17.0, 18.7, 20.6},
            {12.3, 13.3, 17.0, 18.6, 20.5},
            {12.3, 13.3, 17.0, 18.6, 20.5},
            {12.3, 13.2, 17.0, 18.6, 20.4},
            {12.3, 13.2, 16.9, 18.5, 20.4},
            {12.2, 13.2, 16.9, 18.5, 20.4},
            {12.2, 13.2, 16.9, 18.5, 20.4},
            {12.2, 13.1, 16.9, 18.5, 20.3},
            {12.2, 13.1, 16.8, 18.5, 20.3},
            {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.1, 13.0, 16.8, 18.4, 20.3},
            {12.0, 13.0, 16.8, 18.4, 20.3},
            {12.0, 13.0, 16.8, 18.2, 19.9},
            {12.0, 13.0, 16.8, 18.4, 20.4},
            {12.0, 12.9, 16.8, 18.4, 20.4}};

    /**
     * Calculator last returned by forType; the default branch reuses it, so an unlisted type keeps
     * whichever calculator was chosen before.
     */
    public static BodyComposition instance;

    // 当有新的scale类实现时需要补充
    public static BodyComposition forType(int scaleType) {
        Log.d("0000calc", scaleType + "");
        BodyComposition bodyComposition = null;
        // Each listed code returns that class's getInstance() singleton; 1010 and 1017 are not
        // listed and fall to the default branch with every other value.
        switch (scaleType) {
            case 1000:
                bodyComposition = ScaleModel1000.getInstance();
                break;
            case 1001:
                bodyComposition = ScaleModel1001.getInstance();
                break;
            case 1002:
                bodyComposition = ScaleModel1002.getInstance();
                break;
            case 1003:
                bodyComposition = ScaleModel1003.getInstance();
                break;
            case 1004:
                bodyComposition = ScaleModel1004.getInstance();
                break;
            case 1005:
                bodyComposition = ScaleModel1005.getInstance();
                break;
            case 1006:
                bodyComposition = ScaleModel1006.getInstance();
                break;
            case 1007:
                bodyComposition = ScaleModel1007.getInstance();
                break;
            case 1008:
                bodyComposition = ScaleModel1008.getInstance();
                break;
            case 1009:
                bodyComposition = ScaleModel1009.getInstance();
                break;
            case 1011:
                bodyComposition = ScaleModel1011.getInstance();
                break;
            case 1012:
                bodyComposition = ScaleModel1012.getInstance();
                break;
            case 1013:
                bodyComposition = ScaleModel1013.getInstance();
                break;
            case 1014:
                bodyComposition = ScaleModel1014.getInstance();
                break;
            case 1015:
                bodyComposition = ScaleModel1015.getInstance();
                break;
            case 1016:
                bodyComposition = ScaleModel1016.getInstance();
                break;
            case 1018:
                bodyComposition = ScaleModel1018.getInstance();
                break;
            case 1019:
                bodyComposition = ScaleModel1019.getInstance();
                break;
            case 1020:
                bodyComposition = ScaleModel1020.getInstance();
                break;
            default:
                // A new plain BodyComposition is built only when no calculator has been stored yet
                // or clearInstance was called.
                bodyComposition = (instance != null) ? instance : new BodyComposition();
        }
        // Storing the choice makes later unlisted codes reuse it; for example forType(1003)
        // followed by forType(42) returns the ScaleModel1003 instance both times.
        instance = bodyComposition;
        return instance;
    }

    public static void clearInstance() {
        // After this, the next unlisted type gets a new base BodyComposition instead of the
        // previous calculator.
        instance = null;
    }

    public BodyComposition withBoneProfile(ScaleUserInfo userInfo, double baby, double weight) {
        // Preparation step: in this base class it ignores its arguments, sets hasChildData, starts
        // a fresh ScaleInfo and returns this so calculate can be chained.
        hasChildData = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyComposition withMuscleProfile(
            ScaleUserInfo userInfo,
            double weight,
            int rightArmImpedance,
            int impedance,
            int leftArmImpedance,
            int trunkImpedance,
            int rightLegImpedance,
            int leftLegImpedance,
            boolean useAllBodyStructure) {
        // Same pattern as the other preparation methods; the impedance arguments are not read
        // here, and only hasBabyData is set.
        hasBabyData = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyComposition withAgeProfile(ScaleUserInfo userInfo, double a, double b) {
        // Sets hasAdultData and starts a fresh ScaleInfo; the arguments are ignored in this base
        // class.
        hasAdultData = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyComposition withElderlyProfile(ScaleUserInfo userInfo, double a, double b) {
        // Sets customMode, which also keeps calculate from replacing the ScaleInfo built here.
        customMode = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyComposition withChildProfile(ScaleUserInfo userInfo, double a1, double a2) {
        // Sets childMode and a fresh ScaleInfo. childMode is not among the flags calculate tests
        // before starting its own ScaleInfo, so this one is replaced there unless another flag is
        // also set.
        childMode = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    public BodyComposition parseRawData(ScaleUserInfo userInfo, byte[] rawData) {
        // Sets hasBodyData; rawData is not parsed in this base class.
        hasBodyData = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * 只计算体重、BMI等基础结果
     * @param userInfo 用户的一些参数
     * @param weight kg
     * @return 新建的ScaleInfo
     */
    public ScaleInfo calculateBasic(ScaleUserInfo userInfo, double weight) {
        // Stores the user values so the getters below see them, but builds a separate ScaleInfo
        // instead of the scaleInfo field and does no input checks; impedance is left unchanged. A
        // null userInfo throws here.
        height = userInfo.getHeight();
        age = userInfo.getAge();
        sex = userInfo.getSex();
        this.weight = weight;
        ScaleInfo info = new ScaleInfo();
        info.reset();
        info.setWeight(weight);
        info.setBmi(getBmi());
        info.setBmiIdealRange(getBmiIdealRange());
        info.setBmiStandardRange(getBmiStandardRange());
        info.setHeightRange(getHeightRange());
        info.setObesityLevel(getObesityLevel().value);
        // Ideal weight here comes from getLeanMass (for example 20 × 1.7² = 57.8 kg at 170 cm for
        // roles other than 0 and 2), while the obesity level above is judged against
        // getIdealWeight.
        info.setIdealWeight(getLeanMass());
        info.setNutritionState(getNutritionLevel().value);
        return info;
    }

    /**
     * 根据之前获取的一些参数，返回详尽的检测结果
     * @param userInfo 用户的一些参数
     * @param weight kg e.g. 65.45
     * @param impedance 电阻抗
     * @param reactance 电抗
     * @param chip 芯片类型
     * @return ScaleInfo 所有可能使用到的结果信息
     */
    public ScaleInfo calculate(ScaleUserInfo userInfo, double weight, double impedance, double reactance, String chip) {
        // Cleared first because the field persists on the shared instance between calls.
        invalidInput = false;

        // The chip-specific impedance checks only raise the flag; error 4008 is set later, after
        // the user, weight and BMI-independent checks pass.
        if ("fat12".equals(chip) && (impedance == 0x00FFFFFF || impedance == 0x00)) {
            invalidInput = true;
        }
        if ("advxhsic".equals(chip) && (impedance < 300 || impedance > 4000))
            invalidInput = true;

        // Without a mode flag or customMode a fresh result is started; otherwise the ScaleInfo
        // from the preparation call, including any error code already in it, is kept.
        if (!(hasBodyData || hasBabyData || hasChildData || hasAdultData) && !customMode) {
            scaleInfo = new ScaleInfo();
        }
        // user info none
        if (null == userInfo) {
            // A missing user ends the call before any field is updated, so the getters still see
            // the previous call's values.
            scaleInfo.setErrorCode(4004);
            return scaleInfo;
        }

        height = userInfo.getHeight();
        age = userInfo.getAge();
        sex = userInfo.getSex();
        this.weight = weight;
        this.impedance = impedance;
        this.reactance = reactance;
        scaleInfo.setAge(age);
        scaleInfo.setSex(sex);
        scaleInfo.setHeight((int) height);
        scaleInfo.setWeight(weight);

        // Infants (role 4 or 5 with age in [0, 1)) get a fixed BMI of 15.0 instead of
        // weight/height².
        if (isInfant()) { // 婴幼儿事没有bmi值的
            scaleInfo.setBmi(15.0);
        } else {
            scaleInfo.setBmi(getBmi());
        }

        // When a preparation call ran, a non-zero error code already in scaleInfo ends the
        // calculation here, before any range checks.
        if (hasAdultData || hasChildData || hasBabyData || hasBodyData || customMode || childMode) {
            Log.e("0000Calc", "parse: " + scaleInfo.getErrorCode());
            if (0 != scaleInfo.getErrorCode()) {
                return scaleInfo;
            }
        }

        // Roles 4 and above must have an age in (0, 0.42], the span that indexes the 43-row infant
        // tables; for example role 5 with age 0.5 gets 4006 here.
        if ((sex >= 4) && (!(age * 100 > 0) || !(age * 100 <= 42))) {
            // age invalid
            scaleInfo.setErrorCode(4006);
            return scaleInfo;
        }

        // Entered by roles 4 and above (their age was checked above) and by roles below 4 whose
        // age lies outside (0, 0.42]. A role-0 user aged 0.3 falls to the final else and gets
        // 4006.
        if (!(age * 100 > 0) || !(age * 100 <= 42) || sex >= 4) {

            // Ranges are filled before the validity checks, so they are present even when one of
            // the error codes below is returned.
            fillScaleInfo();

            // Roles below 4 aged in (0.42, 10] take the else branch, which reports only BMI and
            // nutrition; everyone else continues here.
            if (!isInfantValid()) {
                // The upper weight bound is 180 kg, or 250 kg for the xhtjhw chip; the lower bound
                // is 25 kg in both cases.
                int maxWeight = 180;
                if (TextUtils.equals("xhtjhw", chip)) {
                    maxWeight = 250;
                }

                if (!hasChildData) {

                    // Infants return early with BMI 15.0 and error 0, and every composition metric
                    // is overwritten by clearOtherData.
                    if (isInfant()) {
                        scaleInfo.setBmi(15.0);
                        scaleInfo.setErrorCode(0);
                        clearOtherData("baby");
                        return scaleInfo;
                    } else {
                        // For example 20 kg, or 200 kg on a chip other than xhtjhw, gives 4013.
                        if (weight < 25 || weight > maxWeight) {
                            // weight invalid
                            scaleInfo.setErrorCode(4013);
                            return scaleInfo;
                        }
                    }

                }

                // With hasBabyData or hasChildData and an error already set, the ranges are
                // refilled and returned. Otherwise height must be 10–226, age must be in (0, 150]
                // and role must be 0–5, each failure giving 4006; for example a height of 230
                // fails.
                if ((hasBabyData || hasChildData) && scaleInfo.getErrorCode() != 0) {
                    fillScaleInfo();
                    return scaleInfo;
                } else if (height < 10 || height > 226) {
                    scaleInfo.setErrorCode(4006);
                    return scaleInfo;
                } else if (age <= 0 || age > 150) {
                    scaleInfo.setErrorCode(4006);
                    return scaleInfo;
                } else if (sex > 5 || sex < 0) {
                    scaleInfo.setErrorCode(4006);
                    return scaleInfo;
                }

                scaleInfo.setHeightRange(getHeightRange());
                scaleInfo.setImpedance(this.impedance);

                // An impedance of 0 or 65535 counts as invalid unless hasBabyData is set, and is
                // reported through the same 4008 path as the chip checks.
                if (!hasBabyData) {
                    if (this.impedance == 0 || this.impedance == 65535) { // 阻抗异常
                        this.invalidInput = true;
                    }
                }

                if (invalidInput) {
                    scaleInfo.setErrorCode(4008);
                    return scaleInfo;
                }

                // BMI outside [10, 60] gives 4007 unless hasChildData is set; for example 30 kg at
                // 180 cm gives 9.26.
                if (!hasChildData && isBmiOutOfRange(getBmi())) {
                    scaleInfo.setErrorCode(4007);
                    return scaleInfo;
                }

                // Ideal weight and obesity level are set even when no fat rate is available.
                scaleInfo.setIdealWeight(getIdealWeight());
                scaleInfo.setObesityLevel(getObesityLevel().value);

                // Composition metrics are copied only when getFatRate() is positive. The base
                // class returns -10000, so a plain BodyComposition stops after ideal weight and
                // obesity level and none of these setters run.
                if (0 == scaleInfo.getErrorCode() && getFatRate() > 0) {
                    scaleInfo.setFatRate(getFatRate());
                    scaleInfo.setFatMass(getFatMass());
                    scaleInfo.setBoneRate(getBoneRate());
                    scaleInfo.setVisceralFat(getVisceralFat());
                    scaleInfo.setSexValue(getSex());
                    scaleInfo.setMuscleRate(getMuscleRate());
                    scaleInfo.setMuscleMass(getMuscleMass());
                    scaleInfo.setProteinMass(getProteinMass());
                    scaleInfo.setVisceralRate(getVisceralRate());
                    scaleInfo.setBodyAge(getBodyAge());
                    scaleInfo.setVisceralRange(getVisceralRange());
                    scaleInfo.setBodyScoreInvalid(getBodyScoreInvalid());
                    scaleInfo.setBodyAgeValue(getBodyAgeValue());
                    scaleInfo.setStandardWeight(getStandardWeight());
                    scaleInfo.setBodyScoreDefault(getBodyScoreDefault());
                    scaleInfo.setMineral(getMineral());
                    scaleInfo.setProteinRate(getProteinRate());
                    scaleInfo.setDefaultScore(getDefaultScore());
                    scaleInfo.setWaterRate(getWaterRate());
                    scaleInfo.setMineralRate(getMineralRate());
                    scaleInfo.setBodyShape(getBodyShape().value);
                    scaleInfo.setNutritionState(getDefaultNutrition().value);
                    scaleInfo.setMetabolicAge(getMetabolicAge());
                }
            } else { //宝宝、儿童模式
                // Child branch: the role is below 4 here, so getBmi is used rather than the infant
                // constant. Any earlier error code is overwritten with 0, then replaced by 4007 if
                // the BMI is outside [10, 60], and all composition metrics are wiped.
                scaleInfo.setBmi(getBmi());
                scaleInfo.setNutritionState(getDefaultNutrition().value);
                scaleInfo.setErrorCode(0);

                if (isBmiOutOfRange(getBmi()))
                    scaleInfo.setErrorCode(4007);

                clearOtherData("child");
            }
        } else {
            // age invalid
            scaleInfo.setErrorCode(4006);
        }
        return scaleInfo;
    }

    /**
     * 根据之前获取的一些参数，返回ScaleInfo中保存的一些简单结果
     * @param userInfo 用户的一些参数
     * @param weight kg e.g. 65.45
     * @param impedance 电阻抗
     * @param chip 芯片类型
     * @return  所有可能使用到的结果信息
     */
    public ScaleInfo calculateSimple(ScaleUserInfo userInfo, double weight, double impedance, String chip) {
        // Same as calculate with reactance fixed at 0.
        return calculate(userInfo, weight, impedance, 0, chip);
    }

    /**
     * 填充各项指标的标准范围
     */
    public final void fillScaleInfo() {
        // Needs scaleInfo non-null and the user fields already stored. The BMI weight range is
        // always set; infants get the table-based BMI range and its kg conversion, and everyone
        // else gets the fixed and weight- or age-based ranges.
        scaleInfo.setBmiWeightRange(getBmiWeightRange());
        if (isInfant()) {
            scaleInfo.setBmiStandardRange(getStandardRangeByAge());
            scaleInfo.setBmiIdealRange(getMassByBmi());
        } else {
            scaleInfo.setBmiStandardRange(getBmiStandardRange());
            scaleInfo.setBmiIdealRange(getBmiIdealRange());
            scaleInfo.setObesityRange(getObesityRange());
            scaleInfo.setBoneRange(getBoneRange());
            scaleInfo.setFatRangeMid(getFatRangeMid());
            scaleInfo.setWeightRange(getWeightRange());
            scaleInfo.setSkeletalRange(getSkeletalRange());
            scaleInfo.setBodyFatStandardRange(getBodyFatStandardRange());
            scaleInfo.setMuscleRange(getMuscleRange());
            scaleInfo.setProteinRange(getProteinRange());
            scaleInfo.setFatStandardRange(getFatStandardRange());
            scaleInfo.setFatRangeFine(getFatRangeFine());
            scaleInfo.setMuscleStandardRange(getMuscleStandardRange());
            scaleInfo.setWaterStandardRange(getWaterStandardRange());
            scaleInfo.setBmiRangeFemale(getBmiRangeFemale());
            scaleInfo.setBodyFatRange(getBodyFatRange());
            scaleInfo.setBmrRange(getBmrRange());
            scaleInfo.setMuscleRangeFine(getMuscleRangeFine());
            scaleInfo.setAgeRange(getAgeRange());
            scaleInfo.setAgeRange2(getAgeRange2());
        }
    }

    public double getIdealWeight() {
        // Base value; getObesityLevel and getStandardWeight both depend on it.
        return -10000.0;
    }

    public final void clearOtherData(String type) {
        // Writes -10000 into every composition metric and into ideal weight. "baby" also blanks
        // the nutrition state, "child" keeps it, and any other string behaves like "child"; a null
        // type throws from equals.
        LogUtil.d("0000Calc", "makeOtherDataInvalid: ");
        if (type.equals("baby"))
            scaleInfo.setNutritionState(-10000);
        else if (type.equals("child"))
            ;
        scaleInfo.setFatRate(-10000.0);
        scaleInfo.setFatMass(-10000.0);
        scaleInfo.setBoneRate(-10000.0);
        scaleInfo.setVisceralFat(-10000.0);
        scaleInfo.setSexValue(-10000.0);
        scaleInfo.setMuscleRate(-10000.0);
        scaleInfo.setMuscleMass(-10000.0);
        scaleInfo.setProteinMass(-10000.0);
        scaleInfo.setVisceralRate(-10000.0);

        scaleInfo.setBodyAge(-10000);
        scaleInfo.setVisceralRange(-10000);
        scaleInfo.setBodyScoreInvalid(-10000);
        scaleInfo.setBodyAgeValue(-10000.0);
        scaleInfo.setStandardWeight(-10000.0);

        scaleInfo.setBodyScoreDefault(-10000.0);
        scaleInfo.setMineral(-10000.0);
        scaleInfo.setProteinRate(-10000.0);
        scaleInfo.setDefaultScore(-10000.0);
        scaleInfo.setWaterRate(-10000.0);

        scaleInfo.setMineralRate(-10000.0);
        scaleInfo.setBodyShape(-10000);
        scaleInfo.setIdealWeight(-10000.0);
        scaleInfo.setMetabolicAge(-10000);
    }

    /**
     * 角色小于4，且年龄在 (0.42, 10] 之间
     */
    public final boolean isInfantValid() {
        // For example role 1 at age 5 gives true, role 1 at age 0.3 gives false, and role 4 gives
        // false at any age.
        return (sex < 4) && (age > 0.42 && age <= 10);
    }

    /**
     * 角色为 4 或 5，且年龄在 [0, 1) 之间
     */
    public final boolean isInfant() {
        // For example role 4 at age 0.42 gives true, while role 6 at age 0.2 gives false.
        return ((sex == 4 || sex == 5) &&
                (age >= 0 && age < 1));
    }

    /**
     * Check the bmi is out of range or not
     * >60或<10为异常
     */
    public final boolean isBmiOutOfRange(double bmi) {
        // Both bounds are inclusive, so BMIs of exactly 10 and 60 pass.
        return bmi > 60 || bmi < 10;
    }

    /**
     * (220 - 年龄) 的 60% 到 80%
     */
    public IntPair getHeightRange() {
        // The int cast truncates: age 30 gives 114 and 152, and age 25.5 gives (int)116.7 = 116
        // and (int)155.6 = 155.
        int min = (int) ((220 - age) * 0.6);
        int max = (int) ((220 - age) * 0.8);
        return new IntPair(min, max);
    }

    // body score
    public int getBodyScoreInvalid() {
        // The base class returns -10000 for all three score getters.
        return -10000;
    }

    public double getBodyScoreDefault() {
        return -10000.0;
    }

    public double getDefaultScore() {
        return -10000.0;
    }

    // body shape & body status
    public ScaleInfo.BodyShape getBodyShape() {
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    public double getBodyAgeValue() {
        return -10000.0;
    }

    // nutrition & nutrition status
    public ScaleInfo.NutritionState getDefaultNutrition() {
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_INVALID;
    }

    public ScaleInfo.NutritionState getNutritionLevel() {
        // Each band includes its upper bound: BMI 24.0 is NORMAL and 24.01 is OVERNUTRITION. It
        // uses getBmi even for infants.
        double bmi = getBmi();
        if (bmi <= 16.0) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        if (bmi <= 17.5) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        if (bmi <= 18.5) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        if (bmi <= 24.0) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        if (bmi <= 28.0) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    public int[] getAgeRange2() {
        // Fixed boundaries, independent of the stored user fields.
        return new int[]{0, 60, 70, 80, 90, 100};
    }

    // obesity level & range
    public ScaleInfo.ObesityLevel getObesityLevel() {
        // The ratio is the percentage by which weight departs from ideal weight; for example ideal
        // 60 and weight 70 give 16.7, which is OVERWEIGHT. INVALID is reached only when the ratio
        // is NaN, since then every comparison is false, as with weight and ideal weight both 0.
        double disparity = weight - getIdealWeight();
        double ratio = disparity / getIdealWeight() * 100;
        if (ratio < -15) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        else if (ratio <= 15) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        else if (ratio <= 32) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        else if (ratio <= 52) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        else if (ratio <= 74) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        else if (ratio > 74) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    public double[] getObesityRange() {
        // Fixed boundaries with a leading 0, like the other range arrays.
        return new double[]{0, 18.5, 25, 30, 45};
    }

    /**
     * BMI标准区间[0, 18.5, 24.0, 28.0, 42.0]
     */
    public double[] getBmiStandardRange() {
        // Leading 0, then the 18.5, 24 and 28 cut-offs and a top of 42.
        return new double[]{0, 18.5, 24, 28.0, 42.0};
    }

    public double[] getBmiRangeFemale() {
        // Roles 0 and 2 get the higher bounds.
        if (isChildMode()) return new double[]{0, 49, 59, 88.5};

        return new double[]{0, 40.0, 50, 75.0};
    }

    // bmi 标准value范围
    public double[] getBmiWeightRange() {
        // Weights for BMI 18.5 and 25 at the stored height, plus 1.5× the upper value; at 160 cm
        // this gives {0, 47.4, 64.0, 96.0}.
        double min = Math.pow(height / 100, 2) * 18.5;
        double max = Math.pow(height / 100, 2) * 25;
        return new double[]{0, NumberUtil.round(min, 1), NumberUtil.round(max, 1), NumberUtil.round(max * 1.5, 1)};
    }

    // 理想体重范围
    public double[] getBmiIdealRange() {
        // Like getBmiWeightRange but capped at BMI 24; at 160 cm this gives {0, 47.4, 61.4, 92.2}.
        double min = Math.pow(height / 100, 2) * 18.5;
        double max = Math.pow(height / 100, 2) * 24;
        return new double[]{0, NumberUtil.round(min, 1), NumberUtil.round(max, 1), NumberUtil.round(max * 1.5, 1)};
    }

    // bmi
    public double getBmi() {
        LogUtil.i("0000Calc", "calcBmi: Height " + height);
        // A non-positive height yields 0 rather than dividing by zero; 65 kg at 170 cm gives
        // 22.49.
        return height <= 0 ? 0 : weight * 10000 / (height * height);
    }

    public double[] getWeightRange() {
        // Each age band excludes its upper bound (18.9 uses the first row, 19 the second); these
        // values are fixed and not scaled by weight.
        if (isChildMode()) {
            if (age < 19) {
                return toRangeArray(57, 62);
            } else if (age < 31) {
                return toRangeArray(56.5, 61.5);
            } else if (age < 41) {
                return toRangeArray(56, 61);
            } else if (age < 61) {
                return toRangeArray(55.5, 60.5);
            } else {
                return toRangeArray(55, 60);
            }
        }
        if (age < 19) {
            return toRangeArray(54, 60);
        } else if (age < 31) {
            return toRangeArray(53.5, 59.5);
        } else if (age < 41) {
            return toRangeArray(53, 59);
        } else if (age < 61) {
            return toRangeArray(52.5, 58.5);
        } else {
            return toRangeArray(52, 58);
        }
    }

    // 生理年龄
    public int getMetabolicAge() {
        // The base class returns -10000; only subclasses can supply a real value.
        return -10000;
    }

    // fat
    public double getFatMass() {
        // Percentage of weight in kg: a rate of 20 at 70 kg gives 14 kg. With the base rate of
        // -10000 the result is -100 × weight.
        return getFatRate() * weight / 100;
    }

    public double getFatRate() {
        return -10000.0;
    }

    /**
     * Bounds are fractions of weight passed through toRange3; 64 kg for roles other than 0 and 2,
     * age 19 or more, gives {0, 8.0, 22.0, 33.0}.
     */
    public double[] getFatStandardRange() {
        if (isChildMode()) {
            if (age < 19) {
                return toRange3(0.1075f * weight, weight * 0.46875);
            } else {
                return toRange3(0.15625 * weight, weight * 0.34375);
            }
        } else {
            if (age < 19) {
                return toRange3(0.15625 * weight, weight * 0.40625);
            } else {
                return toRange3(0.125 * weight, weight * 0.34375);
            }
        }
    }

    /**
     * Returns five elements {0, low, mid, high, 1.5×high}; float literals such as 0.2f widen with
     * a tiny error before rounding to one decimal. For example 60 kg, roles other than 0 and 2,
     * age 30 gives {0, 12.0, 20.4, 23.4, 35.1}.
     */
    public double[] getFatRangeMid() {
        double low, mid, high;
        if (isChildMode()) {
            if (age < 19) {
                low = 0.09f * weight;
                mid = 0.2f * weight;
                high = weight * 0.25;
            } else if (age < 41) {
                low = 0.1f * weight;
                mid = weight * 0.21f;
                high = weight * 0.26f;
            } else if (age < 61) {
                low = 0.11f * weight;
                mid = weight * 0.22f;
                high = weight * 0.27f;
            } else {
                low = 0.13f * weight;
                mid = weight * 0.23f;
                high = weight * 0.29f;
            }
        } else {
            if (age < 19) {
                low = 0.19f * weight;
                mid = weight * 0.33f;
                high = weight * 0.38f;
            } else if (age < 41) {
                low = weight * 0.2f;
                mid = weight * 0.34f;
                high = weight * 0.39f;
            } else if (age < 61) {
                low = weight * 0.21f;
                mid = weight * 0.35f;
                high = weight * 0.4f;
            } else {
                low = 0.22f * weight;
                mid = weight * 0.36f;
                high = weight * 0.41f;
            }
        }
        return new double[]{0, NumberUtil.round(low, 1), NumberUtil.round(mid, 1), NumberUtil.round(high, 1), NumberUtil.round(high * 1.5, 1)};
    }

    public double[] getFatRangeFine() {
        // Chosen by weight rather than age. toRange4 leaves the two lower bounds unrounded, so 50
        // kg for roles other than 0 and 2 gives {0, 1.8f widened, 4.2f widened, 6.3}.
        if (isChildMode()) {
            if (weight < 60) {
                return toRange4(0.5, 4.5);
            }
            if (weight < 75) {
                return toRange4(2.0, 6.0);
            }
            return toRange4(2.5, 7.5);
        } else {
            if (weight < 45) {
                return toRange4(0.5, 3.0);
            }
            if (weight < 60) {
                return toRange4(1.8f, 4.2f);
            }
            return toRange4(2.0, 6.5);
        }
    }

    // bone
    public double getBoneRate() {
        // The base class returns -10000; subclasses may override it.
        return -10000.0;
    }

    public double getBoneMass() {
        // Percentage of weight in kg, computed the same way as getFatMass.
        return getBoneRate() * weight / 100;
    }

    /**
     * Absolute bounds chosen by age band, not scaled by weight, with a last element of 1.5×max;
     * age 45 for roles other than 0 and 2 gives {0, 21, 35, 40, 60}.
     */
    public double[] getBoneRange() {
        double min, lowMax, max;
        if (isChildMode()) {
            if (age < 19) {
                min = 9;
                lowMax = 20;
                max = 25;
            } else if (age < 41) {
                min = 10;
                lowMax = 21;
                max = 26;
            } else if (age < 61) {
                min = 11;
                lowMax = 22;
                max = 27;
            } else {
                min = 13;
                lowMax = 24;
                max = 29;
            }
        } else {
            if (age < 19) {
                min = 19;
                lowMax = 33;
                max = 38;
            } else if (age < 41) {
                min = 20;
                lowMax = 34;
                max = 39;
            } else if (age < 61) {
                min = 21;
                lowMax = 35;
                max = 40;
            } else {
                min = 22;
                lowMax = 36;
                max = 41;
            }
        }
        return new double[]{0, min, lowMax, max, 1.5 * max};
    }

    // visceral fat
    public double getVisceralFat() {
        // The base class returns -10000 for both visceral values.
        return -10000.0;
    }

    public double getVisceralRate() {
        return -10000.0;
    }

    // 标准体重，即理想体重
    public double getStandardWeight() {
        // Identical to getIdealWeight, so an override of that method changes both.
        return getIdealWeight();
    }

    public double[] getStandardRangeByAge() {
        // For role 4 or 5 in rows 0–42 the table row gains a leading 0 and a trailing last×1.5,
        // giving seven values; age 0.05 with role 4 gives {0, 13.5, 14.7, 18.8, 20.5, 22.3,
        // 33.45}. Other roles in that age span pad five zeros the same way, and ages outside it
        // get five -10000 values.
        double[] standardRangeByAge = {0, 0, 0, 0, 0};
        int row = (int) (this.age * 100);
        if (row >= 0 && row <= 42) {
            if (sex == 4) standardRangeByAge = maleStandardTable[row];
            if (sex == 5) standardRangeByAge = femaleStandardTable[row];
            standardRangeByAge = NumberUtil.insert(standardRangeByAge, 0, 0.0); // 开头补 0
            standardRangeByAge = NumberUtil.insert(standardRangeByAge, standardRangeByAge.length, standardRangeByAge[standardRangeByAge.length - 1] * 1.5);
        } else {
            standardRangeByAge[0] = -10000.0;
            standardRangeByAge[1] = -10000.0;
            standardRangeByAge[2] = -10000.0;
            standardRangeByAge[3] = -10000.0;
            standardRangeByAge[4] = -10000.0;
        }
        return standardRangeByAge;
    }

    public final double[] getMassByBmi() {
        // Converts each BMI bound to kg with height²/10000; at 60 cm and a bound of 13.5 that is
        // 13.5 × 0.36 = 4.86. The array length follows getStandardRangeByAge, which gives seven
        // values inside the table span and five outside it.
        double[] standard = getStandardRangeByAge();
        double[] ranges = new double[standard.length];
        int row = (int) (this.age * 100);
        if (row >= 0 && row <= 42) {
            for (int i = 0; i < standard.length; i++) {
                ranges[i] = standard[i] * height * height / 10000;
            }
        } else {
            ranges[0] = -10000.0;
            ranges[1] = -10000.0;
            ranges[2] = -10000.0;
            ranges[3] = -10000.0;
            ranges[4] = -10000.0;
        }

        return ranges;
    }

    /**
     * Fractions of weight through toRange3; 60 kg, roles other than 0 and 2, age 19 or more gives
     * {0, 12.0, 33.0, 49.5}.
     */
    public double[] getMuscleRange() {
        if (isChildMode()) {
            if (age < 19) {
                return toRange3(weight * 0.3f, weight * 0.75);
            } else {
                return toRange3(weight * 0.25, weight * 0.55f);
            }
        } else {
            if (age < 19) {
                return toRange3(weight * 0.25, weight * 0.65f);
            } else {
                return toRange3(weight * 0.2f, weight * 0.55f);
            }
        }
    }

    /**
     * Five-element result built by toRange4WithHigh from weight fractions per age band; 60 kg,
     * roles other than 0 and 2, age 30 gives {0, 50.8, 46.2, 43.8, 65.7}.
     */
    public double[] getMuscleRangeFine() {
        double min, mid, max;
        if (isChildMode()) {
            if (age < 19) {
                min = weight * 0.88f;
                mid = weight * 0.83f;
                max = weight * 0.78f;
            } else if (age < 31) {
                min = weight * 0.876f;
                mid = weight * 0.82f;
                max = weight * 0.77f;
            } else if (age < 41) {
                min = weight * 0.87f;
                mid = weight * 0.816f;
                max = weight * 0.77f;
            } else if (age < 61) {
                min = weight * 0.866f;
                mid = weight * 0.81f;
                max = weight * 0.766f;
            } else {
                min = weight * 0.86f;
                mid = weight * 0.806f;
                max = weight * 0.76f;
            }
        } else {
            if (age < 19) {
                min = weight * 0.85f;
                mid = weight * 0.78f;
                max = weight * 0.736f;
            } else if (age < 31) {
                min = weight * 0.846f;
                mid = weight * 0.77f;
                max = weight * 0.73f;
            } else if (age < 41) {
                min = weight * 0.84f;
                mid = weight * 0.766f;
                max = weight * 0.726f;
            } else if (age < 61) {
                min = weight * 0.836f;
                mid = weight * 0.76f;
                max = weight * 0.72f;
            } else {
                min = weight * 0.83f;
                mid = weight * 0.756f;
                max = weight * 0.716f;
            }
        }
        return toRange4WithHigh(min, mid, max);
    }

    public double getMuscleMass() {
        // Percentage of weight in kg, as in getFatMass.
        return getMuscleRate() * weight / 100;
    }

    public double getMuscleRate() {
        return -10000.0;
    }

    public double[] getMuscleStandardRange() {
        // Fixed bounds, not scaled by weight or age.
        return new double[]{0, 10.0, 15.0, 23.0};
    }

    // muscle rate range: the muscle mass range as a percentage of weight
    public double[] getMuscleRateRange() {
        // Turns the kg bounds into percentages of weight; at 60 kg, {0, 12, 33, 49.5} becomes {0,
        // 20, 55, 82.5}.
        return unscaleByWeight(getMuscleRange());
    }

    /**
     * 蛋白率等级范围
     */
    public double[] getProteinRange() {
        // Percentage bounds equal to getFatStandardRange's weight fractions ×100 for the same role
        // and age band; they are not scaled by weight.
        if (isChildMode()) {
            if (age < 19) {
                return toRange3(10.75, 46.875);
            } else {
                return toRange3(15.625, 34.375);
            }
        } else {
            if (age < 19) {
                return toRange3(15.625, 40.625);
            } else {
                return toRange3(12.5, 34.375);
            }
        }
    }

    public double getProteinMass() {
        // The base class returns -10000 for protein mass, rate and percentage.
        return -10000.0;
    }

    public double getProteinRate() {
        return -10000.0;
    }

    public double getProteinPercentage() {
        return -10000.0;
    }

    // protein mass range: the protein rate range in kg
    public double[] getProteinMassRange() {
        // Converts the percentage bounds to kg at the stored weight; for example 12.5 at 64 kg
        // becomes 8.0.
        return scaleByWeight(getProteinRange());
    }

    // water
    public double[] getWaterStandardRange() {
        // Fixed bounds with a leading 0.
        return new double[]{0, 10, 15.0, 22.5};
    }

    public double getWaterRate() {
        // The base class returns -10000 for water, mineral and body-age values.
        return -10000.0;
    }

    // mineral
    public double getMineral() {
        return -10000.0;
    }

    public double getMineralRate() {
        return -10000.0;
    }

    // bodyAge
    public int getBodyAge() {
        return -10000;
    }

    public double[] getSkeletalRange() {
        // Fractions of weight through toRangeArray, by age band; 60 kg, roles other than 0 and 2,
        // age 40 gives {0, 31.8, 35.4, 53.1}.
        if (isChildMode()) {
            if (age < 19) {
                return toRangeArray(weight * 0.57f, weight * 0.62f);
            } else if (age < 31) {
                return toRangeArray(weight * 0.565f, weight * 0.615f);
            } else if (age < 41) {
                return toRangeArray(weight * 0.56f, weight * 0.61f);
            } else if (age < 61) {
                return toRangeArray(weight * 0.555f, weight * 0.605f);
            } else {
                return toRangeArray(weight * 0.55f, weight * 0.6f);
            }
        } else {
            if (age < 19) {
                return toRangeArray(weight * 0.54f, weight * 0.6f);
            } else if (age < 31) {
                return toRangeArray(weight * 0.535f, weight * 0.595f);
            } else if (age < 41) {
                return toRangeArray(weight * 0.53f, weight * 0.59f);
            } else if (age < 61) {
                return toRangeArray(weight * 0.525f, weight * 0.585f);
            } else {
                return toRangeArray(weight * 0.52f, weight * 0.58f);
            }
        }
    }

    public double[] getBodyFatRange() {
        // Weight fractions through toRange3, split only at age 19 and by role 0/2.
        if (isChildMode()) {
            if (age < 19) {
                return toRange3(0.213f * weight, weight * 0.5325f);
            } else {
                return toRange3(0.1775f * weight, weight * 0.3905f);
            }
        } else {
            if (age < 19) {
                return toRange3(0.1775f * weight, weight * 0.4615f);
            } else {
                return toRange3(0.142f * weight, weight * 0.3905f);
            }
        }
    }

    public double[] getBodyFatStandardRange() {
        // Fixed percentage bounds split only at age 19 and by role 0/2; they are not scaled by
        // weight.
        if (isChildMode()) {
            if (age < 19) {
                return toRange3(30.0, 75.0);
            } else {
                return toRange3(25.0, 55.0);
            }
        } else {
            if (age < 19) {
                return toRange3(25.0, 65.0);
            } else {
                return toRange3(20.0, 55.0);
            }
        }
    }

    /**
     * BMR范围 [0, bmr, 1.5 * bmr]
     */
    public double[] getBmrRange() {
        // These age bands (19, 30, 50, 70) differ from the 19/31/41/61 bands used elsewhere; age
        // 30 for roles other than 0 and 2 gives {0, 1302, 1953}.
        double bmr;
        if (isChildMode()) {
            if (age < 19) {
                bmr = 1620;
            } else if (age < 30) {
                bmr = 1560;
            } else if (age < 50) {
                bmr = 1561;
            } else if (age < 70) {
                bmr = 1501;
            } else {
                bmr = 1398;
            }
        } else {
            if (age < 19) {
                bmr = 1265;
            } else if (age < 30) {
                bmr = 1298;
            } else if (age < 50) {
                bmr = 1302;
            } else if (age < 70) {
                bmr = 1242;
            } else {
                bmr = 1035;
            }
        }
        return new double[]{0, bmr, 1.5 * bmr};
    }

    public int getVisceralRange() {
        // The base class returns -10000 for the visceral range and the sex value.
        return -10000;
    }

    public double[] getAgeRange() {
        // Centered on the stored age: age 30 gives {0, 30, 45}.
        return new double[]{0, age, 1.5 * age};
    }

    public double getSex() {
        return -10000.0;
    }

    public double[] unscaleByWeight(double[] src) {
        // Inverse of scaleByWeight: each element ×100/weight. A weight of 0 gives NaN for a 0
        // element and Infinity for positive elements.
        double[] dst = new double[src.length];
        for (int i = 0; i < src.length; i++)
            dst[i] = src[i] * 100 / this.weight;
        return dst;
    }

    public double[] scaleByWeight(double[] src) {
        // Each element ×weight/100, with no rounding.
        double[] dst = new double[src.length];
        for (int i = 0; i < src.length; i++)
            dst[i] = src[i] * this.weight / 100;
        return dst;
    }

    public double[] toRangeArray(double from, double to) {
        // Identical output to toRange3: {0, from, to, 1.5×to}, each rounded to one decimal by
        // NumberUtil.round.
        return new double[]{0, NumberUtil.round(from, 1), NumberUtil.round(to, 1), NumberUtil.round(to * 1.5, 1)};
    }

    public double[] toRange4(double from, double to) {
        // Only the top value is rounded; from and to pass through as given.
        return new double[]{0, from, to, NumberUtil.round(to * 1.5, 1)};
    }

    public double[] toRange3(double from, double to) {
        return new double[]{0, NumberUtil.round(from, 1), NumberUtil.round(to, 1), NumberUtil.round(to * 1.5, 1)};
    }

    public double[] toRange4WithHigh(double low, double mid, double high) {
        // Five elements {0, low, mid, high, 1.5×high}, all rounded to one decimal.
        return new double[]{0, NumberUtil.round(low, 1), NumberUtil.round(mid, 1), NumberUtil.round(high, 1), NumberUtil.round(high * 1.5, 1)};
    }

    // 获取去除各部位脂肪后的剩余瘦体重
    public double getLeanMass() {
        // A BMI-style height factor, 24.2 for roles 0 and 2 and 20 otherwise; at 170 cm this gives
        // about 69.9 kg or 57.8 kg.
        return isChildMode() ? 24.2f * height * height / 10000 : 20 * height * height / 10000;
    }

    // 角色为 0 或 2
    public boolean isChildMode() {
        // Roles 0 and 2 select the first branch in every range getter that tests this.
        return sex == 0 || sex == 2;
    }

    public boolean isCustomMode() {
        // True for every role above 1, so role 2 counts as both custom mode and child mode.
        return sex > 1;
    }
}
