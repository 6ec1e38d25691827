package app.util;

import java.util.List;
import java.util.Map;

/**
 * One element of a theme's XML description: its tag name, its attributes by name and its child elements.
 */
public class XmlNode {

    private final String name;
    private final Map<String, String> attributes;
    private final List<XmlNode> children;

    public XmlNode(String name, Map<String, String> attributes, List<XmlNode> children) {
        this.name = name;
        this.attributes = attributes;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public List<XmlNode> getChildren() {
        return children;
    }
}
