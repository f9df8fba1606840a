// Stand-in for the Noah SDK's host hook for page-turn ads.
package com.elravo.api;

public interface IAdTurnPage {
    String getSupportTurnPage(int pageCount, int maxPage, boolean check);
}
