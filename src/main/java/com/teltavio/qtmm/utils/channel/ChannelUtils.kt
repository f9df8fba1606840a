/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.teltavio.qtmm.utils.channel

class ChannelUtils
