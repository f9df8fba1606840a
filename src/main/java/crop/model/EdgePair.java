/*
 * A mutable holder that pairs two Edge values from an image crop widget.
 */
package crop.model;

import com.xuexiang.xui.widget.imageview.crop.Edge;

public class EdgePair {

    public Edge first;
    public Edge second;

    public EdgePair(Edge first, Edge second) {

        this.first = first;
        this.second = second;
    }
}
