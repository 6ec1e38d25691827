/*
 * Builds StyleConfig's vertex data, then mirrors each UV's Y value, so 0.25 becomes 0.75 and 1.0
 * becomes 0.
 */
package app.util;

public class InvertedGauge extends StyleConfig {

    public InvertedGauge(int total,int token){
        super(total, token);

        // 将每个值 v 替换为 1 - v
        final int count = getVertexData().getUvs().getCount();
        for (int i = 0; i < count; ++i) {
            final float value = getVertexData().getUvs().getY(i);
            getVertexData().getUvs().setY(i, 1.0f - value);
        }
    }
}
