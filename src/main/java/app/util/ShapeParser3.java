package app.util;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads the fields of one rectangle shape from a streaming JSON reader until no names remain, then
 * builds a RectangleShape; the caller must already be inside the object, since no beginObject or
 * endObject is called here.
 */
class ShapeParser3
{

    /**
     * selectName returns the index of the matched key in this list, so the case numbers below must
     * keep this order.
     */
    private static final JsonReader.Options propertyNames = JsonReader.Options.of("nm", "p", "s", "r", "hd");


    static RectangleShape parseShape(JsonReader reader, ParseOptions options) throws IOException
    {

        String name            = null;
        AnimatableValue<PointF, PointF> position        = null;
        AnimatableSize size            = null;
        CornerRadius cornerRadius = null;
        boolean isHidden        = false;

        while (reader.hasNext())
        {
            switch (reader.selectName(propertyNames))
            {
                case 0:
                    name            = reader.nextString();
                    break;
                case 1:
                    position     = PositionParser.parsePosition(reader, options);
                    break;
                case 2:
                    size            = ValueReader.parseSize(reader, options);
                    break;
                case 3:
                    cornerRadius = ValueReader.parseCornerRadius(reader, options);
                    break;
                case 4:
                    isHidden        = reader.nextBoolean();
                    break;
                default:
                    // Unmatched keys are skipped so that extra properties don't stop parsing.
                    reader.skipValue();
            }
        }
        // Any field absent from the JSON is passed on as null, or false for hidden.
        return new RectangleShape(name, position, size, cornerRadius, isHidden);
    }

}
