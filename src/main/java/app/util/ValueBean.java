/*
 * Serializable holder of four string fields, each written through its own setter; no getters are
 * declared, and any field left unset stays null.
 */
package app.util;

import java.io.Serializable;

public class ValueBean implements Serializable {
    private String valueA;
    private String valueB;
    private String valueC;
    private String valueD;

    public void setValueA(String valueA) {
        this.valueA = valueA;
    }

    public void setValueB(String valueB) {
        this.valueB = valueB;
    }

    public void setValueD(String valueD) {
        this.valueD = valueD;
    }

    public void setValueC(String valueC) {
        this.valueC = valueC;
    }


}
