package velroza

/**
 * A page shown on a display, kept in the display's page stack.
 */
class ViewRecord(@JvmField val name: String)
