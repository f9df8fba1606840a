/*
 * Mutable holder of an extra string, a duration and a progress.
 */
package com.kwad.sdk.commercial.extra;

import app.strings.StringLookup;

public class ReportExtra {

  public String extra = StringLookup.lookup("", "");
  public double duration;
  public double progress;
}
