package app.util;

/**
 * 映射
 * @param <T> t
 */
public interface Mapper<T> {

    /**
     * 把给定对象映射为model
     * @param view 要映射的对象
     * @return model
     */
    BaseModel2 map(T view);

}
