package app.util;

public class InvertedGauge extends GaugeBase {

    public InvertedGauge(int total,int token){
        super(total, token);

        // 将每个值 v 替换为 1 - v
        final int count = getModel().getInfo().getCount();
        for (int i = 0; i < count; ++i) {
            final float value = getModel().getValues().getValue(i);
            getModel().getValues().setValue(i, 1.0f - value);
        }
    }
}
