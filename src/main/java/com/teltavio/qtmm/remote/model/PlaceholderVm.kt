/*
 * Empty class with no members and no declared supertype, so it carries no data.
 */
package com.teltavio.qtmm.remote.model

class PlaceholderVm {
}
