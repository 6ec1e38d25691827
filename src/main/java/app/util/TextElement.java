/*
 * Exposes a TextModel to calls named by string, and builds one from an attribute map. invoke
 * matches the name against a fixed set and applies the first argument to the model. Every call
 * except getText then goes on to the superclass. fromAttributes parses string attributes into a
 * new TextModel and wraps it. The view given to the constructor must therefore be a TextModel.
 */
package app.util;

import java.util.Map;

/**
 * TextElement 按方法名操作文本模型
 */
public class TextElement extends TextureWidget {

    private TextModel model;

    public TextElement(ThemeEngine filter, BaseView view) {
        super(filter, view);
        // The cast throws ClassCastException for any other kind of view, so model is null only
        // when view is null.
        model = (TextModel) view;
    }

    @Override
    public TypedValue2 invoke(String methodName, TypedValue2... args) {
        if (model != null) {
            if ("setText".equals(methodName)) {
                model.setText(args[0].stringValue);
            }
            else if ("setMultiLineState".equals(methodName)) {
            }
            else if ("setSize".equals(methodName)) {
                model.setSize(args[0].floatValue);
            }
            else if ("setColor".equals(methodName)) {
                // Colour and alignment arrive as floats, and the int cast cuts them toward zero,
                // so 2.9 becomes 2.
                model.setColor((int)args[0].floatValue);
            }
            else if ("setBold".equals(methodName)) {
                model.setBold(args[0].booleanValue);
            }
            else if ("setMaxWidth".equals(methodName)) {
            }
            else if ("setVerticalAlign".equals(methodName)) {
            }
            else if ("setHorizonAlign".equals(methodName)) {
                model.setHorizonAlign((int)args[0].floatValue);
            }
            else if ("setTextX".equals(methodName)) {
                model.position().x = args[0].floatValue;
            }
            else if ("setTextY".equals(methodName)) {
                model.position().y = args[0].floatValue;
            }
            else if ("setTextZ".equals(methodName)) {
                model.position().z = args[0].floatValue;
            }
            else if ("getText".equals(methodName)) {
                final String text = model.getText();
                // This branch returns here and skips super.invoke, unlike every other branch.
                return new TypedValue2(text);
            }
            else if ("setResultPercent".equals(methodName)) {
                model.setResultPercent(args[0].floatValue);
            }
            else if ("startPercent".equals(methodName)) {
                model.startPercent((int) args[0].floatValue);
            }
            else if ("updateResultPercent".equals(methodName)) {
                model.updateResultPercent();
            }
            else if ("resetCleanResult".equals(methodName)) {
                model.resetCleanResult();
            }
        }
        // Reached after any setter branch, for unknown names, or when model is null.
        return super.invoke(methodName, args);
    }

    public static TextElement fromAttributes(Map<String, String> attributes, ThemeEngine filter) {
        TextModel model = new TextModel();
        // A missing key leaves the model's default in place. A present value is parsed, and badly
        // formed numbers throw NumberFormatException.
        if (attributes.containsKey("text")) {
            model.setText(attributes.get("text"));
        }
        if (attributes.containsKey("isMultiLine")) {
        }
        if (attributes.containsKey("size")) {
            model.setSize(Float.parseFloat(attributes.get("size")));
        }
        if (attributes.containsKey("color")) {
            // Needs a plain decimal integer string, so a value written with 0x or # throws here.
            model.setColor(Integer.parseInt(attributes.get("color")));
        }
        if (attributes.containsKey("isBold")) {
            // Boolean.parseBoolean gives true only for "true", in any letter case. Any other text
            // gives false.
            model.setBold(Boolean.parseBoolean(attributes.get("isBold")));
        }
        if (attributes.containsKey("maxWidth")) {
        }
        if (attributes.containsKey("verticalAlign")) {
        }
        if (attributes.containsKey("horizonAlign")) {
            model.setHorizonAlign(Integer.parseInt(attributes.get("horizonAlign")));
        }
        if (attributes.containsKey("textX")) {
            model.position().x = Float.parseFloat(attributes.get("textX"));
        }
        if (attributes.containsKey("textY")) {
            model.position().y = Float.parseFloat(attributes.get("textY"));
        }
        return new TextElement(filter, model);
    }
}
