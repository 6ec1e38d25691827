package app.util;

/*package*/ class ViewBaseStub extends ViewBase {

}
