// Stand-in for the TXT reader's page start/end listener: paging past the first or last page.
package com.keke.read.interfaces;

public interface IPageEdgeListener {
    void onTextStart();

    void onTextEnd();
}
