// Stand-in for the Noah SDK's huichuan splash service slot (vendor SDK not served): what the host may register.
package com.elravo.adn.huichuan.view.splash.service;

public interface AdLoadListener {
}
