/*
 * An ItemInfo that also records which ComponentName it refers to.
 */
package app.util;

import android.content.ComponentName;

class ComponentEntry extends ItemInfo {
    ComponentName component;
}
