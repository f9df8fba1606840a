package adstyle

/**
 * The shape attribute indices of a layout config under the names it declares them,
 * handed on to the names [attrs.ShadowStyleable] reads them by.
 */
interface ShadowStyleable : attrs.ShadowStyleable {
    val spacing: Int
    val rowCount: Int
    val columnCount: Int
    val cellHeight: Int
    val cellWidth: Int
    val gridGap: Int
    val lineCount: Int
    val styleIndex: Int
    val borderWidth: Int
    val borderStyle: Int
    val dividerHeight: Int
    val footerHeight: Int
    val gravity: Int
    val marginStart: Int
    val marginEnd: Int
    val iconSize: Int
    val elevation: Int
    val headerHeight: Int

    override fun shadowRadiusId() = spacing
    override fun shadowColorId() = rowCount
    override fun shadowOffsetXId() = columnCount
    override fun shadowOffsetYId() = cellHeight
    override fun shadowShapeId() = cellWidth
    override fun shadowPaddingId() = gridGap
    override fun fillColorId() = lineCount
    override fun insetAllId() = styleIndex
    override fun strokeColorId() = borderWidth
    override fun insetLeftId() = borderStyle
    override fun insetTopId() = dividerHeight
    override fun insetRightId() = footerHeight
    override fun insetBottomId() = gravity
    override fun gradientStartColorId() = marginStart
    override fun gradientCenterColorId() = marginEnd
    override fun gradientEndColorId() = iconSize
    override fun gradientAngleId() = elevation
    override fun gradientOffsetId() = headerHeight
}
