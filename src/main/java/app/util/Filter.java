package app.util;

/**
 * 通用过滤器接口.
 */
public interface Filter {
    /**
     * 候选对象标识接口.
     */
    public interface Candidate {

    }

    /**
     * 执行过滤判断.
     *
     * @param candidate 候选对象
     * @param filter    过滤条件对象
     * @return true 表示接受该候选，false 表示拒绝
     */
    boolean accept(Candidate candidate, Object filter);
}
