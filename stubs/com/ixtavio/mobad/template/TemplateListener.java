// Stand-in: the template listener under the top-level name some views import (one thing with AdTemplate2.TemplateListener).
package com.ixtavio.mobad.template;

public interface TemplateListener extends AdTemplate2.TemplateListener {
}
