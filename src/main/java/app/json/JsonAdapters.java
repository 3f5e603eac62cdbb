/*
 * Loading JsonAdapters constructs one instance of each ViewStub class in the order written. It
 * then exposes the shared JsonElementAdapter and reads JsonDefaults.DEFAULT_VALUE. Touching any
 * member of this class therefore initializes all of those classes first.
 */
package app.json;

public abstract class JsonAdapters {
    public static final JsonElementAdapter JSON_ELEMENT;

    static {
        // The instances are not stored; constructing each one forces its class to load and
        // initialize.
        new ViewStub14();
        new ViewStub23();
        new ViewStub24();
        new ViewStub25();
        new ViewStub26();

        new ViewStub0();
        new ViewStub1();
        new ViewStub2();
        new ViewStub3();
        new ViewStub4();
        new ViewStub5();
        new ViewStub6();
        new ViewStub7();
        new ViewStub8();
        new ViewStub9();
        new ViewStub10();
        new ViewStub11();
        new ViewStub12();
        new ViewStub13();

        new ViewStub15();
        new ViewStub16();
        new ViewStub17();
        new ViewStub18();
        new ViewStub19();
        new ViewStub20();
        new ViewStub21();
        new ViewStub22();

        JSON_ELEMENT = JsonElementAdapter.INSTANCE;
        // Reading the field makes JsonDefaults initialize.
        int defaultValue = JsonDefaults.DEFAULT_VALUE;
    }

}
