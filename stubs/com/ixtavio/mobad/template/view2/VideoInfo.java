// Stand-in for the MobAd template engine's video listener type the builder holds (nothing sets or calls it).
package com.ixtavio.mobad.template.view2;

public interface VideoInfo {
}
