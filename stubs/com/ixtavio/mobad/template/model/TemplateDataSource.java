// Stand-in for the MobAd template engine's source of a template's material (TemplateBuilder is one): the image
// template's material.
package com.ixtavio.mobad.template.model;

public interface TemplateDataSource {
    TemplateData getData();
}
