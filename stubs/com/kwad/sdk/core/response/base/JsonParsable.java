// Stand-in for the Kuaishou ad SDK's parsable-model base: a JSON model under another name.
package com.kwad.sdk.core.response.base;

public abstract class JsonParsable extends com.kwad.sdk.core.JsonModel {
}
