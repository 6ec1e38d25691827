package app.util;

// 函数接口：11 个参数类型 P1..P11，返回类型 R
public interface ElevenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> extends ResultHolder<R> {
}
