/*
 * Sixteen package-private subclasses of BodyComposition that override nothing. Each behaves as
 * BodyComposition while staying a distinct class that getClass or instanceof can tell apart. Each
 * is reached through its static getInstance, and only code in scale.body can name these classes.
 * To give another type the same treatment, copy one class and rename both the class and the type
 * of its INSTANCE.
 */
package scale.body;

// The scale types forType names that compute nothing of their own: each is the base model
// under its type's name, as one shared instance.

class ScaleModel1000 extends BodyComposition {
    /**
     * Built when the class is first initialised, which the JVM does once and under its own lock,
     * so getInstance needs no synchronisation.
     */
    private static final ScaleModel1000 INSTANCE = new ScaleModel1000();
    /**
     * Returns the same object on every call, so callers share one instance rather than building
     * their own.
     */
    static ScaleModel1000 getInstance() { return INSTANCE; }
}

/**
 * The same eager pattern: the class is initialised, and INSTANCE built, only on the first
 * getInstance call or other first use.
 */
class ScaleModel1001 extends BodyComposition {
    private static final ScaleModel1001 INSTANCE = new ScaleModel1001();
    static ScaleModel1001 getInstance() { return INSTANCE; }
}

class ScaleModel1002 extends BodyComposition {
    private static final ScaleModel1002 INSTANCE = new ScaleModel1002();
    static ScaleModel1002 getInstance() { return INSTANCE; }
}

class ScaleModel1003 extends BodyComposition {
    private static final ScaleModel1003 INSTANCE = new ScaleModel1003();
    static ScaleModel1003 getInstance() { return INSTANCE; }
}

class ScaleModel1005 extends BodyComposition {
    private static final ScaleModel1005 INSTANCE = new ScaleModel1005();
    static ScaleModel1005 getInstance() { return INSTANCE; }
}

class ScaleModel1006 extends BodyComposition {
    private static final ScaleModel1006 INSTANCE = new ScaleModel1006();
    static ScaleModel1006 getInstance() { return INSTANCE; }
}

class ScaleModel1007 extends BodyComposition {
    private static final ScaleModel1007 INSTANCE = new ScaleModel1007();
    static ScaleModel1007 getInstance() { return INSTANCE; }
}

class ScaleModel1008 extends BodyComposition {
    private static final ScaleModel1008 INSTANCE = new ScaleModel1008();
    static ScaleModel1008 getInstance() { return INSTANCE; }
}

class ScaleModel1009 extends BodyComposition {
    private static final ScaleModel1009 INSTANCE = new ScaleModel1009();
    static ScaleModel1009 getInstance() { return INSTANCE; }
}

class ScaleModel1012 extends BodyComposition {
    private static final ScaleModel1012 INSTANCE = new ScaleModel1012();
    static ScaleModel1012 getInstance() { return INSTANCE; }
}

class ScaleModel1013 extends BodyComposition {
    private static final ScaleModel1013 INSTANCE = new ScaleModel1013();
    static ScaleModel1013 getInstance() { return INSTANCE; }
}

class ScaleModel1014 extends BodyComposition {
    private static final ScaleModel1014 INSTANCE = new ScaleModel1014();
    static ScaleModel1014 getInstance() { return INSTANCE; }
}

class ScaleModel1015 extends BodyComposition {
    private static final ScaleModel1015 INSTANCE = new ScaleModel1015();
    static ScaleModel1015 getInstance() { return INSTANCE; }
}

class ScaleModel1016 extends BodyComposition {
    private static final ScaleModel1016 INSTANCE = new ScaleModel1016();
    static ScaleModel1016 getInstance() { return INSTANCE; }
}

class ScaleModel1018 extends BodyComposition {
    private static final ScaleModel1018 INSTANCE = new ScaleModel1018();
    static ScaleModel1018 getInstance() { return INSTANCE; }
}

class ScaleModel1019 extends BodyComposition {
    private static final ScaleModel1019 INSTANCE = new ScaleModel1019();
    static ScaleModel1019 getInstance() { return INSTANCE; }
}

class ScaleModel1020 extends BodyComposition {
    private static final ScaleModel1020 INSTANCE = new ScaleModel1020();
    static ScaleModel1020 getInstance() { return INSTANCE; }
}
