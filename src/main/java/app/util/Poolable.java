package app.util;

interface Poolable {

    void release();
}
