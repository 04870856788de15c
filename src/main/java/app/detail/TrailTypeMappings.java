/*
 * Maps each TrailTypeEnum ordinal to a small branch number for switch statements: 1 to 3 for the
 * three listed types and 0 for any other.
 */
package app.detail;

import com.garvelor.app.caminsderonda.models.TrailTypeEnum;

public abstract class TrailTypeMappings {
    // Branch index for each trail type ordinal, used by switches over TrailTypeEnum.
    public static final int[] trailTypeSwitchMap;

    static {
        int[] map = new int[TrailTypeEnum.values().length];
        try {
            map[TrailTypeEnum.LOOP_TRAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrailTypeEnum.OUT_TO_BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrailTypeEnum.POINT_TO_POINT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        trailTypeSwitchMap = map;
    }
}
