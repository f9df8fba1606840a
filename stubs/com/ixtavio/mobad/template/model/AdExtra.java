// Stand-in for the MobAd template engine's extra ad data handed to a template with its material.
package com.ixtavio.mobad.template.model;

public class AdExtra {
    public String key;
    public String value;

    public AdExtra(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
