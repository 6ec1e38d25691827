package app.util;

import java.util.ArrayList;

public class ShaderProgramCache extends ArrayList<ShaderProgramKey> {
}
