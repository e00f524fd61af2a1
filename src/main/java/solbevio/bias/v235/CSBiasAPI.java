/*
 * Bridges to a native routine that takes seven ints and returns a response carrying a code and a
 * BiasData record with fields named for body measurements such as weight, bmi and bodyFat.
 */
package solbevio.bias.v235;

public class CSBiasAPI {
    public static class BiasData {
        public int sex;
        public int height;
        public int age;
        public double weight;
        public double bmi;
        public double idealWeight;
        public double bodyFat;
        public double visceralFat;
        public double subcutaneousFat;
        public double bmr;
        public double boneMass;
        public double muscleRate;
        public double water;
        public double protein;
        public double bodyScore;
    }

    public static class CSBiasV235Resp {
        public int code;
        public BiasData data;
    }

    public static native CSBiasV235Resp cs_bias_v235(int i, int i2, int i3, int i4, int i5, int i6, int i7);

    static {
        // Runs when the class initialises; if the library cannot be found, an UnsatisfiedLinkError
        // is thrown.
        System.loadLibrary("solbevio_bias_v235");
    }
}
