// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.media.entry;

public class MediaEntryInfo extends com.kwad.sdk.core.JsonModel {
}
