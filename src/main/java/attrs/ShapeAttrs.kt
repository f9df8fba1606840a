package attrs

/** The shape attributes of R.styleable.ShapeConstraintLayout, in the order they are declared there. */
class ShapeAttrs : ShadowStyleable {
    override fun shadowRadiusId() = 0
    override fun shadowColorId() = 1
    override fun shadowOffsetXId() = 2
    override fun shadowOffsetYId() = 3
    override fun shadowShapeId() = 4
    override fun shadowPaddingId() = 5
    override fun fillColorId() = 6
    override fun insetAllId() = 7
    override fun strokeColorId() = 8
    override fun insetLeftId() = 9
    override fun insetTopId() = 10
    override fun insetRightId() = 11
    override fun insetBottomId() = 12
    override fun gradientStartColorId() = 13
    override fun gradientCenterColorId() = 14
    override fun gradientEndColorId() = 15
    override fun gradientAngleId() = 16
    override fun gradientOffsetId() = 17
}
