package app.session

import app.logging.AppLogger
import app.strings.StringLookup
import java.util.UUID
import kotlin.math.abs
import velroza.StringUtils2

object SessionSampler {
  @JvmField
  var sampleRate = 5
  val sessionId: String = UUID.randomUUID().toString()
  var sampled: Boolean = sample()
    private set

  // The session is sampled when its id's hash bucket (0..99) does not exceed sampleRate.
  fun sample(): Boolean {
    val percentage = abs(sessionId.hashCode() % 100)
    AppLogger.getInstance().trace(StringLookup.lookup("", "") + percentage)
    AppLogger.getInstance().trace(StringUtils2.builder(StringLookup.lookup("", "")).append(sampleRate).toString())
    return percentage <= sampleRate
  }
}
