// Stand-in for the vivo ad SDK's view-role marker S1View: tags a view that takes part in an ad's clicks.
package com.vivo.mobilead.nnative.viewcallback;

public interface S1View {
}
