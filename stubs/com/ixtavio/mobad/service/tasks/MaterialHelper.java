// Stand-in for the MobAd SDK's task worker that TaskController makes (its work runs in the protected bodies).
package com.ixtavio.mobad.service.tasks;

public class MaterialHelper {
}
