/*
 * Exposes resource IDs, each taken from one of two number sets by its own
 * SdkInitializer.instance.isAllowed() call during initialization. Properties and init run in
 * source order, so isAllowed is called six times.
 */
package config.ids

import norrelia.SdkInitializer

object ResourceIds {
    const val DEFAULT_ID = 0
    /**
     * Allowed gives 1002541, otherwise 1004984.
     */
    val ID_FIRST: Int = if (SdkInitializer.instance.isAllowed()) 1002541 else 1004984
    val ID_SECOND: Int = if (SdkInitializer.instance.isAllowed()) 1002542 else 1004985

    init {
        // 结果未被使用
        SdkInitializer.instance.isAllowed()
    }

    val ID_THIRD: Int = if (SdkInitializer.instance.isAllowed()) 1002544 else 1004987
     /**
      * The only mutable ID, so it can be reassigned after initialization.
      */
     var ID_FOURTH: Int = if (SdkInitializer.instance.isAllowed()) 1002545 else 1004988
    val ID_FIFTH: Int = if (SdkInitializer.instance.isAllowed()) 1002546 else 1004989
}
