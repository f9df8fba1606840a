// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.feature.hook.model;

public class HookInfo extends com.kwad.sdk.core.JsonModel {
}
