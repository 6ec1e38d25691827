package app.util;

/**
 * CoroutineState — 协程状态枚举.
 * <ul>
 *   <li>{@code COROUTINE_SUSPENDED} — 协程已挂起</li>
 *   <li>{@code UNDECIDED} — 状态未定</li>
 *   <li>{@code RESUMED} — 协程已恢复</li>
 * </ul>
 */
public enum CoroutineState {

    // 0、协程被挂起
    COROUTINE_SUSPENDED,

    // 1、协程状态尚未决定
    UNDECIDED,

    // 2、协程已恢复
    RESUMED
}
