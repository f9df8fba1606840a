package attrs

/** The indices, in a view's styleable, of the shape attributes that [TorvaLor.ShadowAttributes] reads. */
interface ShadowStyleable {
    fun shadowRadiusId(): Int
    fun shadowColorId(): Int
    fun shadowOffsetXId(): Int
    fun shadowOffsetYId(): Int
    fun shadowShapeId(): Int
    fun shadowPaddingId(): Int
    fun fillColorId(): Int
    fun insetAllId(): Int
    fun strokeColorId(): Int
    fun insetLeftId(): Int
    fun insetTopId(): Int
    fun insetRightId(): Int
    fun insetBottomId(): Int
    fun gradientStartColorId(): Int
    fun gradientCenterColorId(): Int
    fun gradientEndColorId(): Int
    fun gradientAngleId(): Int
    fun gradientOffsetId(): Int
}
