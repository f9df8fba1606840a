/*
 * Supplies fixed layout values for AdLayoutConfig and ShadowStyleable. Every dimension getter
 * returns a constant on each read, so only pageTag and the label map can change at run time. The
 * labels are kept in a nullable field and exposed as non-null through the labels getter.
 */
package evmeTor

import adstyle.ShadowStyleable

/**
 * 默认的广告布局配置类，实现了 [AdLayoutConfig] 接口
 */
class DefaultAdLayoutConfig : AdLayoutConfig, ShadowStyleable {
    /**
     * 页面标记
     */
    override var pageTag: String = ""

    /**
     * 广告区块之间的间距，默认为5
     */
    override val spacing: Int
        get() = 5

    /**
     * 广告视图的最小宽度，默认为20
     */
    override val minWidth: Int
        get() = 20

    /**
     * 广告视图的最大宽度，默认为23
     */
    override val maxWidth: Int
        get() = 23

    /**
     * 广告视图的最小高度，默认为19
     */
    override val minHeight: Int
        get() = 19

    /**
     * 广告视图的最大高度，默认为25
     */
    override val maxHeight: Int
        get() = 25

    /**
     * 广告视图的圆角半径，默认为26
     */
    override val cornerRadius: Int
        get() = 26

    /**
     * 文本尺寸，默认为24
     */
    override val textSize: Int
        get() = 24

    /**
     * 标签映射表
     */
    private var labelMap: Map<Int, String>? = null

    /**
     * 设置标签映射表
     * @param map 标签映射表
     */
    fun setLabels(map: Map<Int, String>?) {
        // Accepts null. Storing null does not keep the old map; the next read of labels returns an
        // empty map instead.
        this.labelMap = map
    }

    /**
     * 获取标签映射表
     */
    override val labels: Map<Int, String>
        get() {
            // The first read after a null is stored saves emptyMap into the field, so later reads
            // return that same instance and the !! below never sees null.
            if (labelMap == null) {
                labelMap = emptyMap()
            }
            return labelMap!!
        }

    /**
     * 内边距，默认为22
     */
    override val innerSpacing: Int
        get() = 22

    /**
     * 顶部内边距，默认为21
     */
    override val paddingTop: Int
        get() = 21

    /**
     * 底部内边距，默认为18
     */
    override val paddingBottom: Int
        get() = 18

    /**
     * 行数，默认为11
     */
    override val rowCount: Int
        get() = 11

    /**
     * 列数，默认为14
     */
    override val columnCount: Int
        get() = 14

    /**
     * 单元格高度，默认为10
     */
    override val cellHeight: Int
        get() = 10

    /**
     * 单元格宽度，默认为17
     */
    override val cellWidth: Int
        get() = 17

    /**
     * 网格间距，默认为13
     */
    override val gridGap: Int
        get() = 13

    /**
     * 网格线数，默认为7
     */
    override val lineCount: Int
        get() = 7

    /**
     * 网格样式索引，默认为1
     */
    override val styleIndex: Int
        get() = 1

    /**
     * 宫格条目的描边宽度，默认为16
     */
    override val borderWidth: Int
        get() = 16

    /**
     * 宫格条目的描边样式，默认为12
     */
    override val borderStyle: Int
        get() = 12

    /**
     * 分割线高度，默认为3
     */
    override val dividerHeight: Int
        get() = 3

    /**
     * 底部高度，默认为6
     */
    override val footerHeight: Int
        get() = 6

    /**
     * This override and the ones below are not declared in AdLayoutConfig, so they implement
     * ShadowStyleable. Each one returns a fixed value on every read and has no backing field.
     */
    override val gravity: Int
        get() = 2

    override val marginStart: Int
        get() = 0

    override val marginEnd: Int
        get() = 8

    override val iconSize: Int
        get() = 9

    override val elevation: Int
        get() = 4

    override val headerHeight: Int
        get() = 15
}
