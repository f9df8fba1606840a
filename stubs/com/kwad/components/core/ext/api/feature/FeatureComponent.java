// Stand-in for the Kuaishou ad SDK's optional feature component.
package com.kwad.components.core.ext.api.feature;

public interface FeatureComponent {
}
