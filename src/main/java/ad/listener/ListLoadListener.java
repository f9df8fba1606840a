/*
 * List-loading callbacks: delivered data, a request for more from a start id, or no config or
 * cache.
 */
package ad.listener;

public interface ListLoadListener<T> {
    void loaded(T data);
    void loadMore(int startId);
    void noConfig();
    void noCache();
}
