// Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart (served by JitPack only, not by Maven
// Central), under the name the program gives it: the x axis and where it is drawn.
package util;

import com.github.mikephil.charting.components.AxisBase;

public class ChartXAxis extends AxisBase {

    public enum Position {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private Position position = Position.TOP;

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }
}
