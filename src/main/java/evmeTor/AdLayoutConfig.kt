package evmeTor

/**
 * 抽象接口，表示广告布局的配置参数
 */
interface AdLayoutConfig {
    /**
     * 获取当前页面的标记
     */
    val pageTag: String

    /**
     * 获取标签映射表
     */
    val labels: Map<Int, String>

    /**
     * 获取最小宽度
     */
    val minWidth: Int

    /**
     * 获取最小高度
     */
    val minHeight: Int

    /**
     * 获取最大宽度
     */
    val maxWidth: Int

    /**
     * 获取最大高度
     */
    val maxHeight: Int

    /**
     * 获取广告视图的圆角半径
     */
    val cornerRadius: Int

    /**
     * 获取广告视图的文本尺寸
     */
    val textSize: Int

    /**
     * 获取广告视图的内边距
     */
    val innerSpacing: Int

    /**
     * 获取广告视图的顶部内边距
     */
    val paddingTop: Int

    /**
     * 获取广告视图的底部内边距
     */
    val paddingBottom: Int
}
