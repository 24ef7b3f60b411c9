// Stand-in for XCL-Charts' MathHelper: a small working replacement written from this app's callers.
package org.xclcharts.common;

import java.math.BigDecimal;

public class MathHelper {
    private static final MathHelper instance = new MathHelper();

    public static MathHelper getInstance() {
        return instance;
    }

    public double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
