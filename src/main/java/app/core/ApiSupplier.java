/*
 * Supplies a value chosen by a fixed index. A switch in get maps 0 to 11 onto static calls in
 * com.byazt.lx.tt, 12 onto SettingEnum.getSettingsJson() and any other index onto the
 * SettingEnum.values() array. The fourteen shared PROVIDER constants cover indices 0 through 13,
 * so PROVIDER_13 reaches the default branch. An instance holds only its final index, so one
 * instance can be reused wherever a Supplier is expected.
 */
package app.core;

import com.qc.common.en.SettingEnum;

import java.util.function.Supplier;

public final class ApiSupplier implements Supplier {

    public static final ApiSupplier PROVIDER_0 = new ApiSupplier(0);
    public static final ApiSupplier PROVIDER_1 = new ApiSupplier(1);
    public static final ApiSupplier PROVIDER_2 = new ApiSupplier(2);
    public static final ApiSupplier PROVIDER_3 = new ApiSupplier(3);
    public static final ApiSupplier PROVIDER_4 = new ApiSupplier(4);
    public static final ApiSupplier PROVIDER_5 = new ApiSupplier(5);
    public static final ApiSupplier PROVIDER_6 = new ApiSupplier(6);
    public static final ApiSupplier PROVIDER_7 = new ApiSupplier(7);
    public static final ApiSupplier PROVIDER_8 = new ApiSupplier(8);
    public static final ApiSupplier PROVIDER_9 = new ApiSupplier(9);
    public static final ApiSupplier PROVIDER_10 = new ApiSupplier(10);
    public static final ApiSupplier PROVIDER_11 = new ApiSupplier(11);
    public static final ApiSupplier PROVIDER_12 = new ApiSupplier(12);
    public static final ApiSupplier PROVIDER_13 = new ApiSupplier(13);
    /**
     * Fixed at construction. A negative index or one above 13 also takes the default branch and
     * returns SettingEnum.values().
     */
    public final int index;

    public ApiSupplier(int type) {
        index = type;
    }

    @Override
    public final Object get() {
        // Each call runs the selected call again, because nothing is cached between calls.
        return switch (index) {
            case 0 -> com.byazt.lx.tt.P();
            case 1 -> com.byazt.lx.tt.Q();
            case 2 -> com.byazt.lx.tt.v();
            case 3 -> com.byazt.lx.tt.e();
            case 4 -> com.byazt.lx.tt.H();
            case 5 -> com.byazt.lx.tt.g();
            case 6 -> com.byazt.lx.tt.f();
            case 7 -> com.byazt.lx.tt.E();
            case 8 -> com.byazt.lx.tt.D();
            case 9 -> com.byazt.lx.tt.F();
            case 10 -> com.byazt.lx.tt.U();
            case 11 -> com.byazt.lx.tt.A();
            case 12 -> SettingEnum.getSettingsJson();
            default -> SettingEnum.values();
        };
    }
}
